/*
 * Sets up a screen whose only content is a toolbar. The toolbar takes the shared primary color and
 * becomes the action bar, and the menu holds a single back item that closes the screen. The base
 * context is wrapped by ViewPump so its inflation interceptors apply. Subclasses inherit all of
 * this unchanged.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.R;

/**
 * The vendor panel's stats screen: its toolbar and its title (the manifest's label), nothing more
 * yet. The panel's reports, withdrawals and settings screens are the same.
 */
public class SalesStatsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_simple);

        Toolbar tb = findViewById(R.id.toolbar);
        // ColorConfig.colorPrimary is read once here, so a later change to it shows only when the
        // screen is created again.
        tb.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(tb);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping has to happen here, before setContentView inflates anything.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
