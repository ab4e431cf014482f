/*
 * Runs one REST request off the main thread, signed with OAuth 1.0a through ScribeJava, and hands
 * the parsed result to one typed callback. Each constructor stores a single listener together with
 * a type string. The type picks the HTTP verb and payload in oAuth1Request, and in onPostExecute
 * it picks which JsonParser method and listener receive the body. SEARCH and PAY_SHIP make a
 * second request to url2 and parse both bodies together. A failure shows one connection dialog,
 * guarded by the shared G.errorAlive flag, and no callback is made.
 */
package ir.pelvano.woo.Networking;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;

import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.Objects.Simple;
import ir.pelvano.woo.Recycled.AsyncTaskResult;
import ir.pelvano.woo.Recycled.OneLeggedApi10;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class NetworkCall extends AsyncTask<Object, String, AsyncTaskResult<String>> {

    private OAuth10aService service;
    private Activity context;
    /**
     * type must equal one of the strings compared in oAuth1Request and onPostExecute; any other
     * value is sent as a GET and no listener is called.
     */
    private String url, type;
    /**
     * The raw bodies are kept as fields because the parsers read them directly. body2 is filled
     * only for SEARCH and PAY_SHIP.
     */
    String body, body2;
    private final String method;
    private NetworkCall networkCall;
    /**
     * Only the listener passed to the chosen constructor is set. The dispatch in onPostExecute
     * trusts that type agrees with it, since the other listeners stay null.
     */
    private WCB.ProductCallBack productListener;
    private WCB.PutCustomerCallBack putCustomerListener;
    private WCB.CategoriesCallBack categoryListener;
    private WCB.CommentCallBack commentListener;
    private WCB.StoreCallback storeListener;
    private WCB.AttributeCallBack attrListener;
    private WCB.TermCallBack termListener;
    private WCB.StringCallBack stringListener;
    private WCB.SearchCallBack searchListener;
    private WCB.PayShipInterface payShipListener;
    private WCB.CouponCallBack couponListener;
    private WCB.GetCustomerCallBack getCustomerListener;
    /**
     * Payload sources: checkItem for ORDER, customer for PUT_CUSTOMER, simple for ADD_COMMENT.
     */
    private CheckItem checkItem;
    private Simple simple;
    private Customer customer;


    // second request url; replaced by the search and payment/shipping constructors
    private String url2 = "https://store.example/wp-json/wc/v3/customers";

    /**
     * Recorded at construction rather than at execution, so the logged time also includes any wait
     * before the task starts.
     */
    private long mRequestStartTime;

    /**
     * These constructors take type before url. The Store, Attribute, Term and Product ones take
     * url first. Because overloads are told apart only by listener type, swapping the two strings
     * still compiles but requests the type as the url.
     */
    public NetworkCall(Activity context, String type, String url, WCB.GetCustomerCallBack getCustomerListener) {
        this.getCustomerListener = getCustomerListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String type, String url, WCB.CommentCallBack commentListener) {
        this.commentListener = commentListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String type, String url, WCB.CategoriesCallBack categoryListener) {
        this.categoryListener = categoryListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String url, String type, WCB.StoreCallback storeListener) {
        this.storeListener = storeListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String url, String type, WCB.AttributeCallBack attrListener) {
        this.attrListener = attrListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String url, String type, WCB.TermCallBack termListener) {
        this.termListener = termListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    /**
     * Used for ORDER: checkItem becomes the JSON body of the POST.
     */
    public NetworkCall(Activity context, CheckItem checkItem, String url, String type, WCB.StringCallBack stringListener) {
        this.stringListener = stringListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "post";
        this.networkCall = this;
        this.checkItem = checkItem;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String type, String url, WCB.CouponCallBack couponListener) {
        this.couponListener = couponListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    /**
     * Used for ADD_COMMENT: the fields of simple are sent as form parameters.
     */
    public NetworkCall(Activity context, Simple simple, String url, String type, WCB.StringCallBack stringListener) {
        this.stringListener = stringListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "post";
        this.networkCall = this;
        this.simple = simple;
        mRequestStartTime = System.currentTimeMillis();
    }

    /**
     * Used for PUT_CUSTOMER; this one takes type before url.
     */
    public NetworkCall(Activity context, Customer customer, String type, String url, WCB.PutCustomerCallBack putCustomerListener) {
        this.putCustomerListener = putCustomerListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "put";
        this.networkCall = this;
        this.customer = customer;
        mRequestStartTime = System.currentTimeMillis();
    }

    /**
     * Two-url form: url2 replaces the default customers url and is fetched after url1 succeeds.
     */
    public NetworkCall(Activity context, String type, String url1, String url2, WCB.PayShipInterface listener) {
        this.payShipListener = listener;
        this.context = context;
        this.url = url1;
        this.url2 = url2;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String type, String url1, String url2, WCB.SearchCallBack searchListener) {
        this.searchListener = searchListener;
        this.context = context;
        this.url = url1;
        this.url2 = url2;
        this.type = type;
        this.method = "get";
        this.networkCall = this;
        mRequestStartTime = System.currentTimeMillis();
    }

    public NetworkCall(Activity context, String url, String type, WCB.ProductCallBack productListener) {
        this.productListener = productListener;
        this.context = context;
        this.url = url;
        this.type = type;
        this.method = "get";
        mRequestStartTime = System.currentTimeMillis();
        this.networkCall = this;
    }

    /**
     * Builds a new service on every call and chooses the verb and body from type. The request is
     * signed with the consumer key and secret plus an empty token, and the body is returned. A
     * non-2xx status throws, so callers see it as an error.
     */
    private String oAuth1Request(String u) throws IOException, ExecutionException, InterruptedException {
        service = new ServiceBuilder(G.API_KEY)
                .apiSecret(G.API_SECRET)
                .build(OneLeggedApi10.instance());
        OAuthRequest request;
        if (type.equals("ORDER")) {
            request = new OAuthRequest(Verb.POST, u);
            request.addHeader("Content-Type", "application/json");
            request.setPayload(JsonParser.setOrder(checkItem));
        } else if (type.equals("PUT_CUSTOMER")) {
            request = new OAuthRequest(Verb.PUT, u);
            request.addHeader("Content-Type", "application/json");
            request.setPayload(JsonParser.putCustomer(customer));
        } else if (type.equals("ADD_COMMENT")) {
            request = new OAuthRequest(Verb.POST, u);
            // The generic Simple fields map as follows: index to product_id, id to reviewer, url
            // to reviewer_email, value to review.
            request.addParameter("product_id", String.valueOf(simple.getIndex()));
            request.addParameter("reviewer", simple.getId());
            request.addParameter("reviewer_email", simple.getUrl());
            request.addParameter("review", simple.getValue());

        } else {
            request = new OAuthRequest(Verb.GET, u);
        }
        service.signRequest(
                new OAuth1AccessToken("", ""),
                request);
        Response response = service.execute(request);

        // The body is logged before the status check, so failed responses are logged as well.
        Log.d("synctask", response.getBody());
        // A refused or failed request (a 4xx or 5xx status) is an error, not data for the parsers.
        if (!response.isSuccessful())
            throw new IOException("HTTP " + response.getCode() + ": " + response.getBody());
        return response.getBody();
    }



    @Override
    protected AsyncTaskResult<String> doInBackground(Object... voids) {
        try {

            // The second request runs only if the first returned normally. An exception from
            // either one, including a non-2xx status, becomes an error result instead of crashing
            // the task.
            body = oAuth1Request(url);
            if (type.equals("SEARCH") || type.equals("PAY_SHIP")) {
                body2 = oAuth1Request(url2);
            }

            // Only body goes into the result; the parsers read body2 from its field.
            return new AsyncTaskResult<>(body);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }
    }


    @Override
    protected void onPostExecute(AsyncTaskResult<String> result) {
        Log.d("synctask", "heelo from asycntasj");

        // Elapsed time from construction to completion, logged together with the type.
        long responseTime = System.currentTimeMillis() - mRequestStartTime;
        Log.d("networkcall_time", "time: " + responseTime + " type: " + type);

        // G.errorAlive is shared by all tasks. The first failure shows the dialog and sets the
        // flag, so later failures only log while it stays true.
        if (result.getError() != null) {
            if (!G.errorAlive) {
                WooDialog.showConnectionError(context, "خطا در ارتباط", "ارتباط با سرور مقدور نیست لطفاً بعدا تلاش فرمایید");
                Log.e("connection_error", "" + result.getError());
            }
            G.errorAlive = true;
            Log.e("AsyncError", "" + result.getError().getMessage());
        } else if (isCancelled()) {
            if (!G.errorAlive)
                WooDialog.showConnectionError(context, "خطا در ارتباط", "ارتباط با سرور مقدور نیست لطفاً بعدا تلاش فرمایید");
            G.errorAlive = true;
            Log.e("AsyncCancel", result.getResult());
        } else {
            // VARIATION reuses productListener, and ORDER and ADD_COMMENT both report through
            // stringListener. A type not listed here ends without any callback.
            Log.d("body_1", type + " " + result.getResult());
            if (type.equals("PRODUCT"))
                getProductArrayList();
            else if (type.equals("CATEGORY"))
                getCategoryArrayList();
            else if (type.equals("COMMENT"))
                getCommentArrayList();
            else if (type.equals("STORE"))
                getStoreArrayList();
            else if (type.equals("SEARCH"))
                getSearchArrayList();
            else if (type.equals("VARIATION"))
                getVariationArrayList();
            else if (type.equals("ATTRIBUTE"))
                getAttrArrayList();
            else if (type.equals("TERM"))
                getTermArrayList();
            else if (type.equals("ORDER"))
                getCheckout();
            else if (type.equals("PAY_SHIP"))
                getPayShips();
            else if (type.equals("COUPON"))
                getCoupons();
            else if (type.equals("GET_CUSTOMER"))
                getCustomer();
            else if (type.equals("PUT_CUSTOMER"))
                putCustomer();
            else if (type.equals("ADD_COMMENT"))
                addComment();
        }
    }

    private void getCustomer() {
        // Every success path passes an empty error string, so listeners that check error.isEmpty()
        // always take the success branch.
        getCustomerListener.onSuccess(JsonParser.getCustomer(body), "");

    }

    private void getCoupons() {
        couponListener.onSuccess(JsonParser.getCoupons(body), "");
    }

    /**
     * Payments come from the first body (url1) and shipments from the second (url2), delivered in
     * a single callback.
     */
    private void getPayShips() {
        ArrayList<Payment> pays = JsonParser.getPays(body);
        ArrayList<Shipment> ships = JsonParser.getShips(body2);
        payShipListener.onQueried(pays, ships, "");
    }

    private void getCategoryArrayList() {
        categoryListener.onSuccess(JsonParser.getCategories(body), "");
    }

    private void getSearchArrayList() {
        // Search results are built from both bodies at once.
        searchListener.onQueried(JsonParser.getSearches(body, body2), "");
    }

    private void getProductArrayList() {
        // The context is passed to the parser here and for variations, unlike the other parsers.
        productListener.onSuccess(JsonParser.getProducts(body, context), "");
    }

    private void getVariationArrayList() {
        productListener.onSuccess(JsonParser.getProductVariations(body, context), "");
    }

    private void getCommentArrayList() {
        commentListener.onSuccess(JsonParser.getComments(body), "");
    }

    private void getStoreArrayList() {
        storeListener.onSuccess(JsonParser.getStores(body), "");
    }

    private void getAttrArrayList() {
        attrListener.onSuccess(JsonParser.getAttrs(body), "");
    }

    private void getTermArrayList() {
        termListener.onSuccess(JsonParser.getTerms(body), "");
    }

    private void getCheckout() {
        // Reports the order key parsed from the ORDER response.
        stringListener.onSuccess(JsonParser.getOrderKey(body), "");
    }

    private void addComment() {
        // Reports the value parsed from the created review through the same string callback used
        // for orders.
        stringListener.onSuccess(JsonParser.addComment(body), "");
    }

    /**
     * The response body is ignored; success means the server accepted the PUT (a 2xx status).
     */
    private void putCustomer() {
        putCustomerListener.onSuccess("ok", "");
    }
}
