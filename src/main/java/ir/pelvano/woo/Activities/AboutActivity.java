/*
 * Shows one of three web pages (about, rules or contact) inside a WebView under a themed toolbar,
 * picking the URL and title from the launching intent's "type" extra. onCreate sets up the
 * toolbar, drawer and bottom navigation, then calls startWebView, which shows a progress dialog
 * until the first page becomes visible. Bottom navigation items and the back menu item both leave
 * this screen.
 */
package ir.pelvano.woo.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.R;

public class AboutActivity extends AppCompatActivity {

    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        webView = findViewById(R.id.web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        // The home button is enabled while the up arrow is hidden, so the action bar shows no back
        // arrow; going back is handled by the menu's back item instead.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        String title = "";
        String url = Config.aboutUsUrl;

        // "rule" and "contact" pick their configured URL and title; any other value keeps the
        // about-us URL set above and only sets the about title.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "rule":
                url = Config.rulesUrl;
                title = "قوانین";
                break;
            case "contact":
                url = Config.contactUsUrl;
                title = "تماس با ما";
                break;
            default:
                title = "درباره ما";
                break;
        }

        getSupportActionBar().setTitle(title);

        NavigationDrawer.initNavigationDrawer(this,toolbar);

        startWebView(url);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Every bottom item opens MainActivity with a "toWhere" tag for the tab to show; the
        // favorites item sends "cart", not a favorites tag.
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            Intent intent = new Intent(AboutActivity.this, MainActivity.class);
            switch (menuItem.getItemId()) {
                case R.id.home:
                    intent.putExtra("toWhere", "home");
                    break;
                case R.id.category:
                    intent.putExtra("toWhere", "cat");
                    break;
                case R.id.favorites:
                    intent.putExtra("toWhere", "cart");
                    break;
                case R.id.account:
                    intent.putExtra("toWhere", "acc");
            }
            startActivity(intent);
            return true;
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_back) {
            // Finishes the activity, letting any shared-element exit transition run first.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startWebView(String url) {

        //Show a progress dialog until the page becomes visible
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("در حال بارگزاری");
        progressDialog.show();

        // The client must be set before loadUrl below so the first load already reports to it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps navigation inside
                // the app rather than handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                // This callback can fire again on later navigations, so the dialog is dismissed
                // only while it is still showing.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("webview", "im done");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The WebView's error description is appended straight after the message text,
                // with no separator.
                Toast.makeText(AboutActivity.this, "خطا در بارگزاری صفحه" + description, Toast.LENGTH_SHORT).show();
            }

        });

        webView.loadUrl(url);


    }




}
