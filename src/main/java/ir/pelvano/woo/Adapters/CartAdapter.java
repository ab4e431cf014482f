/*
 * Shows the cart as one row per stored Order, matched to its Product, with count buttons, a delete
 * button and read-only attribute spinners. getView finds the order's product, wires the plus and
 * minus buttons, which update the count field and the order's count and whole price, and attaches
 * a text watcher that reprices the row whenever the count text changes. setSpinners shows one
 * spinner per product attribute, up to five. Prices come from the product, or from the order for
 * complex products, and are multiplied by the count as whole numbers. Deleting a row removes the
 * order from the list and from the database.
 */
package ir.pelvano.woo.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.skydoves.powerspinner.DefaultSpinnerAdapter;
import com.skydoves.powerspinner.PowerSpinnerView;

import ir.pelvano.woo.ImageHandler;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Services.DeleteDB;
import ir.pelvano.woo.Utils.StringFactory;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {

    private Context context;
    private List<Product> productList;
    private List<Order> orders;
    /**
     * singlePrice and wholePrice are shared by all rows and are rewritten each time a row is built
     * or its count changes.
     */
    private String singlePrice;
    private String wholePrice;

    public CartAdapter(Context context, List<Product> productList, List<Order> orders) {
        this.context = context;
        this.productList = productList;
        this.orders = orders;
        // Registers an Android output with Logger so the Logger.d call in getView prints to
        // logcat.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * update adapter
     *
     * @param products products list
     */
    public void addProducts(List<Product> products) {
        this.productList = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the orders, not the products.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Scans all products for the one with this order's product id; if several match, the last
        // wins, and if none match, the first product is used.
        int pos = 0;
        for (int i = 0; i < productList.size(); i++) {
            if (orders.get(position).getProductId() == productList.get(i).getProductID()) {
                pos = i;
            }
        }

        Product currentProduct = productList.get(pos);
        Order order = orders.get(position);

        Logger.d(order.getOption1() + " " + order.getOption2());

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_cart, null);
        }

        //init and inflating item layout
        final ViewHolder holder = new ViewHolder();

        //getting layout components
        holder.title = view.findViewById(R.id.product_name);
        holder.price = view.findViewById(R.id.product_price);
        holder.wholePrice = view.findViewById(R.id.order_price);
        holder.icon = view.findViewById(R.id.product_image);
        holder.plusButton = view.findViewById(R.id.plus_order);
        holder.minusButton = view.findViewById(R.id.minus_order);
        holder.garbageButton = view.findViewById(R.id.garbage);
        holder.countET = view.findViewById(R.id.order_count);

        holder.minusButton.setOnClickListener(v -> {
            // An empty count field is read as 1, and the count never drops below 1: 3 becomes 2,
            // but 1 stays 1.
            int currentNumber = holder.countET.length() == 0 ? 1 : Integer.parseInt(holder.countET.getText().toString());
            if (currentNumber != 1) {
                currentNumber--;
            }
            holder.countET.setText(currentNumber + "");
            order.setCount(currentNumber + "");
            order.setWholePrice(getWholePrice(getPrice(currentProduct, order), order.getCount()));
        });
        holder.plusButton.setOnClickListener(v -> {
            // An empty field is read as 1 here too, so pressing plus on an empty field gives 2.
            int currentNumber = holder.countET.length() == 0 ? 1 : Integer.parseInt(holder.countET.getText().toString());
            currentNumber++;
            holder.countET.setText(currentNumber + "");
            order.setCount(currentNumber + "");
            order.setWholePrice(getWholePrice(getPrice(currentProduct, order), order.getCount()));
        });

        holder.garbageButton.setOnClickListener(v -> {
            // The order is removed from the in-memory list and the list redrawn before the same
            // order is deleted from the database.
            orders.remove(position);
            notifyDataSetChanged();
            try {
                DeleteDB deleteDB = new DeleteDB(context);
                deleteDB.deleteOrder(order);
                deleteDB.deleteData();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty field is priced as a count of 1.
            @Override
            public void afterTextChanged(Editable s) {
                // The new count is multiplied by the unit price for the displayed total;
                // non-numeric text throws NumberFormatException.
                wholePrice = getWholePrice(getPrice(currentProduct, order), s.length() == 0 ? "1" : s.toString());
                holder.wholePrice.setText(StringFactory.iranTooman(wholePrice));
            }
        };
        // A reused row drops the watcher of the line it showed before.
        holder.countET.removeTextChangedListener((TextWatcher) holder.countET.getTag());
        holder.countET.setTag(watcher);
        holder.countET.addTextChangedListener(watcher);

        // Spinners are set up before the prices and count are shown, and after the watcher is in
        // place.
        setSpinners(view, holder, currentProduct, order);


        // Because the watcher is attached first, setting the count text below fires
        // afterTextChanged and recomputes the row total from that text.
        singlePrice = getPrice(currentProduct, order);
        wholePrice = getWholePrice(singlePrice, order.getCount());
        holder.price.setText(StringFactory.iranTooman(singlePrice));
        // The product's list price is parsed into the holder even for complex products, whose
        // shown price comes from the order.
        holder.priceHolder = Long.parseLong(currentProduct.getProductPrice());
        holder.wholePrice.setText(StringFactory.iranTooman(wholePrice));
        holder.countET.setText(order.getCount());
        holder.title.setText(currentProduct.getProductName());

        ImageHandler.insertImage(context, holder.icon, currentProduct.getImageUrl());

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Together with getItemViewType returning the position, each row is its own view type, so
        // a view is only handed back for reuse at the same position.
        return orders.size();
    }

    /***
     * bind spinners to the product attributes
     * set initial selection of each spinner
     * @param view current view
     * @param holder ui components
     * @param currentProduct current product
     * @param order the user order
     */
    private void setSpinners(View view, ViewHolder holder, Product currentProduct, Order order) {
        holder.parent = view.findViewById(R.id.parent);
        holder.spinner1 = view.findViewById(R.id.transfer_spinner);
        holder.spinner2 = view.findViewById(R.id.pay_spinner);
        holder.spinner3 = view.findViewById(R.id.spinner_3);
        holder.spinner4 = view.findViewById(R.id.spinner_4);
        holder.spinner5 = view.findViewById(R.id.spinner_5);

        holder.t1 = view.findViewById(R.id.title_spinner1);
        holder.t2 = view.findViewById(R.id.title_spinner2);
        holder.t3 = view.findViewById(R.id.title_spinner3);
        holder.t4 = view.findViewById(R.id.title_spinner4);
        holder.t5 = view.findViewById(R.id.title_spinner5);

        // attrCount decides which of the five spinner and title pairs remain; with 2 attributes,
        // spinners 3 to 5 and their titles are hidden, and spinners 1 and 2 show the values for
        // keys 0 and 1.
        int attrCount = currentProduct.getAttrCount();

        holder.spinner1Adapter = new DefaultSpinnerAdapter(holder.spinner1);
        holder.spinner2Adapter = new DefaultSpinnerAdapter(holder.spinner2);
        holder.spinner3Adapter = new DefaultSpinnerAdapter(holder.spinner3);
        holder.spinner4Adapter = new DefaultSpinnerAdapter(holder.spinner4);
        holder.spinner5Adapter = new DefaultSpinnerAdapter(holder.spinner5);

        holder.spinner1.setSpinnerAdapter(holder.spinner1Adapter);
        holder.spinner2.setSpinnerAdapter(holder.spinner2Adapter);
        holder.spinner3.setSpinnerAdapter(holder.spinner3Adapter);
        holder.spinner4.setSpinnerAdapter(holder.spinner4Adapter);
        holder.spinner5.setSpinnerAdapter(holder.spinner5Adapter);

        ArrayList<String> attrsKey = currentProduct.getAttrskey();

        if (attrCount < 1) {
            holder.spinner1.setVisibility(View.GONE);
            holder.t1.setVisibility(View.GONE);
        }

        if (attrCount < 2) {
            holder.spinner2.setVisibility(View.GONE);
            holder.t2.setVisibility(View.GONE);
        }

        if (attrCount < 3) {
            holder.spinner3.setVisibility(View.GONE);
            holder.t3.setVisibility(View.GONE);
        }

        if (attrCount < 4) {
            holder.spinner4.setVisibility(View.GONE);
            holder.t4.setVisibility(View.GONE);
        }

        if (attrCount < 5) {
            holder.spinner5.setVisibility(View.GONE);
            holder.t5.setVisibility(View.GONE);
        }

        // The fifth spinner is filled only when there are exactly five attributes, starts at the
        // first value and stays enabled.
        if (attrCount == 5) {
            ArrayList<String> attrs5 = currentProduct.getAttrs().get(attrsKey.get(4));
            holder.spinner5Adapter.setItems(attrs5);
            holder.spinner5Adapter.setIndex(0);
            holder.spinner5Adapter.notifyItemSelected(0);
            holder.t5.setText(attrsKey.get(4));
        }

        // The first three spinners show the option indexes saved on the order and are disabled, so
        // a cart line's choice cannot be changed here.
        if (attrCount > 0) {
            ArrayList<String> attrs1 = currentProduct.getAttrs().get(attrsKey.get(0));
            holder.spinner1Adapter.setItems(attrs1);
            holder.spinner1Adapter.setIndex(order.getOption1());
            holder.spinner1Adapter.notifyItemSelected(order.getOption1());
            holder.t1.setText(attrsKey.get(0));
            holder.spinner1.setEnabled(false);
        }

        if (attrCount > 1) {
            ArrayList<String> attrs2 = currentProduct.getAttrs().get(attrsKey.get(1));
            holder.spinner2Adapter.setItems(attrs2);
            holder.spinner2Adapter.setIndex(order.getOption2());
            holder.spinner2Adapter.notifyItemSelected(order.getOption2());
            holder.t2.setText(attrsKey.get(1));
            holder.spinner2.setEnabled(false);
        }

        if (attrCount > 2) {
            ArrayList<String> attrs3 = currentProduct.getAttrs().get(attrsKey.get(2));
            holder.spinner3Adapter.setItems(attrs3);
            holder.spinner3Adapter.setIndex(order.getOption3());
            holder.spinner3Adapter.notifyItemSelected(order.getOption3());
            holder.t3.setText(attrsKey.get(2));
            holder.spinner3.setEnabled(false);
        }

        // The fourth spinner starts at index 0 rather than a saved option and stays enabled.
        if (attrCount > 3) {
            ArrayList<String> attrs4 = currentProduct.getAttrs().get(attrsKey.get(3));
            holder.spinner4Adapter.setItems(attrs4);
            holder.spinner4Adapter.setIndex(0);
            holder.spinner4Adapter.notifyItemSelected(0);
            holder.t4.setText(attrsKey.get(3));
        }
    }

    /**
     * Complex products take the unit price stored on the order for the chosen variation; other
     * products use the product's own price.
     */
    private String getPrice(Product product, Order order) {
        if (product.isComplex()) {
            return order.getSinglePrice();
        }
        return product.getProductPrice();
    }

    /**
     * Both values are parsed as whole numbers and multiplied as long; "25000" with count "3" gives
     * "75000".
     */
    private String getWholePrice(String singlePrice, String count) {
        return String.valueOf(Long.parseLong(singlePrice) * Integer.parseInt(count));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Rows report as not enabled, so the list does not treat them as clickable items, while
        // the buttons inside them keep their own listeners.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even with no orders.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Holds references to one row's views and its five spinner adapters, filled in by getView and
     * setSpinners.
     */
    public static class ViewHolder {
        ImageView icon;
        ImageView minusButton;
        ImageView plusButton;
        ImageView garbageButton;
        TextView title;
        TextView price;
        TextView wholePrice;
        EditText countET;
        PowerSpinnerView spinner1;
        PowerSpinnerView spinner2;
        PowerSpinnerView spinner3;
        PowerSpinnerView spinner4;
        PowerSpinnerView spinner5;
        long priceHolder;
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
        TextView t5;
        CardView parent;
        DefaultSpinnerAdapter spinner1Adapter;
        DefaultSpinnerAdapter spinner2Adapter;
        DefaultSpinnerAdapter spinner3Adapter;
        DefaultSpinnerAdapter spinner4Adapter;
        DefaultSpinnerAdapter spinner5Adapter;
    }

}
