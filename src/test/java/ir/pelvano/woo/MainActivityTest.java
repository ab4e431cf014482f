/*
 * Drives MainActivity under Robolectric against the local store server that StubServer starts, and
 * checks what the home, categories and search pages show and where their taps lead. The static
 * helpers share one pattern. They build an activity and poll with StubServer.waitFor until the
 * server's answers reach the views. Then they lay lists out, touch rows and read the intent each
 * tap queued. next pops those queued intents in order, so each check reads the intent of the tap
 * just before it. Each test begins on a fresh database from freshDatabase.
 */
package ir.pelvano.woo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import ir.pelvano.woo.Activities.CategorySelectedActivity;
import ir.pelvano.woo.Activities.FavoritesActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Activities.ProductPageActivity;
import ir.pelvano.woo.Adapters.ProductsAdapter;
import ir.pelvano.woo.Adapters.SearchAdapter;
import ir.pelvano.woo.Fragments.CategoriesFragment;
import ir.pelvano.woo.Fragments.HomeFragment;
import ir.pelvano.woo.Models.BannerView;
import ir.pelvano.woo.Models.CatView;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Objects.Product;
import ir.pelvano.woo.Objects.SearchItem;
import ir.pelvano.woo.stub.StoreServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The static block starts the server when the class loads, before any activity is built, so every
 * fetch made during setup has a server to reach.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static { StubServer.ensureStarted(); }

    /** Starts MainActivity and waits until the home page shows the stand-in's 9 published products. */
    static MainActivity start(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume, so the fragments exist once it returns; their
        // network answers arrive later, hence the polling below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // rv_new counts 9 rows only after the products answer is bound; the null checks let the
        // condition run safely before the fragment and its view exist.
        StubServer.waitFor(() -> page(main, HomeFragment.class) != null && home(main) != null
                && list(home(main), R.id.rv_new).getAdapter().getItemCount() == 9);
        // The categories tab keeps its lists in static fields: its answer must not land in a later test.
        StubServer.waitFor(() -> page(main, CategoriesFragment.class).getView()
                .findViewById(R.id.loading_dialog).getVisibility() == View.GONE);
        return main;
    }

    /**
     * Callers must know HomeFragment is attached: page returns null otherwise and getView would
     * then throw, which is why start checks page first.
     */
    static View home(MainActivity main) {
        return page(main, HomeFragment.class).getView();
    }

    @Before
    public void freshDatabase() throws Exception {
        // Resets the server's data before each test so counts such as the 9 newest products start
        // from the same state.
        StubServer.freshDatabase();
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** Lays the list out on a tall screen and gives the row at the position. */
    static View row(RecyclerView rv, int position) throws InterruptedException {
        StubServer.waitFor(() -> {
            // Measuring exactly 480 by 4000 pixels and laying out inside the polling loop makes
            // RecyclerView create holders for rows far down the list; without a layout pass
            // findViewHolderForAdapterPosition stays null.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder found by the last successful poll is looked up again; the layout already done
        // keeps it in place.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on a list row: down and up at its centre, not soon enough to make a double tap. */
    static void tap(RecyclerView rv, int position) throws InterruptedException {
        // Advancing the main looper's clock by 400 ms puts this tap beyond Android's default 300
        // ms double-tap timeout after any earlier tap, so two taps in a row are not read as a
        // double tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = row(rv, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Both events share the down time t and the up comes 50 ms later, well under the
        // long-press timeout, so the row sees a plain click.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handlers the up event posted, so any activity they start is queued
        // before next reads it.
        shadowOf(getMainLooper()).idle();
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so a second next for the same tap
        // finds null and fails.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        // The component holds only a class name, so the expected class is compared by name.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    static int productOf(Intent productPage) {
        // The product page receives the whole Product as a serializable extra named "product"; its
        // id is what the tests compare, e.g. 101 for the first newest product.
        return ((Product) productPage.getSerializableExtra("product")).getProductID();
    }

    /** Opens a category's products and gives the first one's id. */
    static int firstOfCategory(Intent intent, int id, int count) throws InterruptedException {
        // The intent must already carry the category id, e.g. 21 for the mobile chip; 0 means the
        // extra was missing.
        assertEquals(id, intent.getIntExtra("id", 0));
        CategorySelectedActivity cat = Robolectric.buildActivity(CategorySelectedActivity.class, intent).setup().get();
        RecyclerView rv = cat.findViewById(R.id.rv_new);
        // the loading row counts as one item until the answer replaces it
        StubServer.waitFor(() -> rv.getAdapter().getItemCount() == count && !((ProductsAdapter) rv.getAdapter()).loading);
        // Clicking row 0 opens ProductPageActivity for the first product, whose id the caller
        // compares.
        row(rv, 0).performClick();
        return productOf(next(cat, ProductPageActivity.class));
    }

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type, or null while none is attached; start
        // and home rely on that null while the pager is still being filled.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void startShowsStoreSavesSettingsAndSecondStartRestoresThem() throws Exception {
        // ensureStarted hands back the running server, so its stats list can be read directly.
        StoreServer server = StubServer.ensureStarted();
        MainActivity main = start(new Intent());
        View home = home(main);
        View newest = row(list(home, R.id.rv_new), 0);
        assertEquals("پوشاک و صوتی نگار", ((TextView) newest.findViewById(R.id.sales_name)).getText().toString());
        newest.performClick();
        assertEquals(101, productOf(next(main, ProductPageActivity.class)));
        // its row, reused for an undiscounted product and back, shows the old price again
        RecyclerView.ViewHolder reused = list(home, R.id.rv_new).findViewHolderForAdapterPosition(0);
        // Rebinding the same holder to position 1 and back to 0 checks that a discounted product
        // bound after an undiscounted one shows its old price again.
        list(home, R.id.rv_new).getAdapter().bindViewHolder(reused, 1);
        list(home, R.id.rv_new).getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.oldProductPrice).getVisibility());
        // The slider's first child is its ViewPager; the 2 slides and 2 small banners come from
        // the settings answer.
        assertEquals(2, ((ViewPager) ((ViewGroup) home.findViewById(R.id.imageSlider)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((GridView) home.findViewById(R.id.small_banner_layout)).getAdapter().getCount());
        // the sections in the settings' order: three category rows and two big banners among them
        ViewGroup sections = home.findViewById(R.id.parent_variable_views);
        StringBuilder kinds = new StringBuilder();
        // Each section becomes one letter: C for a CatView, B for a BannerView, - otherwise; the
        // expected 11 letters put the first category row at index 5, which the next lines read.
        for (int i = 0; i < sections.getChildCount(); i++)
            kinds.append(sections.getChildAt(i) instanceof CatView ? "C" : sections.getChildAt(i) instanceof BannerView ? "B" : "-");
        assertEquals("-----CBCCB-", kinds.toString());
        CatView clothes = (CatView) sections.getChildAt(5);
        assertEquals("پوشاک", ((TextView) clothes.findViewById(R.id.name)).getText().toString());
        StubServer.waitFor(() -> list(clothes, R.id.recyclerView).getAdapter().getItemCount() == 3);
        clothes.findViewById(R.id.full).performClick();
        // The row's full button opens FavoritesActivity with the category URL ending in that row's
        // id, 10.
        assertEquals(G.CATEGORY_URL + "10", next(main, FavoritesActivity.class).getStringExtra("url"));
        assertEquals("فروشگاه پلوانو", main.getSupportActionBar().getTitle());
        // Page 3 of the pager is the home page shown at start.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // the settings plugin's notice becomes a notification; the device's stats go once
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, the one built from the settings' notice.
        StubServer.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("تخفیف ویژه", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        // a notice without an image is shown as well, only without the large icon
        new NotificationBroadcast().onReceive(main, new Intent().putExtra("title", "بدون تصویر"));
        assertEquals("بدون تصویر", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        // The saved settings live in the preferences file named config_v101.
        SharedPreferences sp = main.getSharedPreferences("config_v101", Context.MODE_PRIVATE);
        StubServer.waitFor(() -> sp.contains("checkouts") && server.list("stats").size() > 0);
        // The stats count is kept so the second start at the end can show it sent none.
        int stats = server.list("stats").size();
        assertEquals("فروشگاه پلوانو", sp.getString("app_name", ""));

        // pull to refresh (its listener stands in for the drag, whose animation never ends here)
        // fetches the settings again and rebuilds the sections and the three tag chips
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener, read here by
        // reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first lets the wait below end only once the page's refresh handler
        // turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StubServer.waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.chip_parent)).getChildCount());
        // Still 11 sections after the refresh shows the rebuild replaces the old sections instead
        // of adding to them.
        assertEquals(11, sections.getChildCount());
        StubServer.waitFor(() -> sp.contains("items") && sp.contains("checkouts"));

        // A second start restores the saved settings before its own fetch answers.
        Config.defaultValues();
        Config.setDefCheckouts();
        // Only create() runs, so the asserts see what onCreate restored before any network answer.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals("فروشگاه پلوانو", Config.appName);
        assertEquals(10, Config.items.size());
        assertEquals(3, Config.tags.size());
        assertEquals("rem", Config.checkouts.get("company"));
        assertNotNull(((ViewPager) second.findViewById(R.id.viewpager)).getAdapter());
        // An unchanged count shows the second start sent no new stats entry.
        assertEquals(stats, server.list("stats").size());
    }

    @Test
    public void toWherePicksThePage() throws Exception {
        // Parallel arrays: "acc" should open page 0 with the account item selected, "cat" page 2
        // with the category item.
        String[] where = {"acc", "cat"};
        int[] pages = {0, 2}, items = {R.id.account, R.id.category};
        MainActivity main = null;
        for (int i = 0; i < where.length; i++) {
            main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toWhere", where[i])).setup().get();
            ViewPager pager = main.findViewById(R.id.viewpager);
            // The pager's adapter is set once the activity has built its pages, so the current
            // item is read only after that.
            StubServer.waitFor(() -> pager.getAdapter() != null);
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(items[i], ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        }
        // the bottom navigation's cart item ("favorites") shows the cart page
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.favorites);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void tagChipAndCategoryDrillDownReachCategoryProducts() throws Exception {
        MainActivity main = start(new Intent());
        View cats = page(main, CategoriesFragment.class).getView();
        TabLayout tabs = cats.findViewById(R.id.tab_layout);
        // Four tabs appear once the categories answer arrives; the chip and tab steps below depend
        // on them.
        StubServer.waitFor(() -> tabs.getTabCount() == 4);

        // the tag chip "موبایل" (category 21, a leaf) opens its products
        ViewGroup chips = home(main).findViewById(R.id.chip_parent);
        // The chip second from the end is picked by position; trim allows for spaces around its
        // text.
        Chip mobile = (Chip) chips.getChildAt(chips.getChildCount() - 2);
        assertEquals("موبایل", mobile.getText().toString().trim());
        mobile.performClick();
        // Category 21 is a leaf with one product, 104.
        assertEquals(104, firstOfCategory(next(main, CategorySelectedActivity.class), 21, 1));
        // After the chip opens its category, the categories page is expected on tab 1.
        assertEquals(1, tabs.getSelectedTabPosition());

        // categories tab: the first tab lists the children of "پوشاک"; "کفش" is a leaf
        tabs.getTabAt(0).select();
        RecyclerView rv = list(cats, R.id.rv_new);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 of the first tab is category 12, a leaf, so the tap opens its products rather than
        // a sublist.
        tap(rv, 1);
        assertEquals(103, firstOfCategory(next(main, CategorySelectedActivity.class), 12, 1));
        // a leaf top category ("خانه و آشپزخانه") lists itself; back returns to the first tab's list
        tabs.getTabAt(3).select();
        tap(rv, 0);
        // Tab 3's only row is the top category itself, id 40 with product 109, and this drill
        // leaves the back button visible.
        assertEquals(109, firstOfCategory(next(main, CategorySelectedActivity.class), 40, 1));
        View back = cats.findViewById(R.id.back_button);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Back returns to tab 0 with its 2 children listed again.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsProductsAndCategory() throws Exception {
        MainActivity main = start(new Intent());
        ((SearchView) main.findViewById(R.id.search_view)).setQuery("هدفون", true);
        RecyclerView results = main.findViewById(R.id.rv_search);
        StubServer.waitFor(() -> results.getVisibility() == View.VISIBLE);
        // Of the 3 results, row 1 is product 106 and row 2 is category 22.
        assertEquals(3, results.getAdapter().getItemCount());
        tap(results, 1);
        assertEquals(106, productOf(next(main, ProductPageActivity.class)));
        tap(results, 2);
        assertEquals(22, next(main, CategorySelectedActivity.class).getIntExtra("id", 0));
        // Back closes the search results rather than the activity.
        main.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());

        // results bind with no stored products; a product without one opens nothing
        SearchAdapter unmatched = new SearchAdapter(main);
        unmatched.addResults(new ArrayList<>(Arrays.asList(new SearchItem(999, "ناپیدا", 1, "empty"),
                new SearchItem(22, "هدفون", 2, "empty"))), new ArrayList<>());
        results.setAdapter(unmatched);
        results.setVisibility(View.VISIBLE);
        // Row 0 is a product result (type 1) with id 999 and no stored product, so the tap starts
        // nothing.
        tap(results, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(results, 1);
        // Row 1 is a category result (type 2) and still opens category 22.
        assertEquals(22, next(main, CategorySelectedActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void connectionErrorRetriesOnceTheStoreAnswersAgain() throws Exception {
        StoreServer server = StubServer.ensureStarted();
        // The port is kept so the server can be reopened at the same address the app already uses.
        int port = URI.create(server.baseUrl()).getPort();
        // Clearing the flag makes the wait below end only on this test's error dialog.
        G.errorAlive = false;
        // With the server stopped, the fetches made at startup fail.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.waitFor(() -> G.errorAlive);
        Dialog error = ShadowDialog.getLatestDialog();
        // The dialog's content holds one card whose first child is the title text.
        ViewGroup card = (ViewGroup) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("خطا در ارتباط", ((TextView) card.getChildAt(0)).getText().toString());
        // the settings' failure closes their spinner and the pages are made with the defaults
        StubServer.waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);

        // the same stand-in answers again on its port (its own start does this on a daemon thread)
        Thread reopen = new Thread(() -> {
            try {
                server.open(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        reopen.setDaemon(true);
        reopen.start();
        // join waits until open has returned before the card is tapped.
        reopen.join();
        // Tapping the card is expected to close the dialog, clear the flag and start MainActivity
        // again.
        card.performClick();
        assertTrue(!G.errorAlive && !error.isShowing());
        // The restart's intent is run through start, which waits for the 9 products, so the retry
        // must reach the reopened server.
        start(next(main, MainActivity.class));
    }
}
