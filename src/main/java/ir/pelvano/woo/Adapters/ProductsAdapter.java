/*
 * Feeds a RecyclerView with a growing list of products, where Product entries flagged as loading
 * stand in for a spinner row at the end. Callers append pages with addProducts and wrap each fetch
 * in showLoading and hideLoading, which add and remove that placeholder and keep the public
 * loading flag in step. The view type chosen for each position picks one of three layouts, and
 * only product rows are filled with data. Binding a product row also starts a network call for its
 * store logo when Config reports stores, and a tap opens the product page with shared-element
 * transitions.
 */
package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.G;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.Store;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.ReadDB;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter {
    /**
     * View type constants returned by getItemViewType and used by onCreateViewHolder to pick a
     * layout.
     */
    public static final int LOADING_ITEM = 0;
    public static final int PRODUCT_ITEM = 1;
    public static final int MARVELOUS_ITEM = 2;
    Activity mContext;
    List<Product> mProducts = new ArrayList<>();
    /**
     * When true, position 0 always shows the marvelous layout, whatever that entry holds.
     */
    boolean isMarvelous = false;
    public boolean loading = false;
    /**
     * Holds the list size right after the placeholder was added, so it is the placeholder's index
     * plus one.
     */
    int LoadingItemPos;

    public ProductsAdapter(Activity context){
        mContext = context;
    }

    public ProductsAdapter(Activity context, boolean marvelous){
        mContext = context;
        isMarvelous = marvelous;
    }

    public void addProducts(List<Product> products){
        // The size before appending is the index of the first new item. For example, 10 items plus
        // 5 new ones notifies the range starting at 10 with a count of 5.
        int currentPosition = mProducts.size();
        mProducts.addAll(products);
        notifyItemRangeInserted(currentPosition,products.size());

    }

    @Override
    public int getItemViewType(int position) {
        // The position-0 check runs before the loading check, so with isMarvelous set the first
        // entry gets the marvelous layout even if it is a loading placeholder.
        Product product = mProducts.get(position);
            if (position == 0 && isMarvelous){ return MARVELOUS_ITEM;
            }
        if (product.isLoading()){return LOADING_ITEM;
        } else {return PRODUCT_ITEM;}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING_ITEM){
            v = inflater.inflate(R.layout.custom_row_loading, parent, false);
            return new LoadingHolder(v);
        } else if (viewType == PRODUCT_ITEM){
            v = inflater.inflate(R.layout.item_view_product, parent, false);
            return new ProductHolder(v);
        }else if (viewType == MARVELOUS_ITEM){
            v = inflater.inflate(R.layout.marvelous_view, parent, false);
            // The marvelous layout reuses LoadingHolder, so onBindViewHolder skips it and it stays
            // as inflated.
            return new LoadingHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Product currentProduct = mProducts.get(position);
        if (holder instanceof ProductHolder){
            final ProductHolder productHolder = (ProductHolder)holder;
            productHolder.divider.setBackgroundColor(ColorConfig.colorPrimary);
            ImageHandler.insertImage(mContext,productHolder.imageViewProductThumb,currentProduct.getImageUrl());
            productHolder.textViewProductName.setText(currentProduct.getProductName());
            productHolder.textViewProductPrice.setText(StringFactory.iranTooman(currentProduct.getProductPrice()));
            // With no stores configured the store row is hidden. Otherwise every bind sends a
            // fresh request for the store logo through getStore.
            if (!Config.isThereDokan){
                productHolder.dokanLayout.setVisibility(View.GONE);
            } else {
                productHolder.dokanName.setText(currentProduct.getDokanName());
                getStore(currentProduct,productHolder.dokanLogo);
            }
            // The old price is hidden when it is empty or equal to the current price, and shown
            // again when a recycled row binds a discounted product.
            if (currentProduct.getOldPrice().isEmpty()||currentProduct.getOldPrice().equals(currentProduct.getProductPrice()))
                productHolder.oldPrice.setVisibility(View.INVISIBLE);
            else
                productHolder.oldPrice.setVisibility(View.VISIBLE);
            // The text is set even when the view is hidden, so visibility alone decides whether
            // the old price shows.
            productHolder.oldPrice.setText(StringFactory.iranTooman(currentProduct.getOldPrice()));
            if (currentProduct.isHasAttrs()){
                for (int i = 0; i < currentProduct.getAttrskey().size();i++){
                    Log.d("attrname", currentProduct.getAttrskey().get(i));
                }
            }
            // The listener captures this bind's product, so a recycled holder gets a new listener
            // on each bind.
            productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductPageActivity.class);
                    // These transition names pair the views with their counterparts in
                    // ProductPageActivity for the shared-element animation.
                    Pair<View, String> p1 = Pair.create(productHolder.imageViewProductThumb, "productTransition");
                    Pair<View, String> p2 = Pair.create(productHolder.textViewProductName, "nameTransition");
                    Pair<View, String> p3 = Pair.create(productHolder.textViewProductPrice, "priceTransition");
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, p1, p2, p3);
                    intent.putExtra("product",currentProduct);
                    mContext.startActivity(intent, optionsCompat.toBundle());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    private class ProductHolder extends RecyclerView.ViewHolder {
        ImageView imageViewProductThumb, dokanLogo;
        TextView textViewProductName, textViewProductPrice, divider, oldPrice,dokanName;
        LinearLayout dokanLayout;
        public ProductHolder(View itemView) {
            super(itemView);
            imageViewProductThumb = (ImageView)itemView.findViewById(R.id.imageViewProductThumb);
            textViewProductName = (TextView)itemView.findViewById(R.id.textViewProductName);
            textViewProductPrice = (TextView)itemView.findViewById(R.id.textViewProductPrice);
            oldPrice = (TextView)itemView.findViewById(R.id.oldProductPrice);
            // The strike-through flag is ORed in once per holder, and it persists because holders
            // are reused rather than rebuilt.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            divider = (TextView) itemView.findViewById(R.id.divider);
            dokanLogo = (ImageView)itemView.findViewById(R.id.sales_logo);
            dokanName = (TextView)itemView.findViewById(R.id.sales_name);
            dokanLayout = (LinearLayout)itemView.findViewById(R.id.dokanLayout);
        }
    }

    private class LoadingHolder extends RecyclerView.ViewHolder{

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends a loading placeholder. For example, with 20 products it sits at index 20 and
     * LoadingItemPos becomes 21.
     */
    public void showLoading(){
        Product product = new Product();
        product.setLoading(true);
        mProducts.add(product);
        LoadingItemPos = mProducts.size();
        notifyItemInserted(mProducts.size() - 1);
        loading = true;
    }

    public void hideLoading(){
        // Removes index LoadingItemPos - 1, which is the placeholder only while nothing has been
        // appended after it. For example, LoadingItemPos 21 with 21 items removes index 20. If the
        // list has shrunk below that size, nothing happens and loading stays true.
        if (LoadingItemPos <= mProducts.size()){
            mProducts.remove(LoadingItemPos - 1);
            notifyItemRemoved(LoadingItemPos - 1);
            loading = false;
        }
    }

    /**
     * Runs a ReadDB query for "STORE" on a separate thread, then blocks the caller with join until
     * it ends before reading the store list it collected.
     */
    private List<Store> getStores() throws InterruptedException{
        ReadDB readDB = new ReadDB(mContext,"STORE");
        Thread readDbThread = new Thread(readDB);
        readDbThread.start();
        readDbThread.join();
        return readDB.getStoreList();
    }

    /**
     * Fetches the whole store list from the stores URL and sets img to the logo of the store whose
     * id equals the product's dokan id. The image arrives asynchronously, after onBindViewHolder
     * has returned.
     */
    private void getStore(final Product product, final ImageView img){
        new NetworkCall(mContext, G.DOKAN_STORES_URL, "STORE",
                new WCB.StoreCallback() {
                    @Override
                    public void onSuccess(ArrayList<Store> storeResponses, String responseStr) {
                        // The last match wins; with no match, or no stores, no logo is shown.
                        int position = -1;
                        for (int i = 0; i<storeResponses.size();i++){
                            if (product.getDokanId() == storeResponses.get(i).getId()){
                                position = i;
                            }
                        }
                        if (position >= 0) ImageHandler.insertImage(mContext,img,storeResponses.get(position).getLogo());
                    }
                }).execute();
    }
}
