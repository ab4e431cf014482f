/*
 * Runs checkout as three fragments swapped in one container: the address form, the payment and
 * shipment choice, and the summary. The cart arrives as the "orders" extra. onCreate sums its
 * prices into cartPrice and starts a CheckItem, which the step callbacks then fill in turn: first
 * the addresses, then the note, payment, shipment, coupons and total. The single button asks the
 * shown step to submit. That step answers through onUserClickedOK or onUserClickedPayFragment,
 * which loads the next step. On the summary step the button sends the CheckItem as a new order and
 * hands the reply to WebViewActivity.
 */
package ir.pelvano.woo.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelvano.woo.ColorConfig;
import ir.pelvano.woo.Fragments.CheckOutFinalFragment;
import ir.pelvano.woo.Fragments.CheckOutPayFragment;
import ir.pelvano.woo.Fragments.CheckoutDetailFragment;
import ir.pelvano.woo.G;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Coupon;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Payment;
import ir.pelvano.woo.Objects.Shipment;
import ir.pelvano.woo.R;
import ir.pelvano.woo.Room.Database;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Checkout in three steps (details, shipping and payment, totals) in one container; the button
 * sends the shown step, and the last one places the order and opens the payment page.
 */
public class CheckoutActivity extends AppCompatActivity
        implements CheckoutDetailFragment.OnItemSelectedListener, CheckOutPayFragment.OnItemSelectedListener {

    ArrayList<Order> orders;
    CheckItem checkItem;
    /**
     * The cart subtotal as a whole number. The pay step's total and the summary fragment both
     * build on it.
     */
    long cartPrice = 0;
    Button sendButton;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundDrawable(new ColorDrawable(ColorConfig.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.act_checkout);

        // The extra must be an ArrayList of Order and must be present, or the loop below fails.
        orders = (ArrayList<Order>) getIntent().getSerializableExtra("orders");
        for (int i = 0; i < orders.size(); i++) {
            // Each whole price must parse as a long; a decimal or empty string throws
            // NumberFormatException. For example, orders of 120000 and 35000 give a cartPrice of
            // 155000.
            cartPrice += Long.parseLong(orders.get(i).getWholePrice());
        }
        checkItem = new CheckItem();
        checkItem.setLineItems(orders);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.scr_loading));

        sendButton = findViewById(R.id.checkout_send);
        sendButton.setBackgroundTintList(ColorStateList.valueOf(ColorConfig.colorSecondary));
        sendButton.setOnClickListener(v -> {
            // The fragment now in the container decides what the button does; anything other than
            // the two input steps is treated as the summary.
            Fragment step = getSupportFragmentManager().findFragmentById(R.id.checkout_container);
            if (step instanceof CheckoutDetailFragment) {
                ((CheckoutDetailFragment) step).onClickSend();
            } else if (step instanceof CheckOutPayFragment) {
                ((CheckOutPayFragment) step).onClickSend();
            } else {
                sendOrder();
            }
        });
        // Details are the root; pay (1) and final (2) sit on the back stack, so back goes a step back.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> sendButton.setText(
                getSupportFragmentManager().getBackStackEntryCount() == 2 ? R.string.scr_place_order : R.string.scr_next));

        showStep(new CheckoutDetailFragment());
    }

    private void showStep(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.checkout_container, fragment);
        // The check runs before the commit, so the very first step finds an empty container and
        // adds no back stack entry.
        if (getSupportFragmentManager().findFragmentById(R.id.checkout_container) != null)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onUserClickedOK(boolean isOK, String first, String last, String company, String country, String state, String city, String mail, String phone, String address_1, String address_2, String post) {
        // The same map object is set as both billing and shipping, so the two addresses always
        // match.
        HashMap<String, String> details = new HashMap<>();
        details.put("first_name", first);
        details.put("last_name", last);
        details.put("company", company);
        details.put("country", country);
        details.put("state", state);
        details.put("city", city);
        details.put("email", mail);
        details.put("phone", phone);
        details.put("address_1", address_1);
        details.put("address_2", address_2);
        details.put("postcode", post);
        checkItem.setBilling(details);
        checkItem.setShipping(details);

        // The pay step reads payments, shipments and coupons from the DB, so they are stored first.
        progressDialog.show();
        Database db = Database.getInstance(this);
        // The coupon call starts inside this callback, so the pay step appears only after
        // payments, shipments and coupons have all been inserted.
        new NetworkCall(this, "PAY_SHIP", G.PAYMENT_GATEWAYS_URL, G.SHIPMENT_METHOD_URL, (payments, shipments, error) -> {
            db.paymentDao().insertPayments(payments);
            db.shipmentDao().insertShipments(shipments);
            new NetworkCall(this, "COUPON", G.COUPON_URL, (ArrayList<Coupon> coupons, String e) -> {
                for (Coupon coupon : coupons) db.couponDao().insert(coupon);
                // The dialog is dismissed before the next step replaces the form.
                progressDialog.dismiss();
                showStep(new CheckOutPayFragment());
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onUserClickedPayFragment(boolean isOK, String note, Payment payment, Shipment shipment, ArrayList<Coupon> confirmedArrayList) {
        checkItem.setCustomerNote(note);
        checkItem.setPayment(payment);
        checkItem.setShipment(shipment);
        checkItem.setCoupons(confirmedArrayList);

        // The same sum CheckOutFinalFragment shows: cart plus shipment less the coupons.
        long discount = 0;
        // A "percent" coupon takes that share of cartPrice, using integer division; any other type
        // subtracts its amount as is. For example, with cartPrice 200000, a 10 percent coupon
        // (20000), a coupon of 5000 and shipping of 15000, the total is 190000.
        for (Coupon coupon : confirmedArrayList) {
            discount += coupon.getType().equals("percent")
                    ? cartPrice * Long.parseLong(coupon.getDiscount()) / 100
                    : Long.parseLong(coupon.getDiscount());
        }
        // Math.max keeps the total at 0 when the discounts exceed cart plus shipping.
        checkItem.setTotalPrice(String.valueOf(Math.max(0, cartPrice + Long.parseLong(shipment.getCost()) - discount)));

        // The summary gets the parts rather than the total and sums them again for display.
        showStep(new CheckOutFinalFragment(cartPrice, shipment, confirmedArrayList));
    }

    private void sendOrder() {
        progressDialog.show();
        // The callback dismisses the dialog first, then reads the reply.
        new NetworkCall(this, checkItem, G.NEW_ORDER_URL, "ORDER", (orderKey, error) -> {
            progressDialog.dismiss();
            // getOrderKey answers "id key date".
            String[] order = orderKey.split(" ");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("id", order[0]);
            intent.putExtra("key", order[1]);
            intent.putExtra("date", order[2]);
            intent.putExtra("check_item", checkItem);
            startActivity(intent);
            // Finishing here takes checkout off the back stack, so leaving the payment page does
            // not return to these steps.
            finish();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the back item of menu_back_only; other items fall through to the default
        // handling.
        if (item.getItemId() == R.id.action_back) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
