/*
 * Robolectric tests of the vendor sales panel. They cover logging in through LoginActivity and
 * SalesActivity, where a wrong password leaves the panel hidden and a right one shows it and
 * remembers the user name in DOKAN_PREFS. They also check that each panel button opens its own
 * screen, and that the register link loads a page the server answers. The remembered login carries
 * over into later SalesActivity instances, which the second and third tests build directly.
 */
package ir.pelvano.woo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ir.pelvano.woo.Activities.LoginActivity;
import ir.pelvano.woo.Activities.SalesActivity;
import ir.pelvano.woo.Activities.SalesOrderActivity;
import ir.pelvano.woo.Activities.SalesProductActivity;
import ir.pelvano.woo.Activities.SalesReportActivity;
import ir.pelvano.woo.Activities.SalesSettingActivity;
import ir.pelvano.woo.Activities.SalesStatsActivity;
import ir.pelvano.woo.Activities.SalesTakeActivity;
import ir.pelvano.woo.Activities.WebDokanRegisterActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    static { StubServer.ensureStarted(); }

    /**
     * Fills in both fields, then taps login; the result arrives asynchronously, so callers wait on
     * it.
     */
    static void login(Activity sales, String user, String pass) {
        ((EditText) sales.findViewById(R.id.user_name)).setText(user);
        ((EditText) sales.findViewById(R.id.password)).setText(pass);
        sales.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void vendorLoginOpensPanelAndWrongPasswordDoesNot() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The vendor-account button on the login screen leads to SalesActivity.
        login.findViewById(R.id.dokan_acc).performClick();
        Intent i = shadowOf(login).getNextStartedActivity();
        Activity sales = Robolectric.buildActivity(SalesActivity.class, i).setup().get();
        View panel = sales.findViewById(R.id.sales_layout);

        login(sales, "vendor", "wrong");
        // A refused login is reported only by this toast, and the panel stays hidden.
        StubServer.waitFor(() -> "نام کاربری یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, panel.getVisibility());

        login(sales, "vendor", "vendor123");
        StubServer.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sales.findViewById(R.id.login_layout).getVisibility());
        // Only the user name is stored in DOKAN_PREFS; the password is not kept.
        assertEquals("vendor", sales.getSharedPreferences("DOKAN_PREFS", Context.MODE_PRIVATE).getString("user", ""));
        assertFalse(sales.getSharedPreferences("DOKAN_PREFS", Context.MODE_PRIVATE).contains("password"));

        // remembered: the next visit shows the panel at once
        Activity again = Robolectric.buildActivity(SalesActivity.class).setup().get();
        // A new SalesActivity reads DOKAN_PREFS and opens straight onto the panel.
        assertEquals(View.VISIBLE, again.findViewById(R.id.sales_layout).getVisibility());
    }

    @Test
    public void eachPanelButtonOpensItsScreen() {
        Activity sales = Robolectric.buildActivity(SalesActivity.class).setup().get();
        // The two arrays are paired by index, so button k must open screens[k].
        int[] buttons = {R.id.stats, R.id.products, R.id.orders, R.id.reports, R.id.take, R.id.settings};
        Class<?>[] screens = {SalesStatsActivity.class, SalesProductActivity.class, SalesOrderActivity.class,
                SalesReportActivity.class, SalesTakeActivity.class, SalesSettingActivity.class};
        for (int k = 0; k < buttons.length; k++) {
            Button b = sales.findViewById(buttons[k]);
            b.performClick();
            Intent i = shadowOf(sales).getNextStartedActivity();
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            // The cast to AppCompatActivity gives access to getSupportActionBar for the title
            // check.
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(screens[k].asSubclass(Activity.class), i).setup().get();
            // Indices 1 and 2 are the products and orders screens, whose titles are not compared.
            if (k != 1 && k != 2) // the four added screens carry their button's text as title
                assertEquals(b.getText().toString(), screen.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void registerLinkLoadsDokanRegisterPage() throws Exception {
        Activity sales = Robolectric.buildActivity(SalesActivity.class).setup().get();
        sales.findViewById(R.id.switch_acc).performClick();
        Intent i = shadowOf(sales).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebDokanRegisterActivity.class, i).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The register page is the server's base URL plus the my-account register path.
        assertEquals(StubServer.ensureStarted().baseUrl() + "my-account/?action=register", url);
        // The URL is also requested over real HTTP to confirm the server answers it with 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
