package ir.pelvano.woo.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.R;

import java.util.ArrayList;

/**
 * Lets the user pick the order of a product list. The chosen row's tag ("cheap", "expensive",
 * "new" or "relevant") goes back as the result's data Uri with RESULT_OK.
 */
public class SortActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<ImageView> icons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        findViewById(R.id.sort_title).setBackgroundColor(ColorConfig.colorPrimary);

        // Each row holds its check icon first; the icons stay hidden until a row is chosen.
        icons = new ArrayList<>();
        int[] rows = {R.id.sort_cheap, R.id.sort_expensive, R.id.sort_new, R.id.sort_relevant};
        for (int id : rows) {
            ViewGroup row = findViewById(id);
            row.setOnClickListener(this);
            icons.add((ImageView) row.getChildAt(0));
        }
    }

    @Override
    public void onClick(View v) {
        for (ImageView p : icons) {
            p.animate().alpha(0f).translationY(v.getHeight());
        }
        aliveView(((ViewGroup) v).getChildAt(0), v.getTag().toString());
    }

    private void aliveView(View view, String choice) {
        view.animate().alpha(1f).translationY(0);
        // The 200 ms delay lets the check mark show before the choice is returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent();
            intent.setData(Uri.parse(choice));
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
        }, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
