/*
 * Shows the cart stored in the local database and offers either checkout or a way back to
 * shopping. initListView reads products and orders through ReadDB on short worker threads that the
 * calling thread waits on, removes duplicate orders, and then shows a CartAdapter list or the
 * empty-cart view. The checkout button's own text holds the state: initListView relabels it as
 * continue-purchase when the cart is empty, and its click handler reads that label to decide
 * whether to finish or open CheckoutActivity with the orders.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.CartAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartActivity extends AppCompatActivity {

    CartAdapter adapter;
    List<Product> products;
    /**
     * Starts empty and is replaced by the deduplicated orders once both lists load; it is what
     * gets sent to checkout.
     */
    List<Order> orders;
    Button goCheckOut;
    LinearLayout cartEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        goCheckOut = findViewById(R.id.go_checkout);
        goCheckOut.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        cartEmpty = findViewById(R.id.cart_empty);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(" ");


        NavigationDrawer.initNavigationDrawer(this,toolbar);

        goCheckOut.setOnClickListener(v -> {
            // The label is read at click time, so it reflects what initListView set even though
            // this listener was registered first.
            if (goCheckOut.getText().equals(getResources().getString(R.string.continue_purchase))) {

                finish();

            }else {
                Intent intent = new Intent(CartActivity.this, CheckoutActivity.class);
                // orders is declared as a List, so it is copied into an ArrayList to use the
                // Serializable overload of putExtra.
                intent.putExtra("orders", new ArrayList<>(orders));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        // Empty lists keep the fields non-null until initListView replaces them.
        products = new ArrayList<>();
        orders = new ArrayList<>();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            Intent intent = new Intent(this, MainActivity.class);
            switch (menuItem.getItemId()) {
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
            }
            startActivity(intent);
            return true;
        });

        initListView();
    }

    private void initListView() {

        ListView listView;
        listView = findViewById(R.id.list_view);

        try {
            products = getProducts();
            orders = getOrders();

            // The list is shown only when both products and orders are present; if either is
            // empty, the empty-cart view and continue-purchase label are shown instead.
            if (!products.isEmpty() && !orders.isEmpty()) {
                // Passing through a HashSet drops orders that are equal under Order's equals and
                // hashCode, but the resulting order of items is not kept.
                Set<Order> set = new HashSet<>();
                set.addAll(orders);
                orders = new ArrayList<>();
                orders.addAll(set);
                adapter = new CartAdapter(this, products, orders);
                listView.setAdapter(adapter);
            } else {
                cartEmpty.setVisibility(View.VISIBLE);
                goCheckOut.setText(R.string.continue_purchase);
            }
        } catch (InterruptedException e) {
            // If a wait is interrupted, only the stack trace is printed, so neither the list nor
            // the empty-cart view is shown.
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private List<Product> getProducts() throws InterruptedException {
        // ReadDB is given the "PRODUCT" key and run on a new thread. join blocks the caller until
        // it ends, and it also makes the thread's results visible when getProducts is read
        // afterwards.
        ReadDB get = new ReadDB(this, "PRODUCT");
        Thread threadGet = new Thread(get);
        threadGet.start();
        threadGet.join();
        return get.getProducts();
    }

    private List<Order> getOrders() throws InterruptedException {
        // Same pattern as getProducts with the "ORDER" key; the caller blocks until the read ends
        // and then reads getOrders.
        ReadDB get = new ReadDB(this, "ORDER");
        Thread threadGet = new Thread(get);
        threadGet.start();
        threadGet.join();
        return get.getOrders();
    }

}
