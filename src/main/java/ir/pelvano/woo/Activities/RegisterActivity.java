/*
 * Collects sign-up details from a form, checks them locally and hands a new Customer to
 * WooVolley's sendOtp. It also sends bottom-navigation taps to MainActivity and lets the user
 * switch to LoginActivity. onCreate binds every view before attaching any listener, so the
 * register click handler can read all six fields. All checks run inside that click handler in a
 * fixed order: required fields, then password match, then phone format. Only input that passes all
 * three reaches the network layer.
 */
package ir.pelvano.woo.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Dialogs.WooDialog;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.R;

public class RegisterActivity extends AppCompatActivity {
    TextView accSwitch;
    Button registerButton;
    EditText fNameEt,lNameEt,emailEt,phoneEt,passEt,passConEt;

    SharedPreferences userPreference;
    SharedPreferences.Editor userEditor;

    NetworkCall networkCall;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        accSwitch = findViewById(R.id.switch_acc);
        fNameEt = findViewById(R.id.first_name);
        lNameEt = findViewById(R.id.last_name);
        emailEt = findViewById(R.id.email);
        phoneEt = findViewById(R.id.customer_phone);
        passEt = findViewById(R.id.password);
        passConEt = findViewById(R.id.password_confirm);

        registerButton = findViewById(R.id.button_update);
        registerButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));

        userPreference = getSharedPreferences(G.pref_all_user,MODE_PRIVATE);
        userEditor = userPreference.edit();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Each menu item maps to a "toWhere" extra for MainActivity, and the favorites item sends
        // "cart". An item id not in the switch still opens MainActivity, just without the extra.
        // Returning true marks the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Intent i = new Intent(RegisterActivity.this,MainActivity.class);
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


        accSwitch.setOnClickListener(view -> {
            Intent i = new Intent(RegisterActivity.this,LoginActivity.class);
            // finish() runs before startActivity, so this screen leaves the back stack and
            // pressing back in LoginActivity won't return here.
            finish();
            startActivity(i);
        });

        registerButton.setOnClickListener(view -> {
            String firstNameS,lastNameS,emailS ,phS ,passS ,passConS ;
            firstNameS = fNameEt.getText().toString();
            emailS = emailEt.getText().toString();
            lastNameS = lNameEt.getText().toString();
            phS = phoneEt.getText().toString();
            passS = passEt.getText().toString();
            passConS = passConEt.getText().toString();

            // Only phone, password and confirmation are required. First name, last name and email
            // may be empty and are passed on as empty strings.
            if(!phS.isEmpty() && !passS.isEmpty() && !passConS.isEmpty()){

                // equals compares exactly, so case and spaces count: "abc" against "abc " is
                // reported as a mismatch.
                if(!passS.equals(passConS)){
                    WooDialog.showError(this,"خطا","رمزهای عبور مطابقت ندارند");
                }

                else if(phS.length() < 11 || phS.charAt(0) != '0' || phS.charAt(1) != '9'){
                    // Reached when the phone is shorter than 11 characters or doesn't start with
                    // "09". The length test comes first, so charAt(0) and charAt(1) never run on a
                    // too-short string. For example, "0912345678" (10 chars) fails, "09123456789"
                    // passes, and longer numbers are not rejected here.
                    WooDialog.showError(this,"خطا","تلفن همراه اشتباه است");
                }

                else{
                    // The id is set to 0 explicitly, and the form values are copied as typed,
                    // without trimming.
                    Customer customer = new Customer();
                    customer.setId(0);
                    customer.setFirstName(firstNameS);
                    customer.setLastName(lastNameS);
                    customer.setEmail(emailS);
                    customer.setPhoneNumber(phS);
                    customer.setPassword(passS);

                    // A fresh WooVolley is built on each tap with this activity as its context,
                    // and this handler neither waits for nor reads any result.
                    new WooVolley(this).sendOtp(customer);
                }
            }

            else WooDialog.showError(this,"خطا","لطفاً فیلدهای ضروری را تکمیل نمایید");
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
