/*
 * Shows a two-column grid of sample products that grows as the user scrolls. Each load-more call
 * runs feedData, which shows the adapter's loading row and builds four products. After 2000 ms, on
 * the main thread, it removes the loading row and appends the products. The span lookup lets the
 * loading row fill both columns while each product takes one.
 */
package ir.pelvano.woo.Recycled;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Adapters.ProductsAdapter;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public class TestAdapterActivity extends AppCompatActivity {
    ProductsAdapter productsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_adapter);


        RecyclerView rvTestProduct = findViewById(R.id.recyclerViewProducts);
        productsAdapter = new ProductsAdapter(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        rvTestProduct.setLayoutManager(mLayoutManager);

        EndlessScrollListener scrollListener =
                new EndlessScrollListener( mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Feeds only while the adapter's loading flag is false, so no new batch is
                // requested while the adapter reports one in progress.
                if (!productsAdapter.loading){

                    feedData();
                }


            }
        };

mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
    @Override
    public int getSpanSize(int position) {
        switch (productsAdapter.getItemViewType(position)) {
            case ProductsAdapter.LOADING_ITEM:
                // Views Type: 0 takes the full row
                return 2;
            case ProductsAdapter.PRODUCT_ITEM:
                // Views Type: 1 takes half the row
                return 1;
            default:
                return -1;
        }
    }
});

        rvTestProduct.addOnScrollListener(scrollListener);
        rvTestProduct.addItemDecoration(new Space(2, 20, true, 0));
        rvTestProduct.setAdapter(productsAdapter);
        // Called directly so the first batch is requested at startup instead of on the first
        // scroll; onLoadMore here does not read its page and count arguments.
        scrollListener.onLoadMore(0,0);
    }

    private void feedData(){

        productsAdapter.showLoading();
        final List<Product> products = new ArrayList<>();
        // Names and prices are paired by index, so both arrays need at least four entries for the
        // loop below.
        String[] name = {"Kingsmon Top", "Adidas Top", "Butterfly Top", "White Top"};
        String[] price = {"₹594","₹5000","₹200","₹1999"};
        String url = "http://shop.example/wp-content/uploads/2022/01/qUX6iR5lt7KeFpbOzf1PEyXasjnnPICaouhBTMFB.jpg_512X512X70.png";
        for (int i = 0; i < 4; i++) {
            Product product = new Product(1,name[i], price[i],  url);
            products.add(product);
        }

            // Handler() binds to the current thread's looper, which is the main one on every path
            // to here, so the adapter changes on the UI thread. products is final so that the
            // Runnable can capture it.
            new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            productsAdapter.hideLoading();
            productsAdapter.addProducts(products);

        }
    }, 2000);
    }
}
