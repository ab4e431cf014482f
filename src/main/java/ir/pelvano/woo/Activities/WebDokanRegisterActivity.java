/*
 * Shows a loading dialog, then loads G.DOKAN_REGISTER_URL in a WebView. Its client keeps every
 * link inside the view, hides the dialog once a page becomes visible and reports load errors as a
 * toast. The toolbar, back item and ViewPump wrapping work as in SalesStatsActivity, except that
 * the title is set in code.
 */
package ir.pelvano.woo.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.R;

/**
 * The site's vendor registration page in a WebView, loaded the way AboutActivity loads its pages.
 */
public class WebDokanRegisterActivity extends AppCompatActivity {

    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dokan_register);
        webView = findViewById(R.id.web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar on the line
        // above, so these two lines must stay in this order.
        getSupportActionBar().setTitle(R.string.scr_dokan_register);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.scr_loading));
        progressDialog.show();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url in this same view and returning true keeps navigation inside the
                // WebView instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // This runs for every page, not just the first, so the isShowing check stops later
                // pages from dismissing a dialog that is already closed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The toast shows only the fixed message followed directly by the description; the
                // failing url is not shown.
                Toast.makeText(WebDokanRegisterActivity.this, "خطا در بارگزاری صفحه" + description, Toast.LENGTH_SHORT).show();
            }
        });

        // The client is set before this first load, so the first page's callbacks already reach
        // it.
        webView.loadUrl(G.DOKAN_REGISTER_URL);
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
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
