/*
 * Lists vendor products in a vertical RecyclerView through SalesProductsAdapter, under a toolbar
 * colored from ColorConfig that carries a back-only menu. onCreate builds the content itself: a
 * single Product with id 12, a name, a price string and an image address. That list is passed to
 * the adapter's addProducts once the adapter is attached.
 */
package ir.pelvano.woo.Activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.SalesProductsAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;

import java.util.ArrayList;

public class SalesProductActivity extends AppCompatActivity {

    SalesProductsAdapter salesProductsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_product);

        Toolbar tb = findViewById(R.id.toolbar);
        tb.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(tb);

        RecyclerView recyclerView = findViewById(R.id.rv_new);
        // A LinearLayoutManager created with this context gives a vertical, single-column list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        salesProductsAdapter = new SalesProductsAdapter(this);
        recyclerView.setAdapter(salesProductsAdapter);

        ArrayList<Product> products = new ArrayList<>();
        products.add(new Product(12,"استکیر مسی","7000 ریال", "https://store.example/wp-content/uploads/2022/11/messi.png"));

        // The whole list is handed over in one call, after the adapter is already set on the
        // RecyclerView.
        salesProductsAdapter.addProducts(products);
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
                // Finishes with any shared-element exit transition. Unmatched items go to the
                // superclass, and its result is returned.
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
