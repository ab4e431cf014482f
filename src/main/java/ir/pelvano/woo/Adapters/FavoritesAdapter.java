/*
 * Shows a list of favorite products as full product cards, each with a thumbnail, name, price and
 * a struck-through old price. Callers fill or empty the list through addProducts and
 * removeProducts, which tell RecyclerView which rows changed. Each bind fills a ProductHolder from
 * the product at that position. A tap opens ProductPageActivity with the product as an extra and a
 * shared-element transition on the image, name and price.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter {

    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder can
     * ignore viewType.
     */
    public static final int PRODUCT_ITEM = 1;

    List<Product> mProducts = new ArrayList<>();

    /**
     * Must be an Activity, not a plain Context, because makeSceneTransitionAnimation takes an
     * Activity.
     */
    Activity mContext; //we need context in this class for handle clicks


    public FavoritesAdapter(Activity context) {
        mContext = context;
    }


    /**
     * Appends without removing duplicates and notifies only the new range: with 10 rows and 5
     * added, rows 10 to 14 are reported as inserted.
     */
    public void addProducts(List<Product> products) {

        int lastCount = mProducts.size();

        mProducts.addAll(products);

        notifyItemRangeInserted(lastCount, products.size());
    }

    public void removeProducts() {

        // The size is read before clearing; after clear() it would be 0 and the notification would
        // remove no rows.
        int lastCount = mProducts.size();

        mProducts.clear();

        notifyItemRangeRemoved(0, lastCount);
    }


    @Override
    public int getItemViewType(int position) {

        Product product = mProducts.get(position);

        return PRODUCT_ITEM;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_view_product_full, parent, false);

        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Product currentProduct = mProducts.get(position);

        // Always true here, since onCreateViewHolder only ever creates ProductHolder.
        if (holder instanceof ProductHolder) {
            ProductHolder productHolder = (ProductHolder) holder;

            productHolder.divider.setBackgroundColor(ColorConfig.colorPrimary);


            ImageHandler.insertImage(mContext, productHolder.imageViewProductThumb, currentProduct.getImageUrl());

            productHolder.textViewProductName.setText(currentProduct.getProductName());

            // Prices go through StringFactory.iranTooman for display.
            productHolder.textViewProductPrice.setText(StringFactory.iranTooman(currentProduct.getProductPrice()));

            // The old price is hidden but still takes up space (INVISIBLE, not GONE), so the row
            // height stays the same; a recycled row that binds a discounted product shows it again.
            if (currentProduct.getOldPrice().isEmpty() || currentProduct.getOldPrice().equals(currentProduct.getProductPrice())) productHolder.oldPrice.setVisibility(View.INVISIBLE);
            else productHolder.oldPrice.setVisibility(View.VISIBLE);
            // The old price text is set even when the view is hidden, so the row always holds the
            // current product's value.
            productHolder.oldPrice.setText(StringFactory.iranTooman(currentProduct.getOldPrice()));


            // Attribute keys are only logged, and only for products that report attributes.
            if(currentProduct.isHasAttrs()){
                for (int i = 0 ; i <currentProduct.getAttrskey().size();i++){
                    Log.d("attrname",currentProduct.getAttrskey().get(i));
                }
            }

            // The listener is replaced on every bind, so a recycled row opens the product it now
            // shows, not the one it showed before.
            productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductPageActivity.class);

                    // Each pair links a row view to a transition name for the shared-element
                    // animation into the product page.
                    Pair<View, String> pair1 = Pair.create(productHolder.imageViewProductThumb, "productTransition");
                    Pair<View, String> pair2 = Pair.create(productHolder.textViewProductName, "nameTransition");
                    Pair<View, String> pair3 = Pair.create(productHolder.textViewProductPrice, "priceTransition");


                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, pair1, pair2, pair3);

                    // putExtra with an object requires Product to be Serializable or Parcelable.
                    intent.putExtra("product", currentProduct);

                    mContext.startActivity(intent, options.toBundle());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    private class ProductHolder extends RecyclerView.ViewHolder {

        ImageView imageViewProductThumb;
        TextView textViewProductName;
        TextView textViewProductPrice;
        TextView oldPrice;
        CardView parent;
        TextView divider;

        public ProductHolder(View itemView) {
            super(itemView);

            imageViewProductThumb = itemView.findViewById(R.id.imageViewProductThumb);
            textViewProductName = itemView.findViewById(R.id.textViewProductName);
            textViewProductPrice = itemView.findViewById(R.id.textViewProductPrice);
            oldPrice = itemView.findViewById(R.id.oldProductPrice);
            // The strike-through flag is ORed in once when the holder is created, keeping the
            // view's other paint flags, and stays for every later bind.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            parent = itemView.findViewById(R.id.parent);
            divider = itemView.findViewById(R.id.divider);
        }
    }


}
