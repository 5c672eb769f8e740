/*
 * Walks a signed-in member through the profile screen from start to finish. signIn makes an
 * account on the LookupServer and stores it in shared preferences, and fetch adds one followed
 * address directly on the server. The screen's list, add dialogs, delete control and save button
 * are then driven in a fixed order. Later steps depend on earlier ones: the list holds two rows
 * only after the phone follow succeeds, and the last saves find no changes only because an earlier
 * save stored the new address.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The member's profile. */
public class ProfileTest extends ScreenTest {


    /**
     * Fills the fields of the most recent AlertDialog, pairing ids[i] with texts[i], so both
     * arrays need the same length. It then presses the positive button, and idle() runs the
     * main-looper work that the click posts.
     */
    private static void fillAndAccept(int[] ids, String[] texts) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void profileShowsFollowsAddsDeletesAndSaves() throws Exception {
        String id = signIn("Jo Marsh", "jo@example.com");
        // The address is followed through the API before the screen opens, so the profile list
        // must show it once it has loaded.
        fetch("/m_api/?add_email=ann.lee@example.com&user_id=" + id);
        View root = launch().getWindow().getDecorView();
        tap(root, R.id.ll_profile);
        waitForText(root, "ann.lee@example.com\nemail address");
        assertEquals("Jo Marsh", ((TextView) root.findViewById(R.id.tv_profile)).getText().toString());
        assertEquals("jo@example.com", ((EditText) root.findViewById(R.id.et_profile_email)).getText().toString());
        // For a freshly signed-in member, the send-emails toggle starts checked.
        assertTrue(((ToggleButton) root.findViewById(R.id.tg_btn_send_emails)).isChecked());

        int[] phoneFields = {R.id.et_number_part_1, R.id.et_number_part_2, R.id.et_number_part_3};
        tap(root, R.id.btn_add_phone);
        // A middle part of only two digits fails the phone check, so the add is refused with a
        // warning dialog instead of a request.
        fillAndAccept(phoneFields, new String[] {"555", "24", "8100"});
        assertEquals("Warning: Please enter a valid phone number!", dialogText());
        tap(root, R.id.btn_add_phone);
        fillAndAccept(phoneFields, new String[] {"555", "246", "8100"});
        waitForDialog("Success: You are now following 555-246-8100");
        assertTrue(screenText(root).contains("555-246-8100\nphone number"));
        tap(root, R.id.btn_add_email);
        fillAndAccept(new int[] {R.id.et_email}, new String[] {"carol@example"});
        assertEquals("Warning: Please enter a valid email address!", dialogText());

        ListView list = (ListView) root.findViewById(R.id.lv_profile);
        // Rows arrive asynchronously, so the test waits until both followed items, the address and
        // the new phone, are in the list before touching one.
        waitUntil(() -> list.getChildCount() == 2);
        View firstRow = list.getChildAt(0);
        // The touch-down lands 2 pixels right of the delete icon's left edge and 5 pixels down. It
        // comes before the item click on row 0, and the test expects a delete from that click.
        float deleteX = firstRow.findViewById(R.id.iv_delete_following_item).getX() + 2;
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, deleteX, 5, 0));
        list.performItemClick(firstRow, 0, 0);
        waitForDialog("Success: You no longer follow ann.lee@example.com");
        // The server is asked directly, bypassing the screen, to confirm that the delete reached
        // it: its list of followed addresses is now empty.
        assertTrue(fetch("/m_api/?followed_emails=" + id).contains("\"records\":[]"));

        type(root, R.id.et_profile_email, "jo@");
        tap(root, R.id.btn_save);
        assertEquals("Warning: Please enter a valid email address!", dialogText());
        type(root, R.id.et_profile_email, "jo.news@example.com");
        tap(root, R.id.btn_save);
        waitForDialog("Success: Profile updated successfully!");
        // With the new address already stored, saving again is refused as having no changes.
        tap(root, R.id.btn_save);
        waitForDialog("Error: There are not any changes!");

        // A server that answers everything with an empty stats object is swapped in, and the last
        // dialog is cleared. The check can therefore only pass on a fresh no-changes dialog,
        // showing the unchanged profile is still refused with that server answering.
        HttpServer other = answerEveryRequestWith("{\"stats\":{}}");
        try {
            ShadowAlertDialog.reset();
            tap(root, R.id.btn_save);
            waitForDialog("Error: There are not any changes!");
        } finally {
            backToLookupServer(other);
        }
    }
}
