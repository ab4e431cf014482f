/*
 * Shows the stored customer's address in six edit fields and saves edits both locally and on the
 * server. onCreate gets the customer record from getCustomer, which waits for a ReadDB worker
 * thread to finish, and fills the fields only if a record came back. The update button passes the
 * field values to UpdateDB. It then sends a PUT through NetworkCall with a Customer that carries
 * only the id and the new address. The screen closes from the success callback.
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

public class UserAddressActivity extends AppCompatActivity {
    EditText countryEt, stateEt, cityEt, address1Et,address2Et, postEt;
    Button updateButton;
    /**
     * Loaded once in onCreate and stays null if the read was interrupted; the update handler
     * checks for that null before doing anything.
     */
    Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address);

        countryEt = findViewById(R.id.country);
        stateEt = findViewById(R.id.state);
        cityEt = findViewById(R.id.city);
        address1Et = findViewById(R.id.address_1);
        address2Et = findViewById(R.id.address_2);
        postEt = findViewById(R.id.postal_code);
        updateButton = findViewById(R.id.button_update);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        toolbar.setTitle(" آدرس ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The home button is enabled but the up arrow is hidden, so the toolbar's way out is the
        // back item from menu_back_only.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        final BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // Each tab starts MainActivity with a "toWhere" extra naming the section to open. The
        // favorites tab passes "cart", and an id outside the four cases starts MainActivity with
        // no extra.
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
            // Runs on the UI thread and waits for the database read, so the fields below are
            // filled in the same pass.
            customer = getCustomer(this);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // With no record, the fields stay empty rather than failing on a null customer.
        if (customer != null) {
            countryEt.setText(customer.getCountry());
            stateEt.setText(customer.getState());
            cityEt.setText(customer.getCity());
            address1Et.setText(customer.getAddress());
            address2Et.setText(customer.getAddress_2());
            postEt.setText(customer.getPostalCode());
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDB updateDB = new UpdateDB(UserAddressActivity.this);
                // This is the request body; it gets the stored id and the edited address, and
                // nothing else from customer.
                Customer tempCustomer = new Customer();
                // Without a stored customer there is no account to update.
                if (customer == null) {
                    Toast.makeText(UserAddressActivity.this, "مشکلی پیش آمده است لطفاً بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                tempCustomer.setId(customer.getId());
                try {
                    // The arguments go in the order country, state, city, postal code, address 1,
                    // address 2, so the postal code comes before the address lines.
                    // setAdapter-style ordering does not apply here; setAddresses below uses this
                    // same order.
                    updateDB.updateCustomerAddress(countryEt.getText().toString(), stateEt.getText().toString(),
                            cityEt.getText().toString(), postEt.getText().toString(),
                            address1Et.getText().toString(), address2Et.getText().toString());
                    updateDB.updateData();
                    tempCustomer.setAddresses(countryEt.getText().toString(), stateEt.getText().toString(),
                            cityEt.getText().toString(), postEt.getText().toString(),
                            address1Et.getText().toString(), address2Et.getText().toString());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The URL is PUT_CUSTOMER_URL with the customer id appended, so id 42 gives that
                // base followed by "42". The thread-pool executor lets this task run beside other
                // AsyncTasks instead of queuing behind them.
                new NetworkCall(UserAddressActivity.this, tempCustomer, "PUT_CUSTOMER",
                        G.PUT_CUSTOMER_URL + customer.getId(),
                        new WCB.PutCustomerCallBack() {
                            @Override
                            public void onSuccess(String order, String result) {
                                // Called only once the server has accepted the update; a failed
                                // request shows the connection error and keeps the screen open.
                                Toast.makeText(UserAddressActivity.this, "به روز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                                // Finishing from the callback keeps the edits on screen until the
                                // server reply arrives.
                                finish();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through ViewPump.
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
     * Starts a ReadDB worker for "CUSTOMER" and joins it, so the caller blocks until the read ends
     * and then sees the worker's result. It throws InterruptedException if the caller is
     * interrupted while waiting.
     */
    public static Customer getCustomer(Context context) throws InterruptedException {
        ReadDB readDB = new ReadDB(context, "CUSTOMER");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();
        return readDB.getCustomer();
    }
}
