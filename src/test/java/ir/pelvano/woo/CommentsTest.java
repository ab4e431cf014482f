/*
 * Tests product reviews on CommentsActivity against the local server. open builds the screen for a
 * product and waits until its main layout is visible. fill opens CommentDialog, types the three
 * fields and submits, and lastMessage reads the latest dialog's message. One test sends a review,
 * reopens the screen to find it, and checks that a like does not carry over to a reused row. The
 * other checks the message for each empty field, and that an error reply keeps both the dialog and
 * the screen.
 */
package ir.pelvano.woo;

import static ir.pelvano.woo.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.pelvano.woo.Activities.CommentsActivity;
import ir.pelvano.woo.Adapters.CommentsAdapter;
import ir.pelvano.woo.Dialogs.CommentDialog;
import ir.pelvano.woo.Objects.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    static { StubServer.ensureStarted(); }

    static CommentsActivity open(Product p) throws Exception {
        CommentsActivity a = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("product", p)).setup().get();
        // The main layout turns visible only once the reviews have loaded, so the list is filled
        // when open returns.
        waitFor(() -> a.findViewById(R.id.motherLayout).getVisibility() == View.VISIBLE);
        return a;
    }

    static RecyclerView.Adapter<?> list(CommentsActivity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_new)).getAdapter();
    }

    /** The text of the last dialog's message (WooDialog's card: title, then message). */
    static String lastMessage() {
        ViewGroup card = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        card = (ViewGroup) card.getChildAt(0);
        // The card's second child is read as the message; a change to the dialog's layout breaks
        // every test using this.
        return ((TextView) card.getChildAt(1)).getText().toString();
    }

    static Dialog fill(CommentsActivity a, String name, String mail, String text) {
        a.findViewById(R.id.add_comment_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog that opens must be a CommentDialog; its three fields and submit button are
        // looked up inside it.
        assertTrue(d instanceof CommentDialog);
        ((EditText) d.findViewById(R.id.name)).setText(name);
        ((EditText) d.findViewById(R.id.email)).setText(mail);
        ((EditText) d.findViewById(R.id.comment)).setText(text);
        d.findViewById(R.id.submit_button).performClick();
        return d;
    }

    @Test
    public void reviewSentAppearsInList() throws Exception {
        Product p = ProductCartTest.fetch(101);
        CommentsActivity a = open(p);
        int before = list(a).getItemCount();
        // The server already holds at least two reviews for product 101, so the later count check
        // has a known base.
        assertTrue(before >= 2);

        Dialog d = fill(a, "نگار", "negar@example.com", "دوخت تمیزی دارد.");
        // The dialog closes only after the server has answered the submission.
        waitFor(() -> !d.isShowing());
        assertEquals("نظر شما ثبت گردید", lastMessage());

        // Reopening reloads the list from the server, which must now have exactly one more review.
        a = open(p);
        assertEquals(before + 1, list(a).getItemCount());
        RecyclerView rv = a.findViewById(R.id.rv_new);
        rv.measure(0, 0);
        // A large manual layout makes the RecyclerView bind enough rows for the new review to be
        // among the children.
        rv.layout(0, 0, 1000, 5000);
        boolean found = false;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            found |= ((TextView) row.findViewById(R.id.review)).getText().toString().equals("دوخت تمیزی دارد.")
                    && ((TextView) row.findViewById(R.id.author)).getText().toString().equals("نگار");
        }
        assertTrue(found);

        // a like shown on a row does not stay when the row is reused for another review
        CommentsAdapter.ViewHolder holder = (CommentsAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        // A tap on the like button raises its count from 0 to 1 on this holder.
        holder.likeButton.performClick();
        assertEquals("1", holder.likeButton.getText().toString());
        ((CommentsAdapter) rv.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals("0", holder.likeButton.getText().toString());
    }

    @Test
    public void emptyFieldsStopTheReview() throws Exception {
        Product p = ProductCartTest.fetch(105);
        CommentsActivity a = open(p);
        String[][] cases = {
                {"", "a@b.ir", "متن", "لطفاً نام خود را وارد کنید"},
                {"علی", "", "متن", "لطفاً آدرس پست الکترونیکی خود را وارد کنید"},
                {"علی", "a@b.ir", "", "لطفا ًنظر خود را بنویسید"}};
        for (String[] c : cases) {
            // Each case leaves one field empty. The dialog must stay open with that field's
            // message, and nothing may be sent.
            Dialog d = fill(a, c[0], c[1], c[2]);
            assertEquals(c[3], lastMessage());
            assertTrue(d.isShowing());
            // The dialog is dismissed so the next fill opens a fresh one and lastMessage reads its
            // message.
            d.dismiss();
        }
        // The check matches the exact text "product_id":105 inside the server's reviews JSON.
        assertFalse(StubServer.ensureStarted().list("reviews").toString().contains("\"product_id\":105"));

        // a reply that is not a created review keeps the dialog and the page after the error
        String url = G.ADD_COMMENT_URL;
        // The review request is pointed at another endpoint on the same server. The finally block
        // restores the field, even if the block fails, so later tests post to the real address.
        G.ADD_COMMENT_URL = StubServer.ensureStarted().baseUrl() + "wp-json/zarrinplugin/v1/set_stats";
        try {
            Dialog d = fill(a, "علی", "a@b.ir", "متن");
            waitFor(() -> "مشکلی پیش آمده است لطفاً بعدا تلاش فرمایید".equals(lastMessage()));
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
            assertTrue(d.isShowing());
            assertFalse(a.isFinishing());
        } finally {
            G.ADD_COMMENT_URL = url;
        }
    }
}
