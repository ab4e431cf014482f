package ir.pelvano.woo.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Activities.SalesOrderActivity;
import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;

/**
 * The vendor's ordered products in the vendor panel: running number, image, name and price on
 * each row.
 */
public class SalesOrderAdapter extends RecyclerView.Adapter<SalesOrderAdapter.ViewHolder> {

    private ArrayList<Product> products = new ArrayList<>();
    private SalesOrderActivity context;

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

    public SalesOrderAdapter(SalesOrderActivity context) {
        this.context = context;
    }

    public void addProducts(ArrayList<Product> productList) {
        int start = products.size();
        products.addAll(productList);
        notifyItemRangeInserted(start, productList.size());
    }

    @NonNull
    @Override
    public SalesOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sales_product, parent, false);
        return new SalesOrderAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SalesOrderAdapter.ViewHolder holder, int position) {
        Product product = products.get(position);
        // The row number counts from one, like the customer's order list.
        holder.row.setText(StringFactory.farsiSaz(position + 1 + ""));
        holder.name.setText(product.getProductName());
        holder.price.setText(StringFactory.iranTooman(product.getProductPrice()));
        ImageHandler.insertImage(context, holder.image, product.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
