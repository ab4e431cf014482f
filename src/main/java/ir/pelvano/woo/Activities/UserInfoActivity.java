/*
 * Shows the stored customer's name, email, company and phone in edit fields and saves edits both
 * locally and on the server. onCreate reads the customer through getCustomer, which waits on a
 * ReadDB worker thread, and fills the fields only if a record came back. The update button passes
 * the new values to UpdateDB. It then sends a PUT through NetworkCall with a Customer holding just
 * the id and these details. The screen closes from the success callback.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;
import ir.pelvano.woo.Services.UpdateDB;

public class UserInfoActivity extends AppCompatActivity {
    EditText fNameEt, lNameEt, mailEt,companyEt, phoneEt;
    Button updateButton;
    /**
     * Loaded once in onCreate; null if the read was interrupted, which makes the update handler
     * refuse to proceed.
     */
    Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        updateButton = findViewById(R.id.button_update);

        fNameEt = findViewById(R.id.f_name);
        lNameEt = findViewById(R.id.l_name);
        phoneEt = findViewById(R.id.customer_phone);
        mailEt = findViewById(R.id.email);
        companyEt = findViewById(R.id.company);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        toolbar.setTitle("جزئیات حساب ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The up arrow is hidden, so the toolbar's exit is the back item inflated from
        // menu_back_only.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        final BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // Each tab starts MainActivity with a "toWhere" extra naming a section. Favorites passes
        // "cart", and any other id starts it with no extra.
        navView.setOnNavigationItemSelectedListener(item -> {
            Intent intent = new Intent(this, MainActivity.class);
            switch (item.getItemId()) {
                case R.id.home:
                    intent.putExtra("toWhere","home");
                    break;
                case R.id.account:
                    intent.putExtra("toWhere","acc");
                    break;
                case R.id.category:
                    intent.putExtra("toWhere","cat");
                    break;
                case R.id.favorites:
                    intent.putExtra("toWhere","cart");
                    break;
            }
            startActivity(intent);
            return true;
        });

        try {
            // Blocks the UI thread until the database read ends, so the fields below can be filled
            // straight away.
            customer = getCustomer(this);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Without a record the fields stay empty instead of failing on null.
        if (customer != null) {
            phoneEt.setText(customer.getPhoneNumber());
            fNameEt.setText(customer.getFirstName());
            lNameEt.setText(customer.getLastName());
            mailEt.setText(customer.getEmail());
            companyEt.setText(customer.getCompany());
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpdateDB updateDB = new UpdateDB(UserInfoActivity.this);
                // This is the request body; it receives the stored id and the edited details, and
                // nothing else from customer.
                Customer tempCustomer = new Customer();
                // Without a stored customer there is no account to update.
                if (customer == null) {
                    Toast.makeText(UserInfoActivity.this, "مشکلی پیش آمده است لطفاً بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                tempCustomer.setId(customer.getId());
                try {
                    // The order is first name, last name, company, email, phone; setDetails below
                    // takes the values in the same order.
                    updateDB.updateCustomerDetail(fNameEt.getText().toString(),
                                lNameEt.getText().toString(), companyEt.getText().toString(),
                                mailEt.getText().toString(), phoneEt.getText().toString());
                    updateDB.updateData();
                    tempCustomer.setDetails(fNameEt.getText().toString()
                            , lNameEt.getText().toString(), companyEt.getText().toString(),
                            mailEt.getText().toString(), phoneEt.getText().toString());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The URL is PUT_CUSTOMER_URL with the id appended, so id 42 gives that base
                // followed by "42". The thread-pool executor keeps this task from queuing behind
                // other AsyncTasks.
                new NetworkCall(UserInfoActivity.this, tempCustomer, "PUT_CUSTOMER",
                        G.PUT_CUSTOMER_URL + customer.getId(),
                        new WCB.PutCustomerCallBack() {
                            @Override
                            public void onSuccess(String order, String result) {
                                // Called only once the server has accepted the update; a failed
                                // request shows the connection error and keeps the screen open.
                                Toast.makeText(UserInfoActivity.this, "به روز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                                // Finishing only here keeps the edits visible until the server
                                // replies.
                                finish();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump.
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
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Private to this screen. It runs a ReadDB worker for "CUSTOMER" and joins it, so the result
     * is read only after the worker has finished. An interruption while waiting is thrown to the
     * caller.
     */
    private static Customer getCustomer(Context context) throws InterruptedException {
        ReadDB readDB = new ReadDB(context, "CUSTOMER");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();
        return readDB.getCustomer();
    }
}
