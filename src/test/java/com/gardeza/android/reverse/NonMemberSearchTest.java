/*
 * Exercises the phone and e-mail searches that a visitor who is not signed in can run from the
 * main screen, against the LookupServer that ScreenTest starts for the class. Each test launches
 * MainActivity, fills the search fields, taps Search and then polls with waitForText or
 * waitForDialog, because the lookup finishes off the main thread. Results are checked on the
 * rendered text, including that owners' names stay hidden from visitors. The failure cases swap in
 * another server or clear the network state, then check the dialog text.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gardeza.android.reverse.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

/** A visitor's phone and e-mail searches. */
public class NonMemberSearchTest extends ScreenTest {

    @Test
    public void phoneSearchListsRecordsWithNamesMasked() {
        MainActivity activity = launch();
        View root = searchPhone(activity, "555-123-4567");
        String screen = waitForText(root, "2 results");
        // The results screen is found by its fragment tag, and its child manager must hold the
        // SOCIAL_FR fragment; both tags must match the app's, or findFragmentByTag returns null
        // and the test fails.
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("NON_MEMBER_SEARCH_RESULT_FR");
        assertNotNull(results.getChildFragmentManager().findFragmentByTag("SOCIAL_FR"));
        assertTrue(screen.contains("for 555-123-4567 phone number"));
        assertTrue(screen.contains("SHOWN TO MEMBERS ONLY"));
        assertTrue(screen.contains("Prairie Telephone"));
        // A first name from a matched record must not appear, since visitors only see records with
        // names masked.
        assertFalse(screen.contains("John"));
    }

    @Test
    public void unknownNumberWarnsAndGoesBackHome() throws Exception {
        View root = searchPhone(launch(), "555-000-0000");
        waitForDialog("Genie couldn't find information on 555-000-0000");
        // After the dialog the app goes back to the search panel; both checks are needed, because
        // the button can exist inside a view that is not shown.
        waitUntil(() -> root.findViewById(R.id.btn_start_search) != null && root.findViewById(R.id.btn_start_search).isShown());

        // Every request now gets an HTML page instead of a lookup reply, and the same not-found
        // dialog is expected as for an unknown number; the finally block points reverse.api back
        // at the LookupServer for later tests.
        HttpServer page = answerEveryRequestWith("<html><body>Service unavailable</body></html>");
        try {
            searchPhone(launch(), "555-987-6543");
            waitForDialog("Genie couldn't find information on 555-987-6543");
        } finally {
            backToLookupServer(page);
        }
    }

    @Test
    public void badNumberAndNoNetworkAreRefused() {
        MainActivity activity = launch();
        // A first part of two digits fails validation before any request is made, so the dialog is
        // already there without waiting.
        searchPhone(activity, "55-123-4567");
        assertEquals("Error message: Please enter a valid phone number!", dialogText());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, a well-formed number is refused by the connectivity
        // check; the same activity is reused, so dialogText reads the newest dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        searchPhone(activity, "555-123-4567");
        assertEquals("Connection Error: Please check your network connection and try again.", dialogText());
    }

    @Test
    public void emailSearchListsRecordsAndRefusesBadAddress() {
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // Tapping the e-mail tab must reveal the e-mail field before anything can be typed into
        // it.
        tap(root, R.id.fl_email);
        assertTrue(root.findViewById(R.id.et_email).isShown());
        // An address with nothing after the at sign is refused at once with a dialog; the same
        // field is then reused for a valid address.
        type(root, R.id.et_email, "ann@");
        tap(root, R.id.btn_start_search);
        assertEquals("Error message: Please enter a valid email address!", dialogText());
        type(root, R.id.et_email, "Ann.Lee@example.com");
        tap(root, R.id.btn_start_search);
        String screen = waitForText(root, "1 result");
        assertTrue(screen.contains("for Ann.Lee@example.com email address"));
        assertTrue(screen.contains("Front Range Net"));
        assertFalse(screen.contains("Ann Lee"));
    }
}
