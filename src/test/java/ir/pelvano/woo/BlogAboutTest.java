/*
 * Drives the blog and about screens against the local HTTP server that StubServer starts once for
 * the class. Both tests begin at MainActivity and reach the next screen through drawer, which taps
 * a navigation item and hands back the Intent it started. Each test then builds that screen from
 * the Intent. The blog test waits for the posts and chip labels to load, filters by one chip and
 * opens the only post left. The about test walks three drawer items, each time from the previous
 * about screen, and checks the title, the loaded URL and the server's answer.
 */
package ir.pelvano.woo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import ir.pelvano.woo.Activities.AboutActivity;
import ir.pelvano.woo.Activities.BlogActivity;
import ir.pelvano.woo.Activities.BlogInsideActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Objects.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlogAboutTest {
    static { StubServer.ensureStarted(); }

    /** Picks an item of the screen's drawer and returns the screen it starts. */
    static Intent drawer(Activity a, int item) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The NavigationView is reached by position: the second child of the content root's first
        // child. Every caller depends on the layout keeping the drawer there.
        NavigationView nav = (NavigationView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        // performIdentifierAction runs the same handler a tap on the menu item runs; flag 0 asks
        // for no special behaviour.
        nav.getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity removes the queued Intent as it returns it. Each call therefore
        // sees only what was started since the previous one, and null if nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void blogChipFiltersPostsAndPostOpens() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = drawer(main, R.id.nav_blog);
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, i).setup().get();
        RecyclerView rv = blog.findViewById(R.id.rv_new);
        TextView chip4 = blog.findViewById(R.id.chip4);
        // The post list and the chip labels arrive asynchronously from the server, so the test
        // polls until 6 posts and the expected fourth label are present. A click before that would
        // filter an empty list.
        StubServer.waitFor(() -> rv.getAdapter().getItemCount() == 6 && chip4.getText().toString().equals("معرفی"));

        // chip4 is category 5 (category 1 is left out): one post carries it
        chip4.performClick();
        // The adapter count changes at once, but the row views only exist after a layout pass,
        // hence the second wait before reading a row.
        assertEquals(1, rv.getAdapter().getItemCount());
        StubServer.waitFor(() -> rv.getChildCount() == 1);
        TextView title = rv.getChildAt(0).findViewById(R.id.blog_title);
        assertEquals("ده کتاب برای تابستان", title.getText().toString());

        // Tapping the card starts BlogInsideActivity; the screen built from that Intent must show
        // the same title as the row.
        rv.getChildAt(0).findViewById(R.id.parent_card).performClick();
        Intent post = shadowOf(blog).getNextStartedActivity();
        Activity inside = Robolectric.buildActivity(BlogInsideActivity.class, post).setup().get();
        assertEquals("ده کتاب برای تابستان", ((TextView) inside.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void eachAboutTypeLoadsItsPage() throws Exception {
        Activity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity fills Config.aboutUsUrl from a server reply, and the about pages are built
        // on it, so the loop waits until it is non-empty.
        StubServer.waitFor(() -> !Config.aboutUsUrl.isEmpty());
        String site = StubServer.ensureStarted().baseUrl();
        int[] items = {R.id.nav_about, R.id.nav_rules, R.id.nav_contact};
        String[] pages = {"about-us/", "rules/", "contact-us/"};
        String[] titles = {"درباره ما", "قوانین", "تماس با ما"};
        // from is replaced by each about screen at the end of the loop. The second and third
        // drawer taps are therefore made on an AboutActivity, which checks that screen's own
        // drawer.
        for (int k = 0; k < 3; k++) {
            Intent i = drawer(from, items[k]);
            AppCompatActivity about = Robolectric.buildActivity(AboutActivity.class, i).setup().get();
            assertEquals(titles[k], about.getSupportActionBar().getTitle().toString());
            WebView web = about.findViewById(R.id.web_view);
            String url = shadowOf(web).getLastLoadedUrl();
            // Each expected URL is the server's base URL followed by the page path, for example
            // the base plus "rules/" for the second item.
            assertEquals(site + pages[k], url);
            // the browser's part: fetch the page, then tell the screen it shows
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("<html"));
            // Calling the client's onPageCommitVisible stands in for the page becoming visible.
            // After it, the latest dialog the screen opened must no longer be showing.
            shadowOf(web).getWebViewClient().onPageCommitVisible(web, url);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            from = about;
        }
    }
}
