/*
 * Keeps an append-only list of products and binds each row from it. The name, the price through
 * StringFactory.iranTooman and the image through ImageHandler are the same for every row. The
 * first text comes from rowLabel, which a subclass overrides to change only that label. Nothing
 * here removes items, so the list only grows for the adapter's lifetime.
 */
package ir.pelvano.woo.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;

/**
 * The vendor's products in the vendor panel: code, image, name and price on each row
 * (SalesOrderAdapter numbers the rows instead).
 */
public class SalesProductsAdapter extends RecyclerView.Adapter<SalesProductsAdapter.ViewHolder> {

    private ArrayList<Product> products = new ArrayList<>();
    private Activity context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView row, name, price;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.sales_row);
            image = itemView.findViewById(R.id.sales_product_image);
            name = itemView.findViewById(R.id.sales_product_name);
            price = itemView.findViewById(R.id.sales_product_price);
        }
    }

    public SalesProductsAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Copies the given products into the adapter's own list and notifies only the new range. With
     * 10 rows and 5 added, rows 10 to 14 are inserted and rows 0 to 9 are not rebound. An empty
     * list notifies a range of zero.
     */
    public void addProducts(ArrayList<Product> productList) {
        int start = products.size();
        products.addAll(productList);
        notifyItemRangeInserted(start, productList.size());
    }

    @NonNull
    @Override
    public SalesProductsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sales_product, parent, false);
        return new SalesProductsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SalesProductsAdapter.ViewHolder holder, int position) {
        Product product = products.get(position);
        // position is the adapter position, which SalesOrderAdapter turns into a one-based row
        // number.
        holder.row.setText(rowLabel(product, position));
        holder.name.setText(product.getProductName());
        holder.price.setText(StringFactory.iranTooman(product.getProductPrice()));
        ImageHandler.insertImage(context, holder.image, product.getImageUrl());
    }

    /**
     * The default label is the product id after a fixed prefix, passed through farsiSaz.
     */
    protected String rowLabel(Product product, int position) {
        return StringFactory.farsiSaz("کد " + product.getProductID());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
