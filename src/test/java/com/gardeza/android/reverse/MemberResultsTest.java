/*
 * Checks the signed-in results screens for numbers and e-mail addresses. An unknown query warns
 * and adds just one results entry to the back stack. The phone list shows a header, a record list
 * with its map picture, and comments, and both screens accept comments and follows. The phone
 * screen also starts call and text intents and shows a message for the social tab. Server state is
 * seeded or read back through fetch, and asynchronous results are awaited with waitForText,
 * waitForDialog or waitUntil.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardeza.android.reverse.activity.MainActivity;

import org.junit.Test;

/** A member's phone and e-mail results, comments, follows, calls, texts, social tab. */
public class MemberResultsTest extends ScreenTest {

    /**
     * Switches to the e-mail tab, types the address and starts the search, returning the window's
     * root view for later lookups.
     */
    private static View searchEmail(MainActivity activity, String address) {
        View root = activity.getWindow().getDecorView();
        tap(root, R.id.fl_email);
        type(root, R.id.et_email, address);
        tap(root, R.id.btn_start_search);
        return root;
    }

    /**
     * Asks the adapter for a fresh view with nothing to recycle, so the row reflects the adapter's
     * current data even when it is off screen. In the phone list, position 0 is the header, 1 the
     * record list and 2 the comments.
     */
    private static View row(View root, int listId, int position) {
        ListView list = (ListView) root.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Counts back-stack entries with the given name, so repeated pushes of one screen show up as a
     * count above 1.
     */
    private static int backStackEntries(MainActivity activity, String name) {
        FragmentManager manager = activity.getSupportFragmentManager();
        int count = 0;
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            count += name.equals(manager.getBackStackEntryAt(i).getName()) ? 1 : 0;
        }
        return count;
    }

    /**
     * Each warning must come with exactly one back-stack entry for its results screen, as counted
     * by name.
     */
    @Test
    public void unknownNumberAndAddressOpenOneResultsScreenThatWarns() throws Exception {
        signIn("Hal Ito", "hal@example.com");
        MainActivity activity = launch();
        searchPhone(activity, "555-000-0000");
        waitForDialog("Warning: Genie couldn't find information on 555-000-0000");
        assertEquals(1, backStackEntries(activity, "PHONE_RESULT_FR"));
        searchEmail(activity, "nobody@example.com");
        waitForDialog("Warning: Genie couldn't find information on nobody@example.com");
        assertEquals(1, backStackEntries(activity, "EMAIL_RESULT_FR"));
    }

    @Test
    public void phoneResultsShowStatsRecordsMapAndComments() throws Exception {
        signIn("Di Fox", "di@example.com");
        // Eighty copies of a 15-character piece make a 1200-character description, long enough
        // that the comment row offers More....
        StringBuilder longComment = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            longComment.append("Calls+at+night+");
        }
        fetch("/m_api/?add_phone_comment=555-987-6543&name=Ed&description=" + longComment + "&spam=1&contact=1");
        View root = searchPhone(launch(), "555-987-6543");
        String screen = waitForText(root, "Peter Novak");
        // Passing screen as the message prints the whole screen text when the assertion fails.
        assertTrue(screen, screen.contains("Coastal Wireless\n"));
        TextView date = (TextView) row(root, R.id.lv_phone_results, 2).findViewById(R.id.tv_comment_date);
        // The comment date must be shown as something other than a bare run of digits.
        assertTrue(screen, screen.contains("Ed\n") && !date.getText().toString().matches("\\d+"));
        View header = row(root, R.id.lv_phone_results, 0);
        // After this search the header counts one search and one spam report.
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_searches)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_spam_reports)).getText().toString());

        ListView childList = (ListView) row(root, R.id.lv_phone_results, 1).findViewById(R.id.child_item_listview);
        ImageView map = (ImageView) childList.getAdapter().getView(0, null, childList).findViewById(R.id.imgMap);
        // The map picture arrives asynchronously, so the test polls until the image view holds a
        // bitmap.
        waitUntil(() -> map.getDrawable() instanceof BitmapDrawable);

        TextView more = (TextView) row(root, R.id.lv_phone_results, 2).findViewById(R.id.tv_more);
        assertEquals("More...", more.getText().toString());
        // After the click, a freshly built row 2 reads Less, so the expanded state is kept by the
        // adapter and not only by the clicked view.
        more.performClick();
        assertEquals("Less", ((TextView) row(root, R.id.lv_phone_results, 2).findViewById(R.id.tv_more)).getText().toString());
    }

    /**
     * A comment without text is refused with an error dialog. With text, a spammer answer and the
     * sent-a-text choice, it appears in the list, the header count becomes 1 and the server
     * reports one message. Following twice gives success and then already-following. The call and
     * text icons start tel: and sms: intents for the number, and the social tab shows its
     * unavailable message.
     */
    @Test
    public void phoneCommentFollowCallTextAndSocialTab() throws Exception {
        signIn("Flo Ng", "flo@example.com");
        MainActivity activity = launch();
        View root = searchPhone(activity, "555-300-1200");
        waitForText(root, "Omar Haddad");
        tap(root, R.id.ll_leave_comment);
        assertTrue(root.findViewById(R.id.ll_comment).isShown());
        tap(root, R.id.btn_add_comment);
        assertEquals("Error: Please add comment description.", dialogText());
        type(root, R.id.et_comment, "Friendly caller");
        tap(root, R.id.btn_spammer_no);
        tap(root, R.id.btn_sent_a_text);
        tap(root, R.id.btn_add_comment);
        waitForText(root.findViewById(R.id.lv_phone_results), "Friendly caller");
        assertEquals("1", ((TextView) row(root, R.id.lv_phone_results, 0).findViewById(R.id.tv_comments)).getText().toString());
        assertTrue(fetch("/m_api/?phone_details=555-300-1200").contains("\"messages\":\"1\""));

        tap(root, R.id.iv_follow);
        waitForDialog("Success: You are now following 555-300-1200");
        tap(root, R.id.iv_follow);
        waitForDialog("Error: You already follow 555-300-1200");

        tap(root, R.id.iv_call);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-300-1200", call.getDataString());
        tap(root, R.id.iv_message);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, text.getAction());
        assertEquals("sms:555-300-1200", text.getDataString());

        tap(root, R.id.fl_social);
        assertTrue(dialogText().startsWith("Message: Social Results are currently unavailable"));
    }

    /**
     * Runs the same comment and follow flow for an e-mail address, with the comment marked as
     * spam. The server's details then report one comment, two searches and one spam mark.
     */
    @Test
    public void emailResultsCommentAndFollow() throws Exception {
        signIn("Gil Roy", "gil@example.com");
        View root = searchEmail(launch(), "carol.diaz@example.net");
        String screen = waitForText(root, "Carol Diaz");
        assertTrue(screen, screen.contains("Snake River Online"));
        tap(root, R.id.ll_leave_comment);
        tap(root, R.id.btn_add_comment);
        assertEquals("Error: Please add comment description.", dialogText());
        type(root, R.id.et_comment, "Sends offers");
        tap(root, R.id.btn_spammer_yes);
        tap(root, R.id.btn_add_comment);
        waitForText(root.findViewById(R.id.lv_email_results), "Sends offers");
        assertTrue(fetch("/m_api/?email_details=carol.diaz@example.net").contains("\"comments\":1,\"searches\":2,\"spam\":1"));
        tap(root, R.id.iv_follow);
        waitForDialog("Success: You are now following carol.diaz@example.net");
        tap(root, R.id.iv_follow);
        waitForDialog("Error: You already follow carol.diaz@example.net");
    }
}
