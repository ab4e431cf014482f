/*
 * Signs a customer in from a phone number and password, then stores the result locally before
 * returning to the caller. A tap on the login button checks both fields, strips one leading zero
 * and calls WooVolley.loginUser. Its GetLogin callback starts a second request for the full
 * customer record and merges those fields into the logged-in customer. It then replaces the stored
 * customer and data through DeleteDB and InsertDB and finishes with a "Success" result. The bottom
 * navigation and the two text links leave this screen for other activities instead.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.DeleteDB;
import ir.pelvano.woo.Services.InsertDB;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    Button loginButton;
    TextView accSwitch, dokanSwitch;
    EditText userName, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accSwitch = findViewById(R.id.switch_acc);
        dokanSwitch = findViewById(R.id.dokan_acc);
        loginButton = findViewById(R.id.button_login);
        loginButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);


        // Each item opens MainActivity with a toWhere extra naming the target; the favorites item
        // sends "cart". An id not listed still starts MainActivity, just without the extra.
        // Returning true marks the item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            switch (menuItem.getItemId()) {
                case R.id.home:
                    intent.putExtra("toWhere", "home");
                    break;
                case R.id.account:
                    intent.putExtra("toWhere", "acc");
                    break;
                case R.id.favorites:
                    intent.putExtra("toWhere", "cart");
                    break;
                case R.id.category:
                    intent.putExtra("toWhere", "cat");
                    break;
            }
            startActivity(intent);
            return true;
        });


        accSwitch.setOnClickListener(v -> {
            Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
            // finish() only schedules this screen's closing, so starting the next activity right
            // after it still works, and the login screen is left off the back stack.
            finish();
            startActivity(register);
        });

        dokanSwitch.setOnClickListener(v -> {
            Intent sales = new Intent(LoginActivity.this, SalesActivity.class);
            finish();
            startActivity(sales);
        });
        loginButton.setOnClickListener(v -> {

            String user = userName.getText().toString();
            String pass = password.getText().toString();
            // If either field is empty, no request is made and only the error dialog is shown.
            if (!user.isEmpty() && !pass.isEmpty()) {

                // Only one leading zero is removed: "0123" is sent as "123", and "00123" as
                // "0123".
                if (user.charAt(0) == '0') {
                    user = user.substring(1);
                }


                // GetLogin has only onSuccess, so this screen defines no reaction of its own to a
                // failed login.
                new WooVolley(LoginActivity.this).loginUser(user, pass, new GetLogin() {
                    @Override
                    public void onSuccess(Customer inCustomer, String json) {

                        // The customer id from the login reply is appended to the customer URL to
                        // fetch the full record. The task runs on the thread-pool executor rather
                        // than the default serial one, so it does not queue behind other
                        // AsyncTasks.
                        new NetworkCall(LoginActivity.this, "GET_CUSTOMER",
                                G.GET_CUSTOMER_URL.concat("" + inCustomer.getId()), new WCB.GetCustomerCallBack() {
                            @Override
                            public void onSuccess(Customer outCustomer, String res) {
                                // The login reply supplies the id. Names, postal code, city,
                                // company, email and address come from the fetched record and
                                // overwrite whatever the login customer held.
                                inCustomer.setFirstName(outCustomer.getFirstName());
                                inCustomer.setLastName(outCustomer.getLastName());
                                inCustomer.setPostalCode(outCustomer.getPostalCode());
                                inCustomer.setCity(outCustomer.getCity());
                                inCustomer.setCompany(outCustomer.getCompany());
                                inCustomer.setEmail(outCustomer.getEmail());
                                inCustomer.setAddress(outCustomer.getAddress());
                                // The request went without the leading 0; the customer keeps the
                                // number as typed, the 0… form the rest of the app checks.
                                inCustomer.setPhoneNumber(userName.getText().toString());
                                // Old customer rows and data are deleted before the merged
                                // customer is inserted, so only one customer stays stored. If
                                // InterruptedException is thrown, the trace is printed and the
                                // result is still sent.
                                try {
                                    DeleteDB deleteDB = new DeleteDB(LoginActivity.this);
                                    deleteDB.deleteCustomer();
                                    deleteDB.deleteData();
                                    InsertDB insertDB = new InsertDB(LoginActivity.this, inCustomer);
                                    insertDB.insertData();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The result is reported and the screen finished once the customer
                                // is stored, so the host reads it when the result arrives.
                                Intent resIntent = new Intent();
                                resIntent.putExtra("result", "Success");
                                setResult(RESULT_OK, resIntent);
                                finish();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            } else
                WooDialog.showError(LoginActivity.this, "خطا", "لطفاً نام کاربری و رمز عبور خود را وارد نمایید");

        });
    }

    /**
     * Callback for WooVolley.loginUser, carrying the parsed customer and the raw reply text.
     */
    public interface GetLogin {
        void onSuccess(Customer customer, String json);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Posts the two strings as a JSON body under the keys email and password. The reply must hold
     * a boolean success and a data field that parses as a JSON object, and a parse failure only
     * prints the trace. A true success closes the screen without setting a result, and a false one
     * shows the wrong-credentials dialog. Network errors are only logged.
     */
    private void getData(final String user, final String pass) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/?rest_route=/my-route/auth", response -> {

            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                JSONObject data = new JSONObject(jsonObject.getString("data"));

                if (success) {
                    finish();
                } else {
                    WooDialog.showError(LoginActivity.this, "خطا", "نام کاربری یا رمز عبور اشتباه است");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            Log.e("error", error.getMessage());
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", user);
                params.put("password", pass);
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // A new request queue is created on each call.
        Volley.newRequestQueue(LoginActivity.this).add(stringRequest);
    }
}
