/*
 * Robolectric tests of the product lists: the "see all" list opened from the home screen, the
 * favorites list, the sort and filter screens both launch for a result, and the navigation
 * drawer's targets. The choose helper plays the whole result round trip: it reads the intent the
 * list started, builds the sort or filter screen from it, lets the caller tap, waits for the
 * screen to finish and feeds its result back to the list. The names helper joins the shown names
 * with '|', so order and contents compare as one string.
 */
package ir.pelvano.woo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.navigation.NavigationView;

import ir.pelvano.woo.Activities.FavoritesActivity;
import ir.pelvano.woo.Activities.FilterActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.Activities.SortActivity;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The server is started in the static block, before G loads, so the list URLs point at it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    static { StubServer.ensureStarted(); }

    @Before
    public void freshDatabase() throws Exception {
        // A new Room instance each test keeps favorites from one test out of the next.
        StubServer.freshDatabase();
    }

    /**
     * Each row is reached through MainActivityTest.row, which lays out position i. Every name is
     * followed by '|', so an empty list gives "".
     */
    static String names(RecyclerView rv) throws InterruptedException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            b.append(((TextView) MainActivityTest.row(rv, i).findViewById(R.id.textViewProductName)).getText()).append('|');
        return b.toString();
    }

    /** Taps the list's sort or filter button, acts on the screen it opens and hands its answer back. */
    static void choose(FavoritesActivity list, int button, Class<? extends Activity> screen, Consumer<Activity> act) {
        list.findViewById(button).performClick();
        // Sort and filter are started for a result, which is why the for-result queue is read
        // here.
        ShadowActivity.IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(screen.getName(), sent.intent.getComponent().getClassName());
        // The sort or filter screen is built from the very intent the list sent, so it gets the
        // list's current choices.
        Activity s = Robolectric.buildActivity(screen, sent.intent).setup().get();
        act.accept(s);
        // The looper gets 300 ms so any delayed finish the screen posts can run before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(s.isFinishing());
        // receiveResult matches the request by its intent and hands the screen's result code and
        // data to the list's onActivityResult.
        shadowOf(list).receiveResult(sent.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void seeAllListsTheProductsAndSortAndFilterChangeTheList() throws Exception {
        MainActivity main = MainActivityTest.start(new Intent());
        MainActivityTest.home(main).findViewById(R.id.tv_full_new).performClick();
        Intent all = MainActivityTest.next(main, FavoritesActivity.class);
        // The "see all" list is told which URL to load through the "url" extra.
        assertEquals(G.PRODUCT_URL, all.getStringExtra("url"));
        FavoritesActivity list = Robolectric.buildActivity(FavoritesActivity.class, all).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_new);
        // The catalogue has nine products. The order they arrive in is kept, because the "new"
        // sort must bring it back.
        StubServer.waitFor(() -> rv.getAdapter().getItemCount() == 9);
        String received = names(rv);

        choose(list, R.id.sorts, SortActivity.class, s -> s.findViewById(R.id.sort_cheap).performClick());
        // Cheapest first, so the prefix holds the three lowest prices and the suffix the two
        // highest.
        assertTrue(names(rv).startsWith("ماگ سرامیکی|کتاب الکترونیک آموزش آشپزی|رمان کلاسیک|"));
        assertTrue(names(rv).endsWith("|هدفون بی‌سیم|گوشی موبایل|"));
        choose(list, R.id.sorts, SortActivity.class, s -> s.findViewById(R.id.sort_expensive).performClick());
        assertTrue(names(rv).startsWith("گوشی موبایل|هدفون بی‌سیم|کفش ورزشی|"));

        // 100,000 < price < 1,000,000 and in stock: the wired headphones (out of stock) drop out
        choose(list, R.id.filters, FilterActivity.class, f -> {
            ((RangeBar) f.findViewById(R.id.rangebar)).setRangePinsByIndices(4, 8);
            // The pins at indices 4 and 8 set the price bounds, and the stock box removes
            // out-of-stock items.
            f.findViewById(R.id.checkbox_stock).performClick();
            f.findViewById(R.id.bt_confirm).performClick();
        });
        // Four products are left in range and in stock.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(!names(rv).contains("هدفون سیمی") && names(rv).contains("رمان کلاسیک"));
        // the filter screen keeps the range and stock; with discount only the shirt is left
        choose(list, R.id.filters, FilterActivity.class, f -> {
            // The range and stock choices persist, so only discount is added here.
            f.findViewById(R.id.checkbox_discount).performClick();
            f.findViewById(R.id.bt_confirm).performClick();
        });
        assertEquals("پیراهن مردانه نخی|", names(rv));
        // The shirt is on sale, so its old price shows.
        assertEquals(View.VISIBLE, MainActivityTest.row(rv, 0).findViewById(R.id.oldProductPrice).getVisibility());
        // "new" gives back the received list
        choose(list, R.id.sorts, SortActivity.class, s -> s.findViewById(R.id.sort_new).performClick());
        // The whole received list comes back, nine names in their original order, so "new" also
        // drops the filter.
        assertEquals(received, names(rv));
    }

    @Test
    public void favoriteAppearsInTheFavoritesListAndDrawerReachesItsScreens() throws Exception {
        MainActivity main = MainActivityTest.start(new Intent());
        // Tapping the first home row opens that product's page, whose intent is then used to build
        // it.
        MainActivityTest.row(MainActivityTest.list(MainActivityTest.home(main), R.id.rv_new), 0).performClick();
        ProductPageActivity page = Robolectric.buildActivity(ProductPageActivity.class,
                MainActivityTest.next(main, ProductPageActivity.class)).setup().get();
        page.findViewById(R.id.favorite_button).performClick();

        // The drawer is the content view's first child, and its NavigationView is the drawer's
        // second child.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        NavigationView nav = (NavigationView) drawer.getChildAt(1);
        // The order of the items matches the order of the expected string below.
        int[] items = {R.id.nav_blog, R.id.nav_about, R.id.nav_rules, R.id.nav_contact, R.id.nav_vendor, R.id.nav_home, R.id.nav_favorites};
        StringBuilder screens = new StringBuilder();
        Intent it = null;
        for (int item : items) {
            nav.getMenu().performIdentifierAction(item, 0);
            it = shadowOf(main).getNextStartedActivity();
            // Each entry is the simple class name plus the type, toWhere and from extras; a
            // missing extra appends "null".
            screens.append(it.getComponent().getClassName().replaceAll(".*\\.", "")).append(' ')
                    .append(it.getStringExtra("type")).append(it.getStringExtra("toWhere")).append(it.getStringExtra("from")).append('|');
        }
        assertEquals("BlogActivity nullnullnull|AboutActivity aboutnullnull|AboutActivity rulenullnull|"
                + "AboutActivity contactnullnull|SalesActivity nullnullnull|MainActivity nullhomenull|"
                + "FavoritesActivity nullnullfavorite|", screens.toString());

        // The last item opened the favorites, so its intent builds that screen.
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, it).setup().get();
        assertEquals("پیراهن مردانه نخی|", names(favorites.findViewById(R.id.rv_new)));
        // sort and filter work on the favorites
        choose(favorites, R.id.sorts, SortActivity.class, s -> s.findViewById(R.id.sort_cheap).performClick());
        choose(favorites, R.id.filters, FilterActivity.class, f -> {
            ((RangeBar) f.findViewById(R.id.rangebar)).setRangePinsByIndices(0, 19);
            f.findViewById(R.id.bt_confirm).performClick();
        });
        assertEquals("پیراهن مردانه نخی|", names(favorites.findViewById(R.id.rv_new)));
    }
}
