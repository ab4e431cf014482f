/*
 * Drives the account screens under Robolectric against one StoreServer shared by every test in the
 * class, with StubServer.freshDatabase run before each test. Clicks that wait on the network are
 * followed by StubServer.waitFor on a visible outcome: an activity finishing, a toast, a dialog or
 * a started activity. Results are checked in two places: the locally stored customer, read with
 * ReadDB on a joined thread, and the server's customer list as JSON.
 */
package ir.pelvano.woo;

import static ir.pelvano.woo.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.pelvano.woo.Activities.ConfirmationActivity;
import ir.pelvano.woo.Activities.LoginActivity;
import ir.pelvano.woo.Activities.MainActivity;
import ir.pelvano.woo.Activities.RegisterActivity;
import ir.pelvano.woo.Activities.UserAddressActivity;
import ir.pelvano.woo.Activities.UserInfoActivity;
import ir.pelvano.woo.Fragments.AccountFragment;
import ir.pelvano.woo.Objects.Customer;
import ir.pelvano.woo.Services.InsertDB;
import ir.pelvano.woo.Services.ReadDB;
import ir.pelvano.woo.Utils.StringFactory;
import ir.pelvano.woo.stub.StoreServer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account tab, login, register with a one-time code, edit address, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static StoreServer server;

    static {
        // Runs once, when the class is loaded, before any test, so every test talks to the same
        // server.
        server = StubServer.ensureStarted();
    }

    /**
     * Runs before every test, so a customer stored by one test does not carry over into the next.
     */
    @Before
    public void freshDatabase() throws Exception {
        StubServer.freshDatabase();
    }

    @Test
    public void loginStoresCustomerAndDashboardShowsThem() throws Exception {
        // An empty intent with no stored customer shows the signed-out panel.
        ActivityController<MainActivity> host = openAccountTab(new Intent());
        MainActivity main = host.get();
        View account = accountView(main);
        assertEquals(View.VISIBLE, account.findViewById(R.id.parent_no_customer).getVisibility());
        account.findViewById(R.id.go_account).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // Pause and stop mimic LoginActivity covering the main screen while the login happens.
        host.pause().stop();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.user_name, "09121234567");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.button_login).performClick();
        // The click only starts the login; the activity finishing is the sign that it succeeded.
        waitFor(login::isFinishing);

        Customer stored = storedCustomer(login);
        // Id 7 and these fields come from the server's reply for this phone and password, not from
        // what was typed.
        assertEquals(7, stored.getId());
        assertEquals("رضایی", stored.getLastName());
        assertEquals("ali@example.com", stored.getEmail());
        assertEquals("09121234567", stored.getPhoneNumber());

        // Back on the main screen, the account page shows the customer the login stored.
        host.restart();
        // Delivers the login's result to the main activity between restart and resume, in the
        // order Android would use when coming back from LoginActivity.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        host.resume();
        account = accountView(main);
        assertEquals(View.VISIBLE, account.findViewById(R.id.parent_dashbord).getVisibility());
        // The displayed name joins first and last name with one space.
        assertEquals("علی رضایی", text(account, R.id.customer_name));
        assertEquals("09121234567", text(account, R.id.customer_phone));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, "09121234567");
        // A different password from the one that succeeds in the login test above.
        type(login, R.id.password, "654321");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> "نام کاربری یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login must not store a customer.
        assertNull(storedCustomer(login));
    }

    @Test
    public void registerWithPrintedCodeLogsIn() throws Exception {
        ConfirmationActivity confirm = register("09351112233", "1234", "1234");
        // The code the server recorded for this phone, typed in Persian digits, so the code field
        // has to accept them.
        type(confirm, R.id.confirm_code, StringFactory.farsiSaz(server.otp("09351112233")));
        confirm.findViewById(R.id.confirm_button).performClick();
        waitFor(confirm::isFinishing);

        Customer stored = storedCustomer(confirm);
        assertEquals("رضا", stored.getFirstName());
        // Registration also creates the customer on the server under the same id that was stored
        // locally.
        assertNotNull(customerOnServer(stored.getId()));
        Intent home = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = openAccountTab(home).get();
        // The names come from those fillRegister types.
        assertEquals("رضا کریمی", text(accountView(main), R.id.customer_name));
    }

    @Test
    public void resendButtonShowsAfterSixtySecondsAndResends() throws Exception {
        ConfirmationActivity confirm = register("09351112244", "pw", "pw");
        View resend = confirm.findViewById(R.id.resend_button);
        // 59 seconds in, the resend button is still hidden; 61 seconds in, it shows, so the switch
        // happens within that window.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(View.GONE, resend.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // The resend goes through the network, so the test waits until a new ConfirmationActivity
        // has been started.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(ConfirmationActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndTakenNumberAreRefused() throws Exception {
        ConfirmationActivity confirm = register("09351112255", "pw", "pw");
        type(confirm, R.id.confirm_code, "0000"); // the stand-in's codes run 1000-9999
        confirm.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "کد وارد شده اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(storedCustomer(confirm));

        // This is the number that the login test signs in with, so the server already knows it.
        RegisterActivity taken = fillRegister("09121234567", "pw", "pw");
        waitFor(() -> "شما قبلاً ثبت نام کرده اید لطفاً وارد شوید".equals(dialogMessage()));
        // A number that is already registered must not move on to the confirmation screen.
        assertNull(shadowOf(taken).getNextStartedActivity());
    }

    @Test
    public void registerChecksItsFieldsFirst() {
        fillRegister("09351112266", "a", "b");
        // No waiting is needed: these checks run on the click, before any request. A mismatched
        // confirmation is caught first.
        assertEquals("رمزهای عبور مطابقت ندارند", dialogMessage());
        fillRegister("9351112266", "a", "a");
        // A ten-digit number with no leading 0 is refused.
        assertEquals("تلفن همراه اشتباه است", dialogMessage());
        fillRegister("", "a", "a");
        // An empty phone field gives the required-fields message instead.
        assertEquals("لطفاً فیلدهای ضروری را تکمیل نمایید", dialogMessage());
    }

    @Test
    public void editedAddressReachesTheStandIn() throws Exception {
        MainActivity main = loggedInAccountTab();
        // The address row opens UserAddressActivity, and the test builds it from that intent.
        accountView(main).findViewById(R.id.address_1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        UserAddressActivity edit = Robolectric.buildActivity(UserAddressActivity.class, next).setup().get();
        // The form is filled from the stored customer that loggedInAccountTab seeded.
        assertEquals("تهران", ((EditText) edit.findViewById(R.id.city)).getText().toString());
        type(edit, R.id.city, "شیراز");
        type(edit, R.id.address_1, "خیابان زند");
        type(edit, R.id.postal_code, "7134567890");
        edit.findViewById(R.id.button_update).performClick();

        // The local row already holds the new city before the activity finishes, so the local
        // write comes before the server reply.
        assertEquals("شیراز", storedCustomer(edit).getCity());
        waitFor(edit::isFinishing);
        assertEquals("شیراز", customerOnServer(7).getAsJsonObject("billing").get("city").getAsString());
        // The server copy has both billing and shipping updated from the single form.
        JsonObject c = customerOnServer(7);
        assertEquals("7134567890", c.getAsJsonObject("billing").get("postcode").getAsString());
        assertEquals("خیابان زند", c.getAsJsonObject("shipping").get("address_1").getAsString());
    }

    @Test
    public void updateWithoutAccountOrRefusedKeepsTheScreen() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.button_update).performClick();
        // With no stored customer, neither update screen finishes.
        assertFalse(info.isFinishing());
        UserAddressActivity noAccount = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        noAccount.findViewById(R.id.button_update).performClick();
        assertFalse(noAccount.isFinishing());

        // The stand-in has no customer 99, so it refuses the update with 404.
        Customer unknown = new Customer();
        unknown.setId(99);
        new InsertDB(RuntimeEnvironment.getApplication(), unknown).insertData();
        // errorAlive is static, so it is cleared before the click to make sure the wait sees an
        // error raised by this update.
        G.errorAlive = false;
        UserAddressActivity edit = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        type(edit, R.id.city, "شیراز");
        edit.findViewById(R.id.button_update).performClick();
        waitFor(() -> G.errorAlive);
        assertFalse(edit.isFinishing());
        // Cleared again so later tests start with no error flag set.
        G.errorAlive = false;
    }

    @Test
    public void networkFailureClosesTheSpinner() throws Exception {
        String login = G.LOGIN_USER, sendOtp = G.REGISTER_SEND_OTP;
        // Both endpoints point at a path the server does not serve; the finally block restores
        // them, because G's fields are static and shared with the other tests.
        G.LOGIN_USER = G.REGISTER_SEND_OTP = server.baseUrl() + "wp-json/digits/v1/missing";
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(activity, R.id.user_name, "09121234567");
            type(activity, R.id.password, "123456");
            activity.findViewById(R.id.button_login).performClick();
            // The dialog taken right after the click is the progress spinner, and it has to close
            // when the request fails.
            Dialog spinner = ShadowDialog.getLatestDialog();
            waitFor(() -> !spinner.isShowing());
            assertNull(storedCustomer(activity));

            fillRegister("09351112277", "pw", "pw");
            Dialog otpSpinner = ShadowDialog.getLatestDialog();
            // The OTP spinner is showing straight after the click, so the request finishes later.
            assertTrue(otpSpinner.isShowing());
            waitFor(() -> !otpSpinner.isShowing());
        } finally {
            G.LOGIN_USER = login;
            G.REGISTER_SEND_OTP = sendOtp;
        }
    }

    @Test
    public void logOutClearsTheCustomer() throws Exception {
        MainActivity main = loggedInAccountTab();
        accountView(main).findViewById(R.id.exit).performClick();
        assertNull(storedCustomer(main));
        // Logging out clears the stored customer, closes this MainActivity and starts a fresh one.
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        MainActivity restarted = openAccountTab(again).get();
        // The restarted screen shows the signed-out panel again.
        assertEquals(View.VISIBLE, accountView(restarted).findViewById(R.id.parent_no_customer).getVisibility());
    }

    private MainActivity loggedInAccountTab() throws Exception {
        Customer c = new Customer();
        // Id 7 matches the customer the server knows, so updates sent from this account land on an
        // existing server record.
        c.setId(7);
        c.setFirstName("علی");
        c.setLastName("رضایی");
        c.setPhoneNumber("09121234567");
        c.setCity("تهران");
        new InsertDB(RuntimeEnvironment.getApplication(), c).insertData();
        MainActivity main = openAccountTab(new Intent()).get();
        assertEquals(View.VISIBLE, accountView(main).findViewById(R.id.parent_dashbord).getVisibility());
        return main;
    }

    private static ActivityController<MainActivity> openAccountTab(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("toWhere", "acc")).setup();
        // The fragment and its view can appear after setup returns, so the test waits for both
        // before any lookup.
        waitFor(() -> accountFragment(host.get()) != null && accountFragment(host.get()).getView() != null);
        return host;
    }

    private ConfirmationActivity register(String phone, String pass, String again) throws InterruptedException {
        RegisterActivity reg = fillRegister(phone, pass, again);
        // The next activity starts only once the OTP request has come back.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // The server must have recorded a code for this phone, because the confirmation tests type
        // it.
        assertNotNull(server.otp(phone));
        return Robolectric.buildActivity(ConfirmationActivity.class, next).setup().get();
    }

    /**
     * Does not wait, so network-bound outcomes are left to the caller; first and last name are
     * always the same pair.
     */
    private static RegisterActivity fillRegister(String phone, String pass, String again) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.first_name, "رضا");
        type(reg, R.id.last_name, "کریمی");
        type(reg, R.id.customer_phone, phone);
        type(reg, R.id.password, pass);
        type(reg, R.id.password_confirm, again);
        reg.findViewById(R.id.button_update).performClick();
        return reg;
    }

    private static AccountFragment accountFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AccountFragment) return (AccountFragment) f;
        // Null until an AccountFragment has been added.
        return null;
    }

    private static View accountView(MainActivity main) {
        return accountFragment(main).getView();
    }

    private static Customer storedCustomer(Activity activity) throws InterruptedException {
        // The literal must equal G.CUSTOMER_TYPE; any other string hits ReadDB's default branch
        // and returns null, which the assertNull checks would accept.
        ReadDB read = new ReadDB(activity, "CUSTOMER");
        Thread t = new Thread(read);
        t.start();
        // join comes before getCustomer, so the value run wrote is visible here.
        t.join();
        return read.getCustomer();
    }

    private static JsonObject customerOnServer(int id) {
        for (JsonElement e : server.list("customers"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        // Null when the server has no customer with that id.
        return null;
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message line of the latest error dialog (WooDialog.showError). */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) return null;
        // The first child of the dialog's content view is taken as the card.
        ViewGroup card = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // Index 1 of the card is where the message TextView is expected; any other layout gives
        // null instead of throwing.
        return card.getChildCount() > 1 && card.getChildAt(1) instanceof TextView
                ? ((TextView) card.getChildAt(1)).getText().toString() : null;
    }
}
