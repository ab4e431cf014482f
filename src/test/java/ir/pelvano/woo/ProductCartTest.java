/*
 * Robolectric tests that drive the product page, its add-to-cart dialog, the cart list and the
 * favorites list against the server StubServer starts, checking both the screens and what lands in
 * the Room database. The helpers work as a chain: fetch loads a product over the app's own
 * NetworkCall, page opens ProductPageActivity with that product as an extra, and addToCart pushes
 * it through the dialog and returns the newest stored order. Before each test the Room singleton
 * is dropped so the database starts empty. Tests that need attribute term names or the stored
 * settings call start() first, so that MainActivity saves them.
 */
package ir.pelvano.woo;

import static ir.pelvano.woo.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.powerspinner.PowerSpinnerView;

import ir.pelvano.woo.Activities.CartActivity;
import ir.pelvano.woo.Activities.CheckoutActivity;
import ir.pelvano.woo.Activities.FavoritesActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.Networking.NetworkCall;
import ir.pelvano.woo.Networking.WCB;
import ir.pelvano.woo.Objects.Order;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.Utils.StringFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The static block must start the server before G is loaded, so the app's addresses already point
 * at it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCartTest {
    static { StubServer.ensureStarted(); }

    /** Fetches the stand-in's products the way the lists do and returns one by id. */
    static Product fetch(int id) throws Exception {
        // A bare Activity serves only as the context NetworkCall needs; setupActivity creates and
        // resumes it.
        Activity a = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the lambda hand its find back out, since captured locals must
        // be effectively final.
        Product[] found = new Product[1];
        // The cast fixes which WCB callback interface the lambda implements. The callback keeps
        // the product whose id matches, so an id the server lacks leaves found[0] null until
        // waitFor fails at 20 seconds.
        new NetworkCall(a, G.ALL_PRODUCT_URL, "PRODUCT", (WCB.ProductCallBack) (list, e) -> {
            for (Product p : list) if (p.getProductID() == id) found[0] = p;
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The request runs on the thread pool. waitFor keeps idling the main looper, where
        // AsyncTask delivers its results, until the product turns up.
        waitFor(() -> found[0] != null);
        return found[0];
    }

    /** The app's start: it stores the settings (Dokan on) and the attributes' terms. */
    static void start() throws Exception {
        // setup() runs create, start and resume, and MainActivity's start is what requests the
        // settings and the attribute terms.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once all seven terms the server serves are stored, because CartDialog
        // needs them to turn variation slugs into names.
        waitFor(() -> db().termDao().loadAllTerms().size() == 7);
    }

    static ProductPageActivity page(Product p) {
        // The product travels under the "product" extra, and setup() carries the page through
        // resume so its views are filled in.
        return Robolectric.buildActivity(ProductPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductPageActivity.class).putExtra("product", p)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Database db() {
        // This returns the Room singleton, which is rebuilt on first use after freshDatabase has
        // cleared it.
        return Database.getInstance(RuntimeEnvironment.getApplication());
    }

    @Before
    public void freshDatabase() throws Exception {
        // Without this step the singleton would survive into the next test, still bound to the
        // previous test's app files, along with its orders and favorites.
        StubServer.freshDatabase();
    }

    /** Opens CartDialog from the page, sets the count with plus/minus and sends it to the cart. */
    static Order addToCart(ProductPageActivity page, int plus, int minus, Runnable choose) throws Exception {
        page.findViewById(R.id.add_cart_button).performClick();
        // The click has just shown CartDialog, so the latest dialog is that one.
        Dialog d = ShadowDialog.getLatestDialog();
        // go_basket stays disabled until the dialog has what it needs (for a variable product, its
        // variations). Waiting on it keeps the taps below from racing the load.
        waitFor(() -> d.findViewById(R.id.go_basket).isEnabled());
        // choose runs after loading and before the count buttons, so it can pick options or change
        // the count field first.
        if (choose != null) choose.run();
        // All plus taps come before the minus taps. For example, from an emptied field, plus, plus
        // and minus give 1+1=2, 3, then 2.
        for (int i = 0; i < plus; i++) d.findViewById(R.id.plus_button).performClick();
        for (int i = 0; i < minus; i++) d.findViewById(R.id.minus_button).performClick();
        d.findViewById(R.id.go_basket).performClick();
        // Sending the line to the cart must both close the dialog and start CartActivity.
        assertTrue(!d.isShowing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        // The newest order is taken as the last entry loadAll returns. If nothing was stored, the
        // index is -1 and the call throws.
        List<Order> orders = db().orderDao().loadAll();
        return orders.get(orders.size() - 1);
    }

    @Test
    public void productPageShowsFieldsAndFavoriteIsListed() throws Exception {
        // start() stores the settings that turn on the vendor's store name on the page.
        start();
        // Product 101 has a sale price of 250000 and a regular price of 320000. The regular price
        // goes to old_price and is drawn struck through.
        ProductPageActivity a = page(fetch(101));
        assertEquals("پیراهن مردانه نخی", text(a, R.id.product_name));
        assertEquals(StringFactory.iranTooman("250000"), text(a, R.id.product_price));
        TextView old = a.findViewById(R.id.old_price);
        assertEquals(StringFactory.iranTooman("320000"), old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("پیراهن نخی خنک و سبک برای تابستان.", text(a, R.id.product_description).trim());
        assertEquals(a.getString(R.string.scr_in_stock), text(a, R.id.product_stock));
        assertEquals("فروشگاه: پوشاک و صوتی نگار", text(a, R.id.store_name));
        // Product 106 is the catalogue's out-of-stock item.
        ProductPageActivity out = page(fetch(106));
        assertEquals(out.getString(R.string.scr_out_of_stock), text(out, R.id.product_stock));

        // Tapping the image opens it in a dialog.
        a.findViewById(R.id.product_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.favorite_button).performClick();
        // The favorite flag is written to the stored product row, which the favorites list reads.
        assertTrue(db().productDao().loadProductById(101).isFavorite());

        // The "from" value "favorite" makes FavoritesActivity list the stored favorites rather
        // than a fetched list.
        FavoritesActivity fav = Robolectric.buildActivity(FavoritesActivity.class,
                new Intent().putExtra("from", "favorite")).setup().get();
        RecyclerView rv = fav.findViewById(R.id.rv_new);
        assertEquals(1, rv.getAdapter().getItemCount());

        // A second tap takes it off the list again.
        a.findViewById(R.id.favorite_button).performClick();
        // The list is read when the activity is built, so a fresh instance is needed to see the
        // removal.
        fav = Robolectric.buildActivity(FavoritesActivity.class, new Intent().putExtra("from", "favorite")).setup().get();
        assertEquals(0, ((RecyclerView) fav.findViewById(R.id.rv_new)).getAdapter().getItemCount());
    }

    @Test
    public void simpleProductGoesToCartAndCheckout() throws Exception {
        // No start() here: a simple product needs neither terms nor settings.
        ProductPageActivity page = page(fetch(101));
        // an emptied count field counts as 1 for plus and minus
        Order o = addToCart(page, 2, 1, () -> ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.count_et)).setText(""));
        // Count trace: the emptied field is taken as 1, so plus and plus give 2 then 3, and minus
        // gives 2. The whole price is then 2 × 250000 = 500000.
        assertEquals(101, o.getProductId());
        assertEquals("2", o.getCount());
        assertEquals("250000", o.getSinglePrice());
        assertEquals("500000", o.getWholePrice());

        // CartActivity builds its rows from the orders in the database.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.list_view);
        // Passing a null convertView makes the adapter inflate and bind a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("پیراهن مردانه نخی", ((TextView) row.findViewById(R.id.product_name)).getText().toString());
        assertEquals(StringFactory.iranTooman("250000"), ((TextView) row.findViewById(R.id.product_price)).getText().toString());
        assertEquals(StringFactory.iranTooman("500000"), ((TextView) row.findViewById(R.id.order_price)).getText().toString());
        assertEquals("2", ((EditText) row.findViewById(R.id.order_count)).getText().toString());
        // the count the line shows is the count its order takes into checkout
        row.findViewById(R.id.plus_order).performClick();

        // After the row's plus, the count is 3, so the order sent is 3 × 250000 = 750000.
        cart.findViewById(R.id.go_checkout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        // The orders reach CheckoutActivity as one serializable list extra.
        assertEquals(1, ((List<?>) next.getSerializableExtra("orders")).size());
        Order sent = (Order) ((List<?>) next.getSerializableExtra("orders")).get(0);
        assertEquals("3", sent.getCount());
        assertEquals("750000", sent.getWholePrice());
        ((EditText) row.findViewById(R.id.order_count)).setText("");
        // With the count field emptied, the row shows one unit's price, so an empty count is
        // priced as 1.
        assertEquals(StringFactory.iranTooman("250000"), ((TextView) row.findViewById(R.id.order_price)).getText().toString());

    }

    @Test
    public void variableProductIsPricedByItsVariation() throws Exception {
        // CartDialog maps the variations' slugs to the names of the terms stored at start.
        start();

        // Product 102 is variable, so its price comes from the variation the chosen options match.
        ProductPageActivity page = page(fetch(102));
        // the count waits for the variations, as the buttons do
        page.findViewById(R.id.add_cart_button).performClick();
        // The count field stays disabled until the variations arrive, just as go_basket does.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.count_et).isEnabled());
        // The first dialog is closed so that addToCart's own click opens a new one, which
        // getLatestDialog then returns.
        ShadowDialog.getLatestDialog().dismiss();
        // One plus from the default count of 1 gives the count of 2 asserted below.
        Order o = addToCart(page, 1, 0, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView price = d.findViewById(R.id.product_price);
            // قرمز + کوچک is variation 201.
            assertEquals(StringFactory.iranTooman("180000"), price.getText().toString());
            ((PowerSpinnerView) d.findViewById(R.id.pay_spinner)).selectItemByIndex(1);
            // Index 1 of the second option's spinner selects variation 202, priced at 195000.
            assertEquals(StringFactory.iranTooman("195000"), price.getText().toString());
        });
        // option2 records the spinner index that was chosen, here 1.
        assertEquals(202, o.getVariationId());
        assertEquals(1, o.getOption2());
        assertEquals("195000", o.getSinglePrice());
        assertEquals("2", o.getCount());
        // The whole price is 2 × 195000 = 390000.
        assertEquals("390000", o.getWholePrice());

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        // The cart row shows the variation's total, not the product's own price.
        assertEquals(StringFactory.iranTooman("390000"), ((TextView) row.findViewById(R.id.order_price)).getText().toString());

        // an option that no variation has leaves the price at 0, and plus still counts
        Product green = fetch(103);
        // Adding a value that no variation of product 103 has under this attribute means nothing
        // matches the default selection.
        green.getAttrs().put("رنگ", new ArrayList<>(Arrays.asList("سبز")));
        Order none = addToCart(page(green), 1, 0, null);
        assertEquals("2", none.getCount());
        // With no matching variation the unit price stays 0, so 2 × 0 = 0, while the count still
        // rises from 1 to 2.
        assertEquals("0", none.getWholePrice());
    }

    @Test
    public void removingOrdersEmptiesTheCart() throws Exception {
        // The Cart tab, empty at first, lists the lines added meanwhile once the main screen is back.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("toWhere", "cart")).setup();
        MainActivity main = host.get();
        // The tab's views are built asynchronously, so the test waits until cart_empty exists.
        waitFor(() -> main.findViewById(R.id.cart_empty) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_empty).getVisibility());
        // Pausing and stopping, then restarting and resuming after the adds, mirrors going to the
        // product pages and back.
        host.pause().stop();
        addToCart(page(fetch(101)), 0, 0, null);
        addToCart(page(fetch(108)), 0, 0, null);
        // Returning to the screen rereads the orders, so both new lines appear.
        host.restart().resume();
        // Each line's total follows its own price; a removed line leaves the checkout.
        ListView list = main.findViewById(R.id.list_view);
        assertEquals(View.GONE, main.findViewById(R.id.cart_empty).getVisibility());
        View row0 = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        row0.findViewById(R.id.plus_order).performClick();
        // The row order is not fixed by the test, so it checks which product row 0 holds and picks
        // the expected numbers to match.
        boolean shirt = ((TextView) row0.findViewById(R.id.product_name)).getText().toString().equals("پیراهن مردانه نخی");
        // After one plus the count is 2: 2 × 250000 = 500000 for the shirt, or 2 × 150000 = 300000
        // for product 108.
        assertEquals(StringFactory.iranTooman(shirt ? "500000" : "300000"),
                ((TextView) row0.findViewById(R.id.order_price)).getText().toString());
        // The garbage button drops the line from the adapter and from the checkout list built
        // afterwards.
        row0.findViewById(R.id.garbage).performClick();
        assertEquals(1, list.getAdapter().getCount());
        main.findViewById(R.id.go_checkout).performClick();
        List<?> sent = (List<?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("orders");
        assertEquals(1, sent.size());
        // The line that remains is the product that was not removed.
        assertEquals(shirt ? 108 : 101, ((Order) sent.get(0)).getProductId());

        // A new CartActivity loads the one order still stored.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        list = cart.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.garbage).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Removing the last line also deletes its order from the database.
        assertEquals(0, db().orderDao().loadAll().size());

        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty).getVisibility());
        // On an empty cart the checkout button becomes a continue-shopping button.
        assertEquals(cart.getString(R.string.continue_purchase), text(cart, R.id.go_checkout));
        cart.findViewById(R.id.go_checkout).performClick();
        // The button then just finishes the screen and starts no other activity.
        assertTrue(cart.isFinishing());
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }
}
