/*
 * Shows a two-column grid of products from one of two sources, chosen by the "from" extra.
 * "favorite" reads all stored products through ReadDB and keeps those marked favorite; any other
 * value becomes the title, and the "url" extra is fetched with NetworkCall. The sort and filter
 * buttons open SortActivity and FilterActivity for a result, and onActivityResult passes the
 * answer to whatToSort or whatToFilter. Those two rebuild allProducts, the displayed list, either
 * from newSort, the untouched server order, or from allProducts itself, and then reload the
 * adapter.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.Adapters.FavoritesAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {
    FavoritesAdapter productsAdapter;
    /**
     * Collects the favorite subset in initFavorite; it is filled once.
     */
    ArrayList<Product> favoritesProducts;
    List<Product> products;
    LinearLayout sortButton;
    LinearLayout filterButton;
    /**
     * Copy of the network result, or of the favorites, in the order received. Filtering and the
     * "new" sort both start from it, and nothing changes it after loading.
     */
    ArrayList<Product> newSort = new ArrayList<>();
    /**
     * The list currently handed to the adapter: sorts reorder it and filters replace its contents.
     */
    ArrayList<Product>allProducts = new ArrayList<>();
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        progressBar=findViewById(R.id.progress_bar);
        sortButton=findViewById(R.id.sorts);
        filterButton=findViewById(R.id.filters);
        NavigationDrawer.initNavigationDrawer(this,toolbar);

        BottomNavigationView bnv = findViewById(R.id.bottom_navigation);
        bnv.setOnNavigationItemSelectedListener(menuItem -> {
            Intent directIntent = new Intent(FavoritesActivity.this, MainActivity.class);
            switch (menuItem.getItemId()) {
                case R.id.home: {
                    directIntent.putExtra("toWhere", "home");
                    break;
                }
                case R.id.account: {
                    directIntent.putExtra("toWhere", "acc");
                    break;
                }
                case R.id.category: {
                    directIntent.putExtra("toWhere", "cat");
                    break;
                }
                case R.id.favorites: {
                    directIntent.putExtra("toWhere", "cart");
                    break;
                }
            }
            startActivity(directIntent);
            return true;
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FavoritesActivity.this, SortActivity.class);
                // Request code 3 marks a sort result in onActivityResult; the filter button below
                // uses 4.
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.slide_from_top,R.anim.slide_to_bottom);
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FavoritesActivity.this, FilterActivity.class);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.slide_from_top,R.anim.slide_to_bottom);
            }
        });

        favoritesProducts = new ArrayList<>();
        productsAdapter = new FavoritesAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.rv_new);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(productsAdapter);
        // Without a "from" extra nothing is loaded and the progress bar stays visible.
        if (getIntent().hasExtra("from")) {
            if (getIntent().getStringExtra("from").equals("favorite")) {
                initFavorite();
                getSupportActionBar().setTitle("علاقه مندی ها");
            } else {
                getSupportActionBar().setTitle(getIntent().getStringExtra("from"));
                initAllList(getIntent().getStringExtra("url"));
            }
        }
    }

    /**
     * Loads products from url on the thread pool. On an empty message both lists get the same
     * items, so newSort keeps this order while allProducts may be reordered later. A non-empty
     * message only hides the progress bar.
     */
    private void initAllList(String url) {
        new NetworkCall(this, url, "PRODUCT", new WCB.ProductCallBack() {
            @Override
            public void onSuccess(ArrayList<Product> loaded, String message) {
                progressBar.setVisibility(View.GONE);
                if (message.isEmpty()) {
                    allProducts=new ArrayList<>();
                    newSort = new ArrayList<>();
                    allProducts.addAll(loaded);
                    newSort.addAll(loaded);
                    productsAdapter.addProducts(allProducts);
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Blocks on getProducts, then keeps the products whose isFavorite is true: 5 stored with 2
     * favorites shows 2, and sort and filter then work on those 2. If the wait is interrupted, the
     * stack trace is printed, the adapter stays empty and the progress bar stays visible.
     */
    private void initFavorite() {
        try {
            products = getProducts();
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).isFavorite()) {
                    favoritesProducts.add(products.get(i));
                }
            }
            productsAdapter.addProducts(favoritesProducts);
            allProducts.addAll(favoritesProducts);
            newSort.addAll(favoritesProducts);
            progressBar.setVisibility(View.GONE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs ReadDB on its own thread and joins it, so the caller waits until the read has finished
     * before asking rd for the products. The join is where InterruptedException comes from.
     */
    private List<Product> getProducts() throws InterruptedException {
        ReadDB rd = new ReadDB(FavoritesActivity.this,"PRODUCT");
        Thread th = new Thread(rd);
        th.start();
        th.join();
        return rd.getProducts();
    }
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // A sort result carries the choice as the string of its data URI: "cheap", "expensive",
        // "new" or "relevant". Any other value keeps the order but still reloads the adapter.
        if (reqCode == 3 && resCode == RESULT_OK) {
            whatToSort(data.getData().toString());
        }
        if (reqCode == 4 && resCode == RESULT_OK) {
            // The filter bounds arrive as strings, and both flags default to false when absent.
            whatToFilter(data.getStringExtra("min"),data.getStringExtra("max"),
                    data.getBooleanExtra("stock",false),data.getBooleanExtra("discount",false));
        }
    }

    /**
     * Always filters from newSort, not from the shown list, so a new filter replaces the previous
     * one instead of narrowing it. A later sort then works on the filtered result.
     */
    private void whatToFilter(String minimumPrice, String maximumPrice, boolean hasStock, boolean hasDiscount) {
        ArrayList<Product> temp = new ArrayList<>();
        ArrayList<Product> tempSort = new ArrayList<>(newSort);
        ArrayList<Product> finalList = new ArrayList<>();
        for (Product product:tempSort) {
            // Both bounds are exclusive and compared as ints: with min "100" and max "500", prices
            // 100 and 500 are dropped and 250 is kept. A price or bound that isn't an integer
            // string makes parseInt throw NumberFormatException.
            if (Integer.parseInt(product.getProductPrice()) > Integer.parseInt(minimumPrice) &&
                    Integer.parseInt(product.getProductPrice()) < Integer.parseInt(maximumPrice)) {
                    temp.add(product);
            }
        }
        // Stock is required only when hasStock is set. A discount, meaning an old price that differs
        // from the price (as the home page's marvelous list counts it), is required only when
        // hasDiscount is set. With both false, every product in range passes.
        for (Product product:temp) {
            if (hasStock) {
                if (product.isStock()) {
                    if (hasDiscount) {
                        if (!product.getOldPrice().isEmpty() && !product.getOldPrice().equals(product.getProductPrice())) {
                            finalList.add(product);
                        }
                    } else {
                        finalList.add(product);
                    }
                }
            } else {
                if (hasDiscount) {
                    if (!product.getOldPrice().isEmpty() && !product.getOldPrice().equals(product.getProductPrice())) {
                        finalList.add(product);
                    }
                } else {
                    finalList.add(product);
                }
            }
        }
        allProducts.clear();
        allProducts.addAll(finalList);
        // The adapter's list is emptied and refilled from allProducts, so it shows exactly the
        // filtered set.
        productsAdapter.removeProducts();
        productsAdapter.addProducts(allProducts);
        productsAdapter.notifyDataSetChanged();
    }

    /**
     * Works on a copy of allProducts, so the chosen order replaces the displayed order without
     * touching newSort.
     */
    private void whatToSort(String sortType) {
        ArrayList<Product> tempAdapterList = new ArrayList<>();
        tempAdapterList.addAll(allProducts);
        if (sortType.equals("cheap")) {
            if (!tempAdapterList.isEmpty()) {
                // Shows the first displayed product's price, taken before sorting.
                Toast.makeText(this, tempAdapterList.get(0).getProductPrice()+" :", Toast.LENGTH_SHORT).show();
            }
            Collections.sort(tempAdapterList, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    // Ascending by integer price: "300" against "1200" returns -1, so 300 comes
                    // first. Equal prices give 0 and keep their relative order, since
                    // Collections.sort is stable.
                    return Integer.parseInt(o1.getProductPrice()) == Integer.parseInt(o2.getProductPrice()) ? 0 :
                            Integer.parseInt(o1.getProductPrice()) < Integer.parseInt(o2.getProductPrice()) ? -1 : 1;
                }
            });
        } else if (sortType.equals("expensive")) {
            Collections.sort(tempAdapterList, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    // The same comparison with the sign flipped gives descending price: 1200 comes
                    // before 300.
                    return Integer.parseInt(o1.getProductPrice()) == Integer.parseInt(o2.getProductPrice()) ? 0 :
                            Integer.parseInt(o1.getProductPrice()) > Integer.parseInt(o2.getProductPrice()) ? -1 : 1;
                }
            });
        } else if (sortType.equals("new")) {
            // Restores the order received from the server and drops any filter applied to
            // allProducts.
            tempAdapterList.clear();
            tempAdapterList.addAll(newSort);
        } else if (sortType.equals("relevant")) {
            // Gives a new random order each time it is chosen.
            Collections.shuffle(tempAdapterList);
        }
        allProducts.clear();
        allProducts.addAll(tempAdapterList);
        productsAdapter.removeProducts();
        productsAdapter.addProducts(allProducts);
        productsAdapter.notifyDataSetChanged();
    }
}
