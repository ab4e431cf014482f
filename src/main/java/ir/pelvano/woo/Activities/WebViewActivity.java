/*
 * Runs the online payment for one order inside a WebView and records the result. onCreate reads
 * the order id, key, date and a serialized CheckItem from the launching intent, shows a blocking
 * progress dialog, and loads the order page built from the id and key. The WebViewClient keeps
 * every link inside the view. When a finished page's URL carries a status parameter, that status
 * decides paid or unpaid, the CheckItem and any downloadable line items are stored through
 * InsertDB, the cart is cleared through DeleteDB, and SaleSummaryActivity opens while this screen
 * finishes. The bottom bar leaves for MainActivity.
 */
package ir.pelvano.woo.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.pelvano.woo.G;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.DownloadItem;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.DeleteDB;
import ir.pelvano.woo.Services.InsertDB;

import java.time.LocalDateTime;
import java.util.ArrayList;

public class WebViewActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    /**
     * Filled only on a successful payment, so after a failure it stays empty and
     * SaleSummaryActivity receives an empty "downloads" list.
     */
    ArrayList<DownloadItem> downloadProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView myWebView = findViewById(R.id.web_view);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        initPD();

        downloadProduct = new ArrayList<>();

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // Every tab opens MainActivity with a "toWhere" extra naming the section; the favorites
        // tab maps to "cart", and an id outside the four cases sends no extra. Returning true
        // marks the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(item -> {

            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            switch (item.getItemId()) {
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
                    break;
            }

            startActivity(intent);

            return true;
        });

        // All four extras are required: a null CheckItem fails on the next lines, a non-numeric id
        // throws NumberFormatException, and the date must be ISO-8601 local date-time text for
        // LocalDateTime.parse.
        String key = getIntent().getStringExtra("key");
        String id = getIntent().getStringExtra("id");
        String date = getIntent().getStringExtra("date");
        CheckItem checkItem = (CheckItem) getIntent().getSerializableExtra("check_item");
        checkItem.setId(Integer.parseInt(id));
        checkItem.setKey(key);
        checkItem.setDateTime(LocalDateTime.parse(date));

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("webview", "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("webview", "FInished WIth: " + url);
                // This runs for every finished page, so the dialog shown by initPD goes away once
                // the first page has loaded.
                progressDialog.dismiss();
                if (isResponse(url)) {
                    Intent intent = new Intent(WebViewActivity.this, SaleSummaryActivity.class);

                    // Success and failure both end the flow; only the extras, the paid flag and
                    // the collected downloads differ.
                    if (isSuccessful(url)) {
                        intent.putExtra("success", true);
                        intent.putExtra("order_id", id);
                        checkItem.setSetPaid(true);
                        // Only line items flagged downloadable contribute their DownloadItem,
                        // which is later stored and passed to the summary screen.
                        for (int i = 0; i < checkItem.getLineItems().size(); i++) {
                            if (checkItem.getLineItems().get(i).isDownloadable()) {
                                downloadProduct.add(checkItem.getLineItems().get(i).getDownloadItem());
                            }
                        }
                        try {
                            DeleteDB deleteDB = new DeleteDB(WebViewActivity.this);
                            deleteDB.deleteCarts();
                            deleteDB.deleteData();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        intent.putExtra("success", false);
                        checkItem.setSetPaid(false);
                    }
                    // The CheckItem is stored on both paths, with setPaid recording which outcome
                    // occurred.
                    insertCheckItem(checkItem);
                    finish();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    try {
                        InsertDB insertDB = new InsertDB(downloadProduct, WebViewActivity.this);
                        insertDB.insertData();
                        DeleteDB deleteDB = new DeleteDB(WebViewActivity.this);
                        deleteDB.deleteCarts();
                        deleteDB.deleteData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("downloads", downloadProduct);
                    startActivity(intent);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("webview", "Error: " + description);
            }


        });

        // The page address is SEND_ORDER_URL followed by the id and a key query; for id "57" and
        // key "abc" it ends in "57/?key=abc".
        myWebView.loadUrl(G.SEND_ORDER_URL.concat(id)
                .concat("/?key=").concat(key));
        Log.d("resultpis", G.SEND_ORDER_URL.concat(id)
                .concat("/?key=").concat(key));
    }

    private void insertCheckItem(CheckItem checkItem) {
        try {
            InsertDB insertDB = new InsertDB(this, checkItem);
            insertDB.insertData();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * check if the payment successfully done
     *
     * @param url result of the webView
     */
    private boolean isSuccessful(String url) {
        Log.d("whatthehel", url);
        // Matching is case-insensitive and any status is a success unless it reads 0 or nok; a URL
        // ending "status=OK" passes, while one ending "status=NOK" fails.
        return !url.toLowerCase().contains("status=0") && !url.toLowerCase().contains("status=nok");
    }

    /**
     * after user click on done button we should wait for the result of the payment
     *
     * @param url input - webView result
     * @return true if the url carries a payment status
     */
    private boolean isResponse(String url) {
        // Any page whose URL contains "status=" counts as the gateway's final answer, whatever its
        // value.
        return url.toLowerCase().contains("status=");
    }

    /**
     * init progress dialog
     */
    private void initPD() {
        // The dialog is shown right away from onCreate and is not cancelable, so the user waits
        // until the first page finishes loading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفاً منتظر بمانید");
        progressDialog.setTitle("");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }
}
