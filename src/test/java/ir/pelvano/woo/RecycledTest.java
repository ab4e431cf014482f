/*
 * Robolectric tests of three screens in the Recycled package: a two-tab pager, an endless product
 * grid that loads more as it scrolls, and a screen whose buttons call WordPress and WooCommerce
 * endpoints and show the replies in dialogs. dialogText reads the message of the latest dialog. A
 * count of live Volley NetworkDispatcher threads checks how many request queues the taps create.
 */
package ir.pelvano.woo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.tabs.TabLayout;

import ir.pelvano.woo.Adapters.ProductsAdapter;
import ir.pelvano.woo.Objects.Config;
import ir.pelvano.woo.Recycled.DuplicateActivity;
import ir.pelvano.woo.Recycled.FragmentTest;
import ir.pelvano.woo.Recycled.TestAdapterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecycledTest {
    static { StubServer.ensureStarted(); }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Before any dialog exists this returns "", so the waitFor loops keep polling instead of
        // throwing.
        return d == null ? "" : String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void fragmentTestShowsTwoTabPages() {
        // its pages are the launcher's Home and Cart tabs; started on its own, as in a fresh
        // process, it finds none of the settings' lists that the launcher sets
        Config.smallBanners = Config.bigBanners = Config.slides = Config.intros = null;
        Config.cats = Config.items = Config.tags = null;
        Activity a = Robolectric.buildActivity(FragmentTest.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Page 2", tabs.getTabAt(0).getText().toString());
        assertEquals("Page 3", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Idling the looper lets the tab selection reach the pager.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void endlessGridGrowsOnScroll() throws Exception {
        Activity a = Robolectric.buildActivity(TestAdapterActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerViewProducts);
        ProductsAdapter adapter = (ProductsAdapter) rv.getAdapter();
        // The first page is in once at least four items show and the adapter has stopped loading.
        StubServer.waitFor(() -> adapter.getItemCount() >= 4 && !adapter.loading);
        // the grid fills what the screen shows; then it waits for a scroll
        int[] last = {-1};
        // The loop repeats in 3-second steps of looper time until the item count stops changing;
        // last[0] holds the count from the step before.
        StubServer.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            boolean still = last[0] == adapter.getItemCount();
            last[0] = adapter.getItemCount();
            return still;
        });
        // Products arrive in pages of four, so a settled count is a multiple of 4.
        assertEquals(0, last[0] % 4);
        // The large scroll reaches the end of the grid, which requests the next page.
        rv.scrollBy(0, 100000);
        StubServer.waitFor(() -> adapter.getItemCount() > last[0] && !adapter.loading);
        assertEquals(0, adapter.getItemCount() % 4);
    }

    @Test
    public void duplicateButtonsShowWordPressFields() throws Exception {
        // The live dispatcher threads are counted before the screen starts, so only its own queues
        // are measured.
        long dispatchers = dispatchers();
        Activity a = Robolectric.buildActivity(DuplicateActivity.class).setup().get();
        // the signed products call at start has no valid key: the stand-in's refusal is shown
        StubServer.waitFor(() -> dialogText().contains("woocommerce_rest_authentication_error"));
        a.findViewById(R.id.users).performClick();
        // Each button's reply replaces the latest dialog's message, so each wait checks for that
        // call's own field.
        StubServer.waitFor(() -> dialogText().equals("مدیر فروشگاه"));
        a.findViewById(R.id.post_title).performClick();
        StubServer.waitFor(() -> dialogText().equals("راهنمای انتخاب سایز لباس"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the taps share the screen's one request queue (4 dispatchers; another queue's worth of slack)
        a.findViewById(R.id.tags).performClick();
        assertTrue(dispatchers() - dispatchers <= 8);
    }

    private static long dispatchers() {
        // Each Volley request queue runs its own NetworkDispatcher threads, so the count of live
        // ones tracks the queues that were started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }
}
