/*
 * Runs product database work off the UI thread as an AsyncTask and reports back on the UI thread
 * through the listener it was given. The constructor chosen sets callType: 1 for inserting a list,
 * 2 for a single product, and 3 for loading all products. doInBackground does the work and wraps
 * any exception in an AsyncTaskResult. onPostExecute then shows a connection-error dialog on
 * failure, or calls the listener that matches callType on success.
 */
package ir.pelvano.woo.Room;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.github.scribejava.core.oauth.OAuth10aService;

import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Recycled.AsyncTaskResult;

import java.util.ArrayList;
import java.util.List;

public class DatabaseCall extends AsyncTask<Object, String, AsyncTaskResult<String>> {
    private OAuth10aService service;
    private String url;
    String body;
    private String type;
    private DatabaseCall dbCall;
    /**
     * Selects the branch in both doInBackground and onPostExecute. It is set only by the
     * constructors.
     */
    private int callType;
    Activity context;
    private WCB.ErrorCallBack insertProductListener;
    private WCB.DBGetCallBack getProductListener;
    private Product product;
    private ArrayList<Product> insertProducts;
    private List<Product> getProducts;

    public DatabaseCall(Activity context, ArrayList<Product> products, final WCB.ErrorCallBack listener) {

        this.insertProductListener = listener;
        this.context = context;
        this.insertProducts = products;
        this.callType = 1;
        this.dbCall = this;

    }
    public DatabaseCall(Activity context, Product product, final WCB.ErrorCallBack listener) {

        this.insertProductListener = listener;
        this.context = context;
        this.product = product;
        this.callType = 2;
        this.dbCall = this;
    }

    public DatabaseCall(Activity context, final WCB.DBGetCallBack listener) {

        this.getProductListener = listener;
        this.context = context;
        this.callType = 3;
        this.dbCall = this;
    }

    @Override
    protected AsyncTaskResult<String> doInBackground(Object... params) {

        // The singleton is built from the application context, so passing an Activity here does
        // not keep that Activity alive.
        Database db = Database.getInstance(context);
        try {
            if (callType == 1) {
                // Products are inserted one by one. An exception ends the loop, so the later
                // products in the list are not attempted.
                for (int i = 0; i < insertProducts.size(); i++) {
                    db.productDao().insertProduct(insertProducts.get(i));
                }
            } else if(callType == 3) {

                // The list is kept in a field because the task's result type carries only a
                // string. onPostExecute reads it back for the callback.
                getProducts = db.productDao().loadAllProducts();

            }

            return new AsyncTaskResult<>(body);

        } catch (Exception e) {
            // Catching here turns a database failure into a result instead of an uncaught
            // exception on the worker thread.
            return new AsyncTaskResult<>(e);
        }
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<String> result) {
        Log.d("synctask", "heelo from asycntasj");
        // The error check comes first, so a failed task never reaches the success listeners.
        if (result.getError() != null) {
            // error case
            WooDialog.showConnectionError(context, "خطا در ارتباط",
                    "ارتباط با سرور مقدور نیست لطفاً بعدا تلاش فرمایید");
            Log.e("AsyncError", result.getError().getMessage());
        } else if (isCancelled()) {
            WooDialog.showConnectionError(context, "خطا در ارتباط",
                    "ارتباط با سرور مقدور نیست لطفاً بعدا تلاش فرمایید");
            Log.e("AsyncCancel", result.getResult());
        } else {
            // An insert success passes an empty string to its listener. A load passes the list
            // read in doInBackground.
            if (callType == 1) {

                insertProductListener.onSuccess("");

            } else if (callType == 3){

                getProductListener.onSuccess(getProducts, "");

            }
        }
    }

}
