/*
 * Runs checkout end to end against the local store server. Products are fetched, added through
 * their product pages, and the cart's checkout button starts CheckoutActivity. The test then fills
 * the details step, picks shipping and payment, applies coupons and reads the totals on the final
 * step. Placing the order posts it to the server, where lastOrder reads it back. The payment page
 * is played by fetching its URL directly and passing the landed URL to the WebView client, which
 * leads to SaleSummaryActivity. StoreServer.setPaid decides whether that payment succeeds. The
 * controller field is shared between checkoutOf and the recreate step of the third test.
 */
package ir.pelvano.woo;

import static android.os.Looper.getMainLooper;
import static ir.pelvano.woo.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skydoves.powerspinner.PowerSpinnerView;

import ir.pelvano.woo.Activities.CartActivity;
import ir.pelvano.woo.Activities.CheckoutActivity;
import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.Activities.SaleSummaryActivity;
import ir.pelvano.woo.Activities.UserDownloadsActivity;
import ir.pelvano.woo.Activities.UserOrdersActivity;
import ir.pelvano.woo.Activities.WebViewActivity;
import ir.pelvano.woo.Adapters.OrdersAdapter;
import ir.pelvano.woo.Fragments.CheckOutFinalFragment;
import ir.pelvano.woo.Fragments.CheckOutPayFragment;
import ir.pelvano.woo.Fragments.CheckoutDetailFragment;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.CheckItem;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.Utils.StringFactory;
import ir.pelvano.woo.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Checkout, payment, the orders and downloads history. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    static { StubServer.ensureStarted(); }

    /**
     * Every test starts from an empty local database, so cart rows left by an earlier test cannot
     * add to the totals asserted here.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.freshDatabase();
        // What MainActivity sets before the stand-in's checkout fields answer.
        Config.setDefCheckouts();
        // The store answers payments as failed unless a test turns this on; tearDown sets it back
        // so later tests start unpaid as well.
        StoreServer.setPaid(false);
    }

    @After
    public void tearDown() {
        StoreServer.setPaid(false);
    }

    @Test
    public void orderWithCouponReachesStoreAndUnpaidShowsFailure() throws Exception {
        // Only the first product gets the count: product 101 goes in twice and product 107 once.
        CheckoutActivity checkout = checkoutOf(2, 101, 107);
        fillDetails(checkout, "", "", "");
        next(checkout);
        waitFor(() -> step(checkout) instanceof CheckOutPayFragment);
        // Index 0 picks the first shipping method and the first payment method the server offers.
        choose(checkout, 0, 0);
        coupon(checkout, "OFF10");
        assertEquals(checkout.getString(R.string.coupon_confirmed), ShadowToast.getTextOfLatestToast());
        next(checkout);
        // cart 2 x 250000 + 90000, post 30000, 10% off the cart
        assertTotals(checkout, 590000, 30000, 59000, 561000);

        // By the time place returns, the order has been posted; its Intent leads to the payment
        // WebView.
        Intent pay = place(checkout);
        JsonObject order = lastOrder();
        Set<String> lines = new HashSet<>();
        // Lines are compared as a set of "productIdxquantity" strings, so the order of line_items
        // in the stored order does not matter.
        for (JsonElement line : order.getAsJsonArray("line_items"))
            lines.add(line.getAsJsonObject().get("product_id") + "x" + line.getAsJsonObject().get("quantity"));
        assertEquals(new HashSet<>(Arrays.asList("101x2", "107x1")), lines);
        assertEquals("561000", order.get("total").getAsString());
        // The code is lower-cased before comparing, so the check holds whatever case the stored
        // coupon line uses.
        assertEquals("off10", order.getAsJsonArray("coupon_lines").get(0).getAsJsonObject().get("code").getAsString().toLowerCase());
        assertEquals("flat_rate", order.getAsJsonArray("shipping_lines").get(0).getAsJsonObject().get("method_id").getAsString());
        assertEquals("zarinpal", order.get("payment_method").getAsString());
        assertEquals("علی", order.getAsJsonObject("billing").get("first_name").getAsString());
        // The payment Intent carries the server's order id as a String extra named "id".
        assertEquals(String.valueOf(order.get("id").getAsInt()), pay.getStringExtra("id"));

        SaleSummaryActivity summary = payPage(pay);
        // With payment off, the summary shows the failure message and the order stays pending on
        // the server.
        assertEquals("عملیات پرداخت موفقیت آمیز نبود", text(summary, R.id.result_view));
        assertEquals("pending", lastOrder().get("status").getAsString());
        // A freshly built orders screen reads the history, and its first row must show the
        // failed-payment label.
        UserOrdersActivity orders = Robolectric.buildActivity(UserOrdersActivity.class).setup().get();
        assertEquals("تراکنش ناموفق", row(orders, R.id.pay_result));
    }

    @Test
    public void paidOrderListedInHistoryAndDownloads() throws Exception {
        // Payment is turned on before checkout starts, so the server marks this order paid when
        // the payment page is fetched.
        StoreServer.setPaid(true);
        CheckoutActivity checkout = checkoutOf(1, 107);
        fillDetails(checkout, "", "", "");
        next(checkout);
        waitFor(() -> step(checkout) instanceof CheckOutPayFragment);
        // Picks the second shipping method (free) and the second payment method. Traced: 90000
        // cart + 0 shipping − 50000 fixed coupon = 40000.
        choose(checkout, 1, 1);
        coupon(checkout, "takhfif50");
        next(checkout);
        // free shipping, 50000 off
        assertTotals(checkout, 90000, 0, 50000, 40000);
        SaleSummaryActivity summary = payPage(place(checkout));

        assertEquals("از خرید شما متشکریم", text(summary, R.id.result_view));
        // The second child of parent_downloads holds the name of the bought downloadable product.
        assertEquals("کتاب آشپزی", ((TextView) ((ViewGroup) summary.findViewById(R.id.parent_downloads)).getChildAt(1)).getText().toString());
        assertEquals("processing", lastOrder().get("status").getAsString());
        // After a successful payment the local cart table is empty.
        assertTrue(Database.getInstance(summary).orderDao().loadAll().isEmpty());
        UserOrdersActivity orders = Robolectric.buildActivity(UserOrdersActivity.class).setup().get();
        assertEquals("پرداخت موفق", row(orders, R.id.pay_result));
        // The expected amount goes through the same StringFactory formatter as the screen, so the
        // test compares formatted text, not bare digits.
        assertEquals(StringFactory.iranTooman("40000"), row(orders, R.id.total_price));
        // the row, reused for an order of three items, shows all three thumbnails
        View oneItem = rowView(orders);
        // This first row was bound to a one-item order, so its second thumbnail is hidden.
        assertEquals(View.INVISIBLE, oneItem.findViewById(R.id.img_2).getVisibility());
        RecyclerView rv = orders.findViewById(R.id.rv_new);
        OrdersAdapter adapter = (OrdersAdapter) rv.getAdapter();
        // A second history entry with three LINE items is appended at position 1. It is bound into
        // the holder already used for row 0, so the second and third thumbnails must be turned
        // visible again from the data, not left as the earlier binding set them.
        adapter.addOrders(new ArrayList<>(Arrays.asList(DataLayerTest.obj("{id:9,totalPrice:'1',dateTime:'2024-06-01T12:30',"
                + "lineItems:[" + DataLayerTest.LINE + "," + DataLayerTest.LINE + "," + DataLayerTest.LINE + "]}", CheckItem.class))));
        adapter.onBindViewHolder((OrdersAdapter.ViewHolder) rv.getChildViewHolder(oneItem), 1);
        assertEquals(View.VISIBLE, oneItem.findViewById(R.id.img_2).getVisibility());
        assertEquals(View.VISIBLE, oneItem.findViewById(R.id.img_3).getVisibility());

        UserDownloadsActivity downloads = Robolectric.buildActivity(UserDownloadsActivity.class).setup().get();
        assertEquals("کتاب آشپزی", row(downloads, R.id.downloadName));
        // One tap must queue exactly one DownloadManager request, for the file the server lists
        // for the product.
        rowView(downloads).findViewById(R.id.download_button).performClick();
        DownloadManager dm = (DownloadManager) downloads.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("cookbook.txt"));
    }

    @Test
    public void checksStopTheSteps() throws Exception {
        CheckoutActivity checkout = checkoutOf(1, 101);
        EditText first = checkout.findViewById(R.id.first_name);
        fillDetails(checkout, "", "", "");
        // fillDetails always fills the first name, so it is cleared afterwards to hit the
        // required-fields check.
        first.setText("");
        assertStopped(checkout, "لطفاً مقادیر ضروری را تکمیل نمایید", CheckoutDetailFragment.class);
        // Each call below breaks one field and must leave the details step in place: a mail with
        // nothing after "@", a five-digit postal code, a mobile number without its leading zero.
        // Empty mail and postal code pass, as the last call shows.
        fillDetails(checkout, "ali@", "", "");
        assertStopped(checkout, "نشانی پست الکترونیکی اشتباه است", CheckoutDetailFragment.class);
        fillDetails(checkout, "ali@example.com", "12345", "");
        assertStopped(checkout, "کد پستی اشتباه است", CheckoutDetailFragment.class);
        fillDetails(checkout, "", "1234567890", "9121234567");
        assertStopped(checkout, "تلفن همراه اشتباه است", CheckoutDetailFragment.class);
        fillDetails(checkout, "", "", "");
        next(checkout);
        waitFor(() -> step(checkout) instanceof CheckOutPayFragment);

        // On the payment step, going on with no shipping or payment chosen shows a dialog and
        // keeps that step.
        assertStopped(checkout, "لطفاً روش و شیوه ی پرداخت را انتخاب نمایید", CheckOutPayFragment.class);
        coupon(checkout, "nothing");
        assertEquals(checkout.getString(R.string.wrong_coupon_code), ShadowToast.getTextOfLatestToast());
        coupon(checkout, "off10");
        // Applying the same code a second time is rejected with its own toast instead of being
        // counted twice.
        coupon(checkout, "off10");
        assertEquals(checkout.getString(R.string.coupon_already_registered), ShadowToast.getTextOfLatestToast());
        choose(checkout, 0, 0);
        next(checkout);
        // next idles the main looper, so the final step is already in place without polling.
        assertTrue(step(checkout) instanceof CheckOutFinalFragment);

        // The system makes the screen again; the final step comes back from its arguments.
        CheckoutActivity again = controller.recreate().get();
        // Even after a back-stack pop on the recreated screen, the final step must show the
        // earlier totals. Traced: 250000 + 30000 shipping − 10% of 250000 (25000) = 255000.
        again.getSupportFragmentManager().popBackStackImmediate();
        assertTotals(again, 250000, 30000, 25000, 255000);
    }

    // ---- the user's steps ----

    private ActivityController<CheckoutActivity> controller;

    /** Products from the stand-in put in the cart through their pages (count of the first), then the cart's checkout. */
    private CheckoutActivity checkoutOf(int count, int... ids) throws Exception {
        // This first CartActivity only serves as the Context for the product request.
        CartActivity host = Robolectric.buildActivity(CartActivity.class).setup().get();
        AtomicReference<ArrayList<Product>> all = new AtomicReference<>();
        // NetworkCall delivers the product list asynchronously through the callback; waitFor polls
        // until the reference is set.
        new NetworkCall(host, G.ALL_PRODUCT_URL, "PRODUCT", (WCB.ProductCallBack) (products, e) -> all.set(products)).execute();
        waitFor(() -> all.get() != null);
        for (int id : ids) {
            // findFirst().get() throws if the server does not list the requested id.
            Product product = all.get().stream().filter(p -> p.getProductID() == id).findFirst().get();
            ProductPageActivity page = Robolectric.buildActivity(ProductPageActivity.class,
                    new Intent().putExtra("product", product)).setup().get();
            page.findViewById(R.id.add_cart_button).performClick();
            // count is decremented to 1 here and never restored, so only the first product gets
            // the extra quantity. With count 2 there is one plus click.
            for (; count > 1; count--) ShadowDialog.getLatestDialog().findViewById(R.id.plus_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.go_basket).performClick();
        }
        // A new CartActivity is built after the additions so it reads the current cart rows from
        // the database.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.go_checkout).performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        // The controller is kept in a field so checksStopTheSteps can recreate the same screen
        // later.
        controller = Robolectric.buildActivity(CheckoutActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Fills every required field with fixed values. An empty phone argument becomes a valid
     * default mobile number, while mail and postal code are used as given, empty included.
     */
    private void fillDetails(Activity a, String mail, String post, String phone) {
        ((EditText) a.findViewById(R.id.first_name)).setText("علی");
        ((EditText) a.findViewById(R.id.last_name)).setText("رضایی");
        ((EditText) a.findViewById(R.id.city)).setText("تهران");
        ((EditText) a.findViewById(R.id.address_1)).setText("خیابان آزادی");
        ((EditText) a.findViewById(R.id.email)).setText(mail);
        ((EditText) a.findViewById(R.id.postal_code)).setText(post);
        ((EditText) a.findViewById(R.id.cell_phone)).setText(phone.isEmpty() ? "09121234567" : phone);
    }

    private void choose(Activity a, int shipment, int payment) {
        ((PowerSpinnerView) a.findViewById(R.id.transfer_spinner)).selectItemByIndex(shipment);
        ((PowerSpinnerView) a.findViewById(R.id.pay_spinner)).selectItemByIndex(payment);
    }

    /**
     * The switch is clicked only when it is off, so calling this twice in a row does not hide the
     * coupon field again.
     */
    private void coupon(Activity a, String code) {
        SwitchCompat on = a.findViewById(R.id.switch_coupon);
        if (!on.isChecked()) on.performClick();
        ((EditText) a.findViewById(R.id.et_coupon)).setText(code);
        a.findViewById(R.id.coupon_confirm).performClick();
    }

    /**
     * Idling the main looper runs the fragment transactions and dialogs that the send button
     * posted before any assertion runs.
     */
    private void next(Activity a) {
        a.findViewById(R.id.checkout_send).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent place(CheckoutActivity checkout) throws InterruptedException {
        next(checkout);
        // The checkout screen finishes only after the server answers the order post, so the test
        // waits on isFinishing before reading the started Intent.
        waitFor(() -> checkout.isFinishing());
        Intent intent = shadowOf(checkout).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Does the browser's part of the payment page and returns the summary it leads to. */
    private SaleSummaryActivity payPage(Intent pay) throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        // getResponseCode performs the request and follows redirects, so getURL afterwards gives
        // the address the payment flow ends on.
        c.getResponseCode();
        String landed = c.getURL().toString();
        c.disconnect();
        shadowOf(view).getWebViewClient().onPageFinished(view, landed);
        Intent summary = shadowOf(web).getNextStartedActivity();
        assertEquals(SaleSummaryActivity.class.getName(), summary.getComponent().getClassName());
        return Robolectric.buildActivity(SaleSummaryActivity.class, summary).setup().get();
    }

    // ---- what the screens show ----

    private static Fragment step(AppCompatActivity a) {
        // The current checkout step is whatever fragment sits in checkout_container.
        return a.getSupportFragmentManager().findFragmentById(R.id.checkout_container);
    }

    /**
     * Presses next and checks both that a dialog mentions the message and that the given step is
     * still shown.
     */
    private void assertStopped(CheckoutActivity a, String message, Class<?> stays) {
        next(a);
        assertTrue(dialogText().contains(message));
        assertTrue(stays.isInstance(step(a)));
    }

    private void assertTotals(CheckoutActivity a, long cart, long ship, long off, long whole) {
        assertTrue(step(a) instanceof CheckOutFinalFragment);
        assertEquals(StringFactory.iranTooman("" + cart), text(a, R.id.cart_price));
        assertEquals(StringFactory.iranTooman("" + ship), text(a, R.id.shipment_price));
        assertEquals(StringFactory.iranTooman("" + off), text(a, R.id.discount_price));
        assertEquals(StringFactory.iranTooman("" + whole), text(a, R.id.whole_price));
    }

    /**
     * Gathers every TextView in the latest dialog, depth first, so the message check does not
     * depend on that dialog's layout.
     */
    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View rowView(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_new);
        // The list is measured and laid out by hand (320 by 2000) so it creates its row views. The
        // assertion fails if the list has no first row.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        assertNotNull(list.getChildAt(0));
        return list.getChildAt(0);
    }

    private static String row(Activity a, int id) {
        return ((TextView) rowView(a).findViewById(id)).getText().toString();
    }

    /**
     * The last entry in the server's orders list is taken as the order just posted; an empty list
     * fails the test.
     */
    private static JsonObject lastOrder() {
        JsonArray orders = StubServer.ensureStarted().list("orders");
        assertFalse(orders.isEmpty());
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
