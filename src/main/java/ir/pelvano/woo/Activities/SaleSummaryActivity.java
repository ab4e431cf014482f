/*
 * Shows the outcome of a checkout, driven by the "success" boolean extra of the launching Intent,
 * which counts as false when absent. On success it shows the "order_id" extra and turns the
 * "downloads" list into one tinted button per DownloadItem. Each button hands that item's address
 * and name to startDownload, which queues it with the system DownloadManager. On failure it hides
 * the order container and turns the order-number text into a link back to MainActivity's cart. All
 * views are bound before the result branch runs and fills them. The bottom navigation, exit button
 * and toolbar back item each leave this screen.
 */
package ir.pelvano.woo.Activities;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.R;

import java.util.ArrayList;

public class SaleSummaryActivity extends AppCompatActivity {

    /**
     * containerOrd is hidden on failure, while orderNumberTv stays visible and is reused as the
     * back-to-cart link.
     */
    TextView resultTv, orderNumberTv, containerOrd;
    /**
     * Starts as an empty list and is replaced by the Intent's list on the success path.
     */
    ArrayList<DownloadItem> downloadProducts;

    LottieAnimationView lotSucess,lotFailed;

    Button exitButton;

    LinearLayout downloadsParent;
    TextView downloadsTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_summary);

        Toolbar tb = findViewById(R.id.toolbar);
        tb.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(tb);

        // The home button is enabled but the up arrow is hidden, so leaving through the toolbar
        // goes through the action_back menu item instead.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        downloadProducts = new ArrayList<>();

        resultTv = findViewById(R.id.result_view);
        orderNumberTv = findViewById(R.id.order_number);

        lotSucess = findViewById(R.id.lottie_success);
        lotFailed = findViewById(R.id.lottie_error);

        containerOrd = findViewById(R.id.container_ord);

        exitButton = findViewById(R.id.button_exit);
        exitButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));

        downloadsParent = findViewById(R.id.parent_downloads);
        downloadsTitle = findViewById(R.id.tv_downloads);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Uses the same item-to-"toWhere" mapping as the register screen. An unmatched id opens
        // MainActivity with no extra.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Intent i = new Intent(SaleSummaryActivity.this,MainActivity.class);
            switch (item.getItemId()){
                case R.id.home:
                    i.putExtra("toWhere","home");
                    break;
                case R.id.category:
                    i.putExtra("toWhere","cat");
                    break;
                case R.id.favorites:
                    i.putExtra("toWhere","cart");
                    break;
                case R.id.account:
                    i.putExtra("toWhere","acc");
                    break;
            }
            startActivity(i);
            return true;
        });

        // Finishes first so this summary is dropped from the back stack, then opens MainActivity
        // with no "toWhere" extra, unlike the failure link.
        exitButton.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(this,MainActivity.class));
        });

        // A missing extra counts as failure, so launching this screen without it always shows the
        // failed state.
        if(getIntent().getBooleanExtra("success",false)){
            resultTv.setText("از خرید شما متشکریم");
            resultTv.setTextColor(getResources().getColor(R.color.green));
            lotFailed.setVisibility(View.GONE);
            lotSucess.setVisibility(View.VISIBLE);
            orderNumberTv.setText(getIntent().getStringExtra("order_id"));

            // The success path expects the launcher to supply an ArrayList of DownloadItem under
            // "downloads". It replaces the empty list made above.
            downloadProducts = (ArrayList<DownloadItem>) getIntent().getSerializableExtra("downloads");

            // A non-empty list builds the buttons below. An empty list hides the heading with
            // INVISIBLE, which keeps its space in the layout.
            if(!downloadProducts.isEmpty()){
                for (int i=0;i<downloadProducts.size();i++){

                    // The heading changes to the singular label only when the list holds exactly
                    // one item. With two or more items, the layout's own heading text stays.
                    if(downloadProducts.size() == 1)
                        downloadsTitle.setText("لینک دانلود");

                    // Buttons are built in code at wrap-content size, one per item, and appended
                    // to downloadsParent in list order.
                    AppCompatButton appCompatButton = new AppCompatButton(this);
                    appCompatButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    appCompatButton.setText(downloadProducts.get(i).getName());
                    appCompatButton.setTextColor(getResources().getColor(R.color.item_text_color));

                    // The button's existing background is wrapped so DrawableCompat can tint it
                    // across API levels, then set back on the button.
                    Drawable drawable = DrawableCompat.wrap(appCompatButton.getBackground());
                    DrawableCompat.setTint(drawable, ColorConfig.colorSecondary);
                    appCompatButton.setBackground(drawable);

                    // These are copied into locals on each iteration, so each listener captures
                    // its own item's address and name rather than the loop index.
                    String downloadLink = downloadProducts.get(i).getAddress();
                    String downloadName = downloadProducts.get(i).getName();

                    appCompatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startDownload(downloadLink,downloadName);
                        }
                    });

                    downloadsParent.addView(appCompatButton);
                }
            }else
                downloadsTitle.setVisibility(View.INVISIBLE);
        }
        else{
            resultTv.setText("عملیات پرداخت موفقیت آمیز نبود");
            resultTv.setTextColor(getResources().getColor(R.color.md_red_400));
            lotFailed.setVisibility(View.VISIBLE);
            lotSucess.setVisibility(View.GONE);
            // On failure the order-number view holds a back-to-cart label and becomes clickable.
            orderNumberTv.setText("بازگشت به سبد خرید");
            containerOrd.setVisibility(View.INVISIBLE);
            orderNumberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes before launching MainActivity with "toWhere" set to "cart", so
                    // pressing back from the cart won't return to this failure screen.
                    finish();
                    Intent i = new Intent(SaleSummaryActivity.this,MainActivity.class);
                    i.putExtra("toWhere", "cart");
                    startActivity(i);
                }
            });
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the back item; returning true lets it be shown.
        getMenuInflater().inflate(R.menu.menu_back_only,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_back ends the activity with any shared-element exit transition and returns true.
        // Every other item is passed to the superclass.
        switch(item.getItemId()){
            case R.id.action_back:
                supportFinishAfterTransition();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds and enqueues one DownloadManager request, titled with the item name and carrying a
     * fixed description. Its notification shows while the download runs. DownloadManager.Request
     * accepts only http or https URIs and throws IllegalArgumentException otherwise. The
     * destination is left to DownloadManager's default.
     */
    public void startDownload(String strUrl,String title) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(strUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setDescription("در حال بارگیری");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        // enqueue queues the download and returns its id. The toast appears right after queuing,
        // not when the download completes.
        Long reference = downloadmanager.enqueue(request);

        Toast.makeText(this, "در حال بارگیری فایل", Toast.LENGTH_SHORT).show();
    }

}
