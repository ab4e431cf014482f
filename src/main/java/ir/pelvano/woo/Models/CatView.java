/*
 * Builds one category row with a title, a horizontal product list and a "full" button.
 * Construction inflates the layout and takes the title from Config.cats. It then starts a PRODUCT
 * NetworkCall for the category's product url on the thread pool. The callback fills the shared
 * ProductsAdapter. Tapping the button opens FavoritesActivity with the category's name and url.
 */
package ir.pelvano.woo.Models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Activities.FavoritesActivity;
import ir.pelvano.woo.Adapters.ProductsAdapter;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.Simple;
import ir.pelvano.woo.R;

import java.util.ArrayList;

public class CatView extends LinearLayout {

    NetworkCall networkCall;
    private Simple cat;
    Context context;
    private TextView name, full;
    RecyclerView recyclerView;
    ProductsAdapter productsAdapter;

    public CatView(Activity context, Simple category) {
        super(context);
        cat = category;
        this.context = context;

        init(context, null);
    }

    public CatView(Activity context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);

        init(context, attrs);
    }

    private void init(Activity context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.compound_cat, this, true);

        name = findViewById(R.id.name);
        full = findViewById(R.id.full);
        recyclerView = findViewById(R.id.recyclerView);

        // The title is looked up by the category's index minus one, so indexes are 1-based here:
        // index 1 reads element 0. The "full" button uses cat.getValue() instead.
        name.setText(Config.cats.get(cat.getIndex() - 1).getValue());

        LinearLayoutManager horizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayout);

        productsAdapter = new ProductsAdapter(context);
        // NetworkCall calls back only after a successful request and shows its own dialog on
        // failure, so the loading state is cleared only in the callback below.
        productsAdapter.showLoading();

        // Argument order matches the url-then-type ProductCallBack constructor; the overload is
        // chosen by the listener type.
        networkCall = new NetworkCall(context, G.CATEGORY_URL + cat.getId(), "PRODUCT", new WCB.ProductCallBack() {
            @Override
            public void onSuccess(ArrayList<Product> products, String error) {
                productsAdapter.hideLoading();
                if (error.isEmpty())
                    productsAdapter.addProducts(products);
            }
        });
        // Running on the shared thread pool lets several category rows load at the same time
        // instead of queueing on the default serial executor.
        networkCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // onPostExecute runs on the main thread, which is busy running this constructor, so the
        // callback cannot fire before the adapter is attached.
        recyclerView.setAdapter(productsAdapter);


        full.setOnClickListener(view -> {
            initFullActivity(cat.getValue(), G.CATEGORY_URL + cat.getId());
        });

    }


    /**
     * The extras "from" and "url" carry the row's title and the same endpoint the row queried, so
     * the opened screen can load the full list.
     */
    private void initFullActivity(String categoryName, String url) {
        Intent intent = new Intent(context, FavoritesActivity.class);
        intent.putExtra("from", categoryName);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
