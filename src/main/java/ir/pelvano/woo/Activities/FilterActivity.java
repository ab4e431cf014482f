/*
 * Lets the user pick a price range and two check-box options, then returns them to the calling
 * activity as a result intent. The range bar's pin indices index into a fixed 20-entry price
 * table, and that table feeds both the labels above the bar and the extras sent back. The last
 * confirmed choice is kept in static fields, so a new instance of this screen in the same process
 * opens with the pins and boxes where the user left them. Backing out saves nothing.
 */
package ir.pelvano.woo.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appyvet.materialrangebar.IRangeBarFormatter;
import com.appyvet.materialrangebar.RangeBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    Button confirm;
    TextView minPrice, maxPrice;
    CheckBox stock, discount;
    RangeBar priceBar;
    ArrayList<ImageView> icons;
    /**
     * These are static, not per instance, so they outlive the activity and are written only in the
     * confirm handler. Indices 0 and 19 are the two ends of pricepool, so the first opening shows
     * the full range.
     */
    private static int minIndex = 0;
    private static int maxIndex = 19;
    private static boolean isDiscount;
    private static boolean isStock;

    /**
     * Each pin index is used directly as an index here, so the bar must not offer more than these
     * 20 positions.
     */
    String[] pricepool = {"1000", "10000", "20000", "30000", "100000",
            "200000", "500000", "750000", "1000000", "1500000", "2000000", "3000000",
            "4000000", "6000000", "8000000", "10000000", "20000000", "30000000", "40000000", "50000000"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        confirm = findViewById(R.id.bt_confirm);
        confirm.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        priceBar = findViewById(R.id.rangebar);
        minPrice = findViewById(R.id.min_price);
        maxPrice = findViewById(R.id.max_price);
        stock = findViewById(R.id.checkbox_stock);
        discount = findViewById(R.id.checkbox_discount);

        // Restores the boxes from the last confirm. On a first opening they stay unchecked, since
        // static booleans default to false.
        if (isDiscount)
            discount.setChecked(true);
        if (isStock)
            stock.setChecked(true);

    // The pins return to the last confirmed positions before the change listener is attached
    // below, so this restore does not pass through it and the labels are set by hand afterwards.
    priceBar.setRangePinsByIndices(minIndex,maxIndex);

        stock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        discount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The labels start at the prices of the restored pins, and follow the pins once the range
        // listener fires.
        minPrice.setText(StringFactory.iranTooman(pricepool[minIndex]));
        maxPrice.setText(StringFactory.iranTooman(pricepool[maxIndex]));
        minPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the minimum label moves the pins to indices 0 and 5, which is pricepool
                // "1000" to "200000".
                priceBar.setRangePinsByIndices(0,5);
            }
        });

        priceBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

            @Override
            public void onRangeChangeListener(RangeBar rangeBar,  int leftPinIndex, int rightPinIndex,
                                              String leftPinValue, String rightPinValue) {
                minPrice.setText(StringFactory.iranTooman(pricepool[leftPinIndex]));
                maxPrice.setText(StringFactory.iranTooman(pricepool[rightPinIndex]));
            }

            @Override
            public void onTouchStarted(RangeBar rangeBar) {

            }

            @Override
            public void onTouchEnded(RangeBar rangeBar) {

            }
        });
        // The pin value text is parsed as a number and shifted down by one before indexing; for
        // example, a value of "3" shows pricepool[2], "20000".
        priceBar.setFormatter(new IRangeBarFormatter() {
            @Override
            public String format(String value) {
                return StringFactory.iranTooman(pricepool[Integer.parseInt(value) - 1]);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is both sent back and stored in the static fields, so the result and
                // the next opening agree. min and max go out as the raw price strings, not the
                // formatted labels.
                Intent intent = new Intent();
                intent.putExtra("min", pricepool[priceBar.getLeftIndex()]);
                minIndex = priceBar.getLeftIndex();
                intent.putExtra("max", pricepool[priceBar.getRightIndex()]);
                maxIndex = priceBar.getRightIndex();
                intent.putExtra("stock", stock.isChecked());
                isStock = stock.isChecked();
                intent.putExtra("discount", discount.isChecked());
                isDiscount = discount.isChecked();
                // The result is set before finish() so the caller receives RESULT_OK with these
                // extras. The transition override follows finish() so that it replaces the closing
                // animation.
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Backing out sets no result and leaves the static choice untouched, so the previously
        // confirmed filter is what reopens.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
    }


    @Override
    public void onClick(View v) {
        for (ImageView p : icons) {
            p.animate().alpha(0f).translationY(v.getHeight());
        }
    }

    /**
     * Brings the view back into place, then after 200 ms returns the url as the result intent's
     * data and closes with the same animation as confirm.
     */
    private void aliveView(View view, String url) {
        view.animate().alpha(1f).translationY(0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
        }, 200);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
