/*
 * Sends the app's HTTP calls to its server with Volley. These cover one-time codes for
 * registration, registration itself, login, a login with Basic credentials, blog posts and
 * categories, device stats, app configuration, notifications and checkout fields. Each public
 * method builds a StringRequest and puts it on a newly created request queue. Volley's listeners
 * then handle the reply by updating dialogs, starting screens, filling the shared Config values,
 * writing local storage or calling the caller's callback. Most methods open a modal spinner
 * through initPD and keep it in one shared field, which their listeners later dismiss.
 * Configuration results are also saved to the config SharedPreferences through a single editor
 * made by the Activity constructor.
 */
package ir.pelvano.woo.Networking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import ir.pelvano.woo.G;
import ir.pelvano.woo.Activities.ConfirmationActivity;
import ir.pelvano.woo.Activities.LoginActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Services.DeleteDB;
import ir.pelvano.woo.Services.InsertDB;
import ir.pelvano.woo.Utils.ObjectSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WooVolley {

    /**
     * Set only by the Activity constructor. Every method except getNotif reads it for dialogs,
     * toasts, intents and the request queue.
     */
    private Activity activity;

    /**
     * Set only by the Context constructor and read only by getNotif, the one method that touches
     * no UI.
     */
    private Context context;
    /**
     * Holds the spinner most recently made by initPD, or by getConfig on reload. A listener
     * dismisses whatever this field holds at the moment it runs.
     */
    ProgressDialog progressDialog;
    SharedPreferences configPreferences;
    /**
     * One editor is reused by getConfig and getCheckoutFields. Their values reach the preferences
     * only when apply() is called.
     */
    SharedPreferences.Editor configEditor;


    public WooVolley(Activity activity) {
        this.activity = activity;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Opens the config preferences in private mode and keeps an editor ready for the methods
        // that save configuration.
        configPreferences = activity.getSharedPreferences(G.CONFIG_PREFS, Context.MODE_PRIVATE);
        configEditor = configPreferences.edit();

    }

    /**
     * Sets no activity, preferences or editor. Only getNotif works on an instance built this way;
     * the other methods need one built from an Activity.
     */
    public WooVolley(Context context) {
        this.context = context;
    }

    /**
     * Builds a new spinner dialog on the activity, shows it and stores it in progressDialog. Any
     * earlier reference held there is replaced.
     */
    private void initPD(String msg) {
        progressDialog = new ProgressDialog(activity);
        // An empty message selects the default wait text; any other text is shown exactly as
        // given.
        if (msg.isEmpty())
            progressDialog.setMessage(" لطفاً منتظر بمانید");
        else
            progressDialog.setMessage(msg);

        progressDialog.setTitle("");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        progressDialog.show();
        // Once shown, the dialog cannot be dismissed by the user. Only the listeners' dismiss
        // calls close it.
        progressDialog.setCancelable(false);

    }

    /**
     * Asks the server to send a registration code to the customer's phone. The reply's code
     * decides whether the app moves on to the confirmation screen or shows an error.
     */
    public void sendOtp(Customer customer) {
        initPD("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, G.REGISTER_SEND_OTP,
                response -> {
                    Log.d("send_otp", response);
                    // The spinner is closed before parsing, so a reply that is not valid JSON does
                    // not leave it on screen.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        Log.d("responseOf", response);
                        progressDialog.dismiss();
                        // Code "1" opens the confirmation screen with the customer attached as an
                        // extra. Codes "-1" and "0" each show an error dialog. Any other code only
                        // closes the spinner.
                        if (code.equals("1")) {
                            Intent intent = new Intent(activity, ConfirmationActivity.class);
                            intent.putExtra("customer", customer);
                            activity.startActivity(intent);
                        } else if (code.equals("-1")) {
                            WooDialog.showError(activity, "خطا",
                                    "شما قبلاً ثبت نام کرده اید لطفاً وارد شوید");

                        } else if (code.equals("0")) {
                            WooDialog.showError(activity, "خطا",
                                    "مشکل در ارتباط با سرور. لطفاً چند دقیقه بعد تلاش کنید");
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that has no "code" field, is only logged,
                        // and the user sees no message.
                        e.printStackTrace();
                        Log.e("responseOfError", e.getMessage());
                    }
                }, error -> { progressDialog.dismiss(); Log.e("error", "" + error.getMessage()); }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("countrycode", "+98");
                // The country code travels as its own field, and the number loses its first
                // character; for example, "0123" is sent as "123".
                params.put("mobileNo", customer.getPhoneNumber().substring(1));
                params.put("type", "register");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                // Declares the form encoding used for the getParams body of this POST.
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };
        // The arguments are the initial timeout in milliseconds, the retry count and the backoff
        // multiplier. With a base of 0, the backoff step (0 + 0 × 1) keeps the retry's timeout at
        // 0 as well.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1, 1f));
        // A new queue is created just for this request, as every method here does.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the configuration with HTTP Basic credentials, then fills Config from the reply.
     * Unlike getConfig, it saves nothing to preferences.
     */
    public void dokanLogin(String username, String password, WCB.ErrorCallBack customCallBack) {
        initPD("در حال آماده سازی برنامه");
        RequestQueue queue = Volley.newRequestQueue(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, G.DOKAN_LOGIN,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            progressDialog.dismiss();
                            // The caller gets "" as soon as any response arrives, before setConfig
                            // runs, so it is not told when the configuration later turns out to be
                            // unusable.
                            customCallBack.onSuccess("");
                            Log.d("dokan_response", result);
                            // When setConfig rejects the body, an error dialog that lets the user
                            // exit is shown, and nothing more happens.
                            if (!JsonParser.setConfig(result)) {
                                WooDialog.exitableError(activity, "عدم دریافت تنظیمات", "لطفاً محتوای وب سایت خود را از طریق افزونه ی تنظیمات اندروید تکمیل نمایید");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        // Every failure, including timeouts and server errors, is reported to the
                        // user as wrong credentials.
                        Toast.makeText(activity, "نام کاربری یا رمز عبور اشتباه است", Toast.LENGTH_SHORT).show();

                        // Volley leaves networkResponse null when no HTTP reply was received, for
                        // example on a timeout or with no connection. That is why both checks are
                        // needed before the body is logged.
                        NetworkResponse response = volleyError.networkResponse;
                        if (response != null && response.data != null) {
                            Log.e("config_error", new String(response.data));
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // No form fields are sent; the credentials travel only in the Authorization
                // header.
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = new HashMap<>();
                // The credentials are joined as "user:pass" and Base64 encoded, e.g. "a:b" becomes
                // "Basic YTpi"; NO_WRAP leaves out the line terminator a header value may not hold.
                String auth = "Basic "
                        + Base64.encodeToString((String.format("%s:%s", username, password)).getBytes(), Base64.NO_WRAP);
                headerMap.put("Authorization", auth);
                return headerMap;
            }


        };

        // A ten-second base timeout with one retry. A multiplier of 1 doubles the timeout for the
        // retry: 10000 + 10000 × 1 gives 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1f));
        queue.add(stringRequest);
    }

    /**
     * Follows the same flow as sendOtp but calls the resend endpoint. It sends the same three
     * fields, including type "register", and handles the same reply codes.
     */
    public void reSendOtp(Customer customer) {
        initPD("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, G.REGISTER_RESEND_OTP,
                response -> {
                    Log.d("send_otp", response);
                    Log.d("responseOf", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        Log.d("responseOf", response);
                        progressDialog.dismiss();
                        if (code.equals("1")) {
                            Intent intent = new Intent(activity, ConfirmationActivity.class);
                            intent.putExtra("customer", customer);
                            activity.startActivity(intent);
                        } else if (code.equals("-1")) {
                            WooDialog.showError(activity, "خطا",
                                    "شما قبلاً ثبت نام کرده اید لطفاً وارد شوید");

                        } else if (code.equals("0")) {
                            WooDialog.showError(activity, "خطا",
                                    "مشکل در ارتباط با سرور. لطفاً چند دقیقه بعد تلاش کنید");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("responseOfError", e.getMessage());
                    }
                }, error -> { progressDialog.dismiss(); Log.e("error", "" + error.getMessage()); }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("countrycode", "+98");
                params.put("mobileNo", customer.getPhoneNumber().substring(1));
                params.put("type", "register");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Submits the registration form together with the code the user entered. On success, the
     * returned user id is stored locally and the app moves to the main screen.
     */
    public void registerUser(String verificationCode, Customer customer) {
        initPD("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, G.REGISTER_USER,
                response -> {
                    Log.d("responseOf", response);
                    try {
                        // The spinner is closed first, so it also closes when parsing fails.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        boolean successful = jsonObject.getBoolean("success");
                        Log.d("responseOf", response);
                        if (successful) {
                            // Finishing the current screen before MainActivity starts keeps it out
                            // of the back stack.
                            activity.finish();
                            Toast.makeText(activity, "خوش آمدید!", Toast.LENGTH_SHORT).show();
                            // "data" is read as text and parsed a second time. getString also
                            // returns a nested object's JSON text, so either form is accepted.
                            final JSONObject loginInfo = new JSONObject(jsonObject.getString("data"));
                            // Only the id comes from the server; the other fields of customer were
                            // filled in earlier.
                            customer.setId(loginInfo.getInt("user_id"));
                            // Existing local customer records and other data are deleted before
                            // the new customer is inserted.
                            DeleteDB deleteDB = new DeleteDB(activity);
                            deleteDB.deleteCustomer();
                            deleteDB.deleteData();
                            new InsertDB(activity, customer).insertData();
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);

                        } else {
                            Toast.makeText(activity, "کد وارد شده اشتباه است", Toast.LENGTH_SHORT).show();
                            Log.e("register_customer", response);
                        }
                    } catch (JSONException | InterruptedException e) {
                        e.printStackTrace();
                        Log.e("responseOfError", e.getMessage());
                    }
                }, error -> { progressDialog.dismiss(); Log.e("error", "" + error.getMessage()); }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("digits_reg_name", customer.getFirstName());
                params.put("digits_reg_lastname", customer.getLastName());
                params.put("digits_reg_countrycode", "+98");
                // The full phone number is sent here, unlike sendOtp, which drops the first
                // character.
                params.put("digits_reg_mobile", customer.getPhoneNumber());
                params.put("digits_reg_password", customer.getPassword());
                params.put("otp", verificationCode);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };

        // No retry policy is set, so Volley's default policy applies.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);


    }

    /**
     * Sends device details without a spinner or callback; the reply or error is only logged.
     */
    public void sendStats(String id, String os, String model) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, G.PLUGIN_SET_MODEL,
                response -> Log.d("Woo_Result", response), error -> Log.e("error", "" + error.getMessage())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("os", os);
                params.put("model", model);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);


    }

    /**
     * On success the callback gets a Customer with only the id and the entered mobile number
     * filled in. A refusal shows a toast and a network failure closes the spinner; neither calls the
     * callback.
     */
    public void loginUser(String mobileNo, String password, LoginActivity.GetLogin callback) {
        initPD("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, G.LOGIN_USER,
                response -> {
                    // The spinner is dismissed before the JSON is parsed, so it closes even when
                    // the reply is not valid JSON.
                    progressDialog.dismiss();
                    Log.d("responseOf", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean successful = jsonObject.getBoolean("success");
                        Log.d("responseOf", response);
                        if (successful) {
                            // As in registerUser, "data" is parsed from its text form to read
                            // user_id.
                            final JSONObject loginInfo = new JSONObject(jsonObject.getString("data"));
                            Toast.makeText(activity, "خوش آمدید!", Toast.LENGTH_SHORT).show();
                            Customer customer = new Customer();
                            customer.setId(loginInfo.getInt("user_id"));
                            customer.setPhoneNumber(mobileNo);
                            callback.onSuccess(customer, "");
                        } else
                            Toast.makeText(activity, "نام کاربری یا رمز عبور اشتباه است", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("responseOfError", e.getMessage());
                    }
                }, error -> { progressDialog.dismiss(); Log.e("error", "" + error.getMessage()); }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The mobile number is sent exactly as typed, with the country code as a separate
                // field.
                params.put("user", mobileNo);
                params.put("countrycode", "+98");
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * The spinner is dismissed on success and on failure; only success reaches the callback.
     */
    public void getPosts(WCB.BlogCallBack customCallBack) {
        initPD("");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, G.BLOG_URL,
                response -> {
                    progressDialog.dismiss();
                    // The raw body is passed to JsonParser.getBlogs, and the parsed result goes to
                    // the caller along with an empty message.
                    customCallBack.onSuccess(JsonParser.getBlogs(response), "");
                }, error -> { progressDialog.dismiss(); Log.e("error", "" + error.getMessage()); }) {
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Opens no spinner of its own but dismisses the one held in progressDialog, so an earlier call
     * on this instance must have set that field. Failures are only logged, and the callback is not
     * called.
     */
    public void getPostCats(WCB.AttributeCallBack customCallBack) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, G.BLOG_CAT_URL,
                response -> {
                    progressDialog.dismiss();
                    customCallBack.onSuccess(JsonParser.getBlogCats(response), "");
                }, error -> Log.e("error", "" + error.getMessage())) {
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the app configuration into Config and saves it to preferences. The callback receives
     * "" on success and "fail" on any failure, including network errors, an unusable body and
     * parse or serialization errors.
     */
    public void getConfig(WCB.ErrorCallBack customCallBack, boolean isReload) {
        Log.d("config_response", "Started");
        // On reload, a dialog is created but never shown. The user sees no spinner, yet the
        // listeners' dismiss calls still have an object to act on.
        if (isReload)
            progressDialog = new ProgressDialog(activity);
        else
            initPD("در حال آماده سازی برنامه");
        RequestQueue queue = Volley.newRequestQueue(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, G.PLUGIN_GENERAL_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            progressDialog.dismiss();
                            Log.d("config_response", result);
                            // Returning false means the body held no usable configuration. In that
                            // case the error dialog appears, "fail" is reported, and nothing is
                            // saved.
                            if (!JsonParser.setConfig(result)) {
                                WooDialog.exitableError(activity, "عدم دریافت تنظیمات", "لطفاً محتوای وب سایت خود را از طریق افزونه ی تنظیمات اندروید تکمیل نمایید");
                                customCallBack.onSuccess("fail");
                                return;
                            }
                            // The values set in Config by setConfig are copied to preferences
                            // under fixed keys. Any code that reads them back must use the same
                            // keys.
                            configEditor.putString("primary_color", Config.primaryColor);
                            configEditor.putString("secondary_color", Config.secondaryColor);

                            configEditor.putString("logo", Config.logoUrl);
                            configEditor.putString("copy_right", Config.copyRightText);
                            configEditor.putString("instagram_url", Config.instagramUrl);
                            configEditor.putString("telegram_url", Config.telegramUrl);

                            configEditor.putString("about_us_url", Config.aboutUsUrl);
                            configEditor.putString("contact_us_url", Config.contactUsUrl);
                            configEditor.putString("rules_url", Config.rulesUrl);

                            // The lists are turned into strings by ObjectSerializer, which can
                            // throw the IOException handled below.
                            configEditor.putString("slides", ObjectSerializer.serialize(Config.slides));
                            configEditor.putString("intros", ObjectSerializer.serialize(Config.intros));
                            configEditor.putString("cats", ObjectSerializer.serialize(Config.cats));
                            configEditor.putString("items", ObjectSerializer.serialize(Config.items));
                            configEditor.putString("smalls", ObjectSerializer.serialize(Config.smallBanners));
                            configEditor.putString("bigs", ObjectSerializer.serialize(Config.bigBanners));
                            configEditor.putString("tags", ObjectSerializer.serialize(Config.tags));

                            configEditor.putString("app_name", Config.appName);

                            configEditor.putBoolean("is_there_news", Config.isThereNews);
                            configEditor.putBoolean("is_there_marvelous", Config.isThereMarvelous);
                            configEditor.putBoolean("is_there_welcome", Config.isThereWelcome);
                            configEditor.putBoolean("is_there_dokan", Config.isThereDokan);

                            // apply() writes in the background, so the callback may run before the
                            // data reaches disk, while the in-memory preferences already hold the
                            // new values.
                            configEditor.apply();
                            customCallBack.onSuccess("");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            customCallBack.onSuccess("fail");
                        } catch (IOException e) {
                            e.printStackTrace();
                            customCallBack.onSuccess("fail");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The server's body is logged, and the caller is told "fail" as for an
                        // unusable config.
                        progressDialog.dismiss();
                        NetworkResponse response = volleyError.networkResponse;
                        if (response != null && response.data != null) {
                            Log.e("config_error", new String(response.data));
                        }
                        customCallBack.onSuccess("fail");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                return new HashMap<>();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1f));
        queue.add(stringRequest);
    }

    /**
     * Fetches the notification body and passes it to the callback with "true" as the first
     * argument. Failures are only logged, and the callback is not called.
     */
    public void getNotif(WCB.CodeCallBack customCallBack) {
        // This is the only queue built from context, so this method also works on an instance made
        // with the Context constructor.
        RequestQueue queue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, G.PLUGIN_NOTIFY_URL,
                response -> {
                    Log.d("notif_response", response);
                    customCallBack.onSuccess("true", response);
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        NetworkResponse response = volleyError.networkResponse;
                        if (response != null && response.data != null) {
                            Log.e("notif_error", new String(response.data));
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1f));
        queue.add(stringRequest);
    }

    /**
     * Loads the checkout fields into Config and saves them to preferences as JSON, reporting "" or
     * "fail". A network error is only logged and does not reach the callback.
     */
    public void getCheckoutFields(WCB.ErrorCallBack customCallBack) {
        initPD("در حال دریافت تنظیمات");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, G.CHECKOUT_GENERAL_URL,
                response -> {
                    try {
                        Log.d("checkout_response", response);
                        // When setCheckOutFields rejects the body, "fail" is reported and nothing
                        // is saved.
                        if (!JsonParser.setCheckOutFields(response)) {
                            customCallBack.onSuccess("fail");
                            return;
                        }

                        Gson gson = new Gson();
                        // Gson writes Config.checkouts as JSON text under the key "checkouts". The
                        // lists saved by getConfig use ObjectSerializer instead, so each has to be
                        // read back with its own format.
                        String checkoutString = gson.toJson(Config.checkouts);
                        configEditor.putString("checkouts", checkoutString);

                        configEditor.apply();
                        customCallBack.onSuccess("");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        customCallBack.onSuccess("fail");
                    }
                },
                error -> Log.e("error", "volleyError.CheckOutPlugin")
        );
        // This dismissal runs right away, after the request is built but before it is queued. The
        // spinner therefore closes at once rather than when the reply arrives.
        progressDialog.dismiss();
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

}
