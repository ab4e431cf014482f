/*
 * Shows the cart: products and orders are read from the local database, each on a worker thread
 * the UI waits for, and both are handed to a CartAdapter on a ListView. If either list is empty,
 * the empty-cart view shows and the button text becomes continue purchase. The click handler then
 * compares that text to choose between calling the host's interface and opening CheckoutActivity
 * with a copy of the orders. setInterface must be called before an empty-cart click can reach
 * onClick.
 */
package ir.pelvano.woo.Fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import ir.pelvano.woo.Activities.CheckoutActivity;
import ir.pelvano.woo.Adapters.CartAdapter;
import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Room.DatabaseCall;
import ir.pelvano.woo.Services.ReadDB;

import java.util.ArrayList;
import java.util.List;

public class CartsFragment extends Fragment {
    Button goCheckOut;
    LinearLayout cartEmpty;
    WCB.MainFragmentClickInterface inface;
    CartAdapter adapter;
    List<Product> products;
    List<Order> orders;
    DatabaseCall dbCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carts, container, false);
        goCheckOut = view.findViewById(R.id.go_checkout);
        goCheckOut.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        cartEmpty = view.findViewById(R.id.cart_empty);
        goCheckOut.setOnClickListener(v -> {
            // The button's text carries the state. If initListView set it to continue purchase,
            // the click goes to the host; otherwise the orders go to checkout.
            if (goCheckOut.getText().equals(getResources().getString(R.string.continue_purchase))) {
                onClick(view);
            } else {
                Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                // A fresh ArrayList is put as a Serializable extra. It holds the orders as they
                // stand at click time.
                intent.putExtra("orders", new ArrayList<>(orders));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }

        });

        // Both lists are set before loading, so orders is not null for the checkout handler even
        // if a database read is interrupted.
        products = new ArrayList<>();
        orders = new ArrayList<>();
        initListView(view);

        return view;
    }

    private void initListView(View view) {
        ListView listView = view.findViewById(R.id.list_view);
        try {
            products = getProducts();
            orders = getOrders();
            // Either list being empty gives the empty state, and no adapter is set then, so the
            // list stays blank.
            if (products.isEmpty() || orders.isEmpty()) {
                cartEmpty.setVisibility(View.VISIBLE);
                goCheckOut.setText(R.string.continue_purchase);
            } else {
                // The adapter shares orders, so a removed line also leaves what checkout sends.
                adapter = new CartAdapter(getActivity(),
                        products,
                        orders);
                listView.setAdapter(adapter);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts ReadDB with the "PRODUCT" key on a new thread and joins it, blocking until the read
     * ends. getOrders below does the same with "ORDER".
     */
    private List<Product> getProducts() throws InterruptedException {
        ReadDB db = new ReadDB(getActivity(),"PRODUCT");
        Thread thread = new Thread(db);
        thread.start();
        thread.join();
        return db.getProducts();
    }
    private List<Order> getOrders() throws InterruptedException {
        ReadDB db = new ReadDB(getActivity(),"ORDER");
        Thread thread = new Thread(db);
        thread.start();
        thread.join();
        return db.getOrders();
    }
    public void setInterface(WCB.MainFragmentClickInterface inface) {
        this.inface = inface;
    }

    public void onClick(View view) {
        // Forwards to the host's interface, which is set only through setInterface.
        inface.buttonClicked();
    }
}
