/*
 * Shows search results as cards with an image and a name, and opens a product page or a category
 * page when one is tapped. addResults appends results together with Product objects they may refer
 * to, and binding finds a result's product by matching ids. removeSearches clears the result list
 * and notifies the removal of every previous row.
 */
package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.pelvano.woo.Activities.CategorySelectedActivity;
import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.SearchItem;
import ir.pelvano.woo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder>{
    /**
     * searchItems decides the item count. products is a lookup pool searched by id and need not
     * line up index for index with searchItems.
     */
    ArrayList<SearchItem> searchItems = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    Activity context;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView imageView;
        public TextView textView;
        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView)itemView.findViewById(R.id.image_view);
            textView = (TextView )itemView.findViewById(R.id.text);
            cardView = (CardView)itemView.findViewById(R.id.parent_card);
        }
    }

    public SearchAdapter(Activity context) {
        this.context = context;
    }
    /**
     * Only the size of list is notified, because products never become rows themselves.
     */
    public void addResults(ArrayList<SearchItem> list, List<Product> products){
        int prevSize = searchItems.size();
        searchItems.addAll(list);
        this.products.addAll(products);
        notifyItemRangeInserted(prevSize,list.size());
    }
    /**
     * Notifies removal of all previous rows. For example, 8 results removes the range starting at
     * 0 with a count of 8.
     */
    public void removeSearches(){
        int prevSize = searchItems.size();
        searchItems.clear();
        notifyItemRangeRemoved(0,prevSize);

    }
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        // Every result, product or category, uses the same category item layout.
        View v = inflater.inflate(R.layout.item_view_categories,parent,false);
        return new SearchAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SearchAdapter.ViewHolder holder, int position) {
        final SearchItem searchItem = searchItems.get(position);
        // Finds the product whose id equals the item's id, keeping the last match. With no match
        // there is no product, and tapping a product result then opens nothing.
        int productIndex = -1;
        for (int i = 0; i<products.size();i++){
            if (searchItems.get(position).getId() == products.get(i).getProductID()){
                productIndex = i;
            }
        }
        final Product product = productIndex < 0 ? null : products.get(productIndex);
        holder.textView.setText(searchItem.getName());
        ImageHandler.insertImage(context, holder.imageView, searchItem.getImageUrl());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks a product result. Any other type is treated as a category, and its
                // id is passed as the "id" extra.
                if (searchItem.getType() == 1){
                    if (product == null) return;
                    Intent intent = new Intent(context,ProductPageActivity.class);
                    // These use the same transition names as ProductsAdapter, so the product page
                    // animates the image and name the same way from either list.
                    Pair<View, String> p1 = Pair.create(holder.imageView, "productTransition");
                    Pair<View, String> p2 = Pair.create(holder.textView, "nameTransition");
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(context, p1,p2);
                    intent.putExtra("product",product);
                    context.startActivity(intent,optionsCompat.toBundle());
                } else {
                    Intent intent = new Intent(context,CategorySelectedActivity.class);
                    intent.putExtra("id",searchItem.getId());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }
}
