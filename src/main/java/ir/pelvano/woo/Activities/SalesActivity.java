/*
 * Hosts a vendor panel with two states in one layout: a login form, and buttons that open the
 * stats, products, orders, reports, take and settings screens. The state depends on a "user"
 * string in the private DOKAN_PREFS preferences, where the default "NAN" means no saved user.
 * Logging in goes through WooVolley's dokanLogin. Only its success callback swaps the layouts and
 * saves the username, so the next launch opens the panel directly.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Networking.WooVolley;
import ir.pelvano.woo.R;

public class SalesActivity extends AppCompatActivity {

    /**
     * Holds only the "user" key. The editor is created once in onCreate and reused later by the
     * login callback.
     */
    SharedPreferences dokanSP;
    SharedPreferences.Editor dokanEditor;

    Button stats,products,orders,reports,take,setting,loginButton;
    LinearLayout salesLayout;
    NestedScrollView loginLayout;

    EditText username,password;

    TextView accSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);

        Toolbar tb = findViewById(R.id.toolbar);
        tb.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        tb.setTitle("پنل فروشندگان");
        setSupportActionBar(tb);

        dokanSP = getSharedPreferences("DOKAN_PREFS",MODE_PRIVATE);
        dokanEditor = dokanSP.edit();

        username = findViewById(R.id.user_name);
        password = findViewById(R.id.password);

        salesLayout = findViewById(R.id.sales_layout);
        loginLayout = findViewById(R.id.login_layout);

        // Any stored value other than "NAN" counts as a saved login and shows the panel. Otherwise
        // both views keep the visibility set in the layout.
        if(!dokanSP.getString("user","NAN").equals("NAN")){
            loginLayout.setVisibility(View.GONE);
            salesLayout.setVisibility(View.VISIBLE);
        }

        stats = findViewById(R.id.stats);
        products = findViewById(R.id.products);
        orders = findViewById(R.id.orders);
        reports = findViewById(R.id.reports);
        take = findViewById(R.id.take);
        setting = findViewById(R.id.settings);

        loginButton = findViewById(R.id.button_login);
        loginButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));

        accSwitch = findViewById(R.id.switch_acc);

        // Finishes before opening WebDokanRegisterActivity, so pressing back from registration
        // skips this screen.
        accSwitch.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,WebDokanRegisterActivity.class);
            finish();
            startActivity(i);
        });

        // Each of the six panel buttons opens one screen and, unlike accSwitch, keeps this
        // activity on the back stack.
        stats.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,SalesStatsActivity.class);
            startActivity(i);
        });

        products.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,SalesProductActivity.class);
            startActivity(i);
        });

        orders.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,SalesOrderActivity.class);
            startActivity(i);
        });

        reports.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,SalesReportActivity.class);
            startActivity(i);
        });

        take.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,SalesTakeActivity.class);
            startActivity(i);
        });

        setting.setOnClickListener(view -> {
            Intent i = new Intent(SalesActivity.this,SalesSettingActivity.class);
            startActivity(i);
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WooVolley wooVolley = new WooVolley(SalesActivity.this);
                // Username and password are read from the fields at tap time, and a new WooVolley
                // is built on each tap. Only onSuccess is handled here.
                wooVolley.dokanLogin(username.getText().toString(), password.getText().toString(), new WCB.ErrorCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(SalesActivity.this,"خوش آمدید",Toast.LENGTH_SHORT).show();
                        loginLayout.setVisibility(View.GONE);
                        salesLayout.setVisibility(View.VISIBLE);
                        // The username is read from the field again when the callback runs, so an
                        // edit made while the request was pending is what gets saved. The password
                        // is not stored. apply writes asynchronously.
                        dokanEditor.putString("user", username.getText().toString());
                        dokanEditor.apply();
                    }
                });
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_back:
                // action_back finishes with any exit transition, and every other item falls
                // through to the superclass.
                supportFinishAfterTransition();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}
