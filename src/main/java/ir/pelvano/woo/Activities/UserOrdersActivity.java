/*
 * Lists the order records stored in the local database. onCreate builds the toolbar and bottom
 * navigation. feedData then loads the "CHECK_ITEM" records through a ReadDB worker thread the UI
 * thread waits on, and gives them to OrdersAdapter before the adapter is attached to the
 * RecyclerView. The records are read once per creation.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.OrdersAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;

import java.util.ArrayList;
import java.util.List;

public class UserOrdersActivity extends AppCompatActivity {
    OrdersAdapter ordersAdapter;
    /**
     * Starts empty so that feedData can append the loaded orders before handing them over.
     */
    ArrayList<CheckItem> checkItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_orders);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        toolbar.setTitle("سفارش ها");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        ordersAdapter = new OrdersAdapter(this);
        checkItems = new ArrayList<>();
        final BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // Each tab opens MainActivity with a "toWhere" extra; favorites sends "cart", and other
        // ids send none.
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
        RecyclerView recyclerView = findViewById(R.id.rv_new);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs before setAdapter, so the adapter already holds the orders at first layout.
        feedData();
        recyclerView.setAdapter(ordersAdapter);
    }

    private void feedData() {
        try {
            // If the wait is interrupted, checkItems stays empty and the adapter gets no orders.
            checkItems.addAll(getCheckItems());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ordersAdapter.addOrders(checkItems);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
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
     * Joins the worker thread, so the UI thread blocks until the read ends and then returns that
     * thread's list.
     */
    private List<CheckItem> getCheckItems() throws InterruptedException {
        ReadDB readDB = new ReadDB(this, "CHECK_ITEM");
        Thread thread = new Thread(readDB);
        thread.start();
        thread.join();
        return readDB.getCheckItems();
    }
}
