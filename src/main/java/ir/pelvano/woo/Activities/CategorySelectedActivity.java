/*
 * Shows the products of one category in a two-column grid. onCreate colours the toolbar with
 * ColorConfig's primary colour, adds the side menu, sends bottom navigation picks on to
 * MainActivity, and then starts one NetworkCall for the category id taken from the "id" extra. The
 * adapter shows its loading row until that call answers. It receives the products only when the
 * returned error string is empty. View inflation for this screen goes through ViewPump, because
 * the base context is wrapped before the activity attaches to it.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.ProductsAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;

import java.util.ArrayList;

/**
 * The products of one category (the int extra "id") in a two-column grid; a product opens its
 * page through ProductsAdapter.
 */
public class CategorySelectedActivity extends AppCompatActivity {
    ProductsAdapter productsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selected);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // No up arrow is shown, so the toolbar's navigation button is left to the drawer toggle
        // that NavigationDrawer installs.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.act_products);
        // This must come after setContentView and setSupportActionBar, because it moves the
        // content view into a new drawer and hooks the toolbar.
        NavigationDrawer.initNavigationDrawer(this, toolbar);

        BottomNavigationView bnv = findViewById(R.id.bottom_navigation);
        // Every item opens a new MainActivity with a "toWhere" page name; the favorites item asks
        // for the cart page. An id outside these four cases sends no extra, and MainActivity then
        // opens at home.
        bnv.setOnNavigationItemSelectedListener(menuItem -> {
            Intent intent = new Intent(CategorySelectedActivity.this, MainActivity.class);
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
                    break;
            }
            startActivity(intent);
            return true;
        });

        productsAdapter = new ProductsAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.rv_new);
        // Two columns that scroll vertically, in normal (not reversed) order.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(productsAdapter);

        productsAdapter.showLoading();
        // Without the extra the id is 0, so the request asks for category 0; the id is appended to
        // the end of CATEGORY_SELECT_URL.
        new NetworkCall(this, G.CATEGORY_SELECT_URL + getIntent().getIntExtra("id", 0), G.PRODUCT_TYPE,
                new WCB.ProductCallBack() {
                    @Override
                    public void onSuccess(ArrayList<Product> products, String error) {
                        // Loading is hidden before the error check, so a failed call leaves an
                        // empty grid rather than a spinning row.
                        productsAdapter.hideLoading();
                        if (error.isEmpty())
                            productsAdapter.addProducts(products);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
        // Only the back item of menu_back_only is handled here; it finishes the screen, with its
        // exit transition if one is set.
        if (item.getItemId() == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
