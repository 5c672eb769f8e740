/*
 * Drives MainActivity under Robolectric to check that several stored values choose the screen on
 * the next launch: policy acceptance, the chosen search tab, the last visitor result and the
 * signed-in flag. Sign-in goes through a two-field dialog. Accepting it stores the member's
 * details, cancelling re-enables the home screen, and a server error shows a DB Error dialog while
 * leaving the sign-in buttons usable. Member-home checks seed data through fetch before launching,
 * and then poll with waitUntil or waitForText because results arrive asynchronously.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

/** The privacy policy, the home screens, social sign-in and member home. */
public class HomeAndSignInTest extends ScreenTest {

    /**
     * Reads a string preference; a key that was never stored gives null, which the waitUntil
     * conditions below poll on.
     */
    private static String pref(String key) {
        return SharedPreferenceHelper.loadStringFromPreference(context(), key);
    }

    /**
     * Accepting the policy dialog stores IS_FIRST_RUN as true, and a relaunch then shows no
     * dialog. With the flag false the dialog returns, and Cancel ends the process with status 0
     * and leaves the flag false.
     */
    @Test
    public void privacyPolicyAcceptIsKeptAndCancelEndsTheApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy Policy", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This app sends"));
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SharedPreferenceHelper.loadBooleanFromPreference(context(), SharedPreferenceConstants.IS_FIRST_RUN));
        // Clears the remembered dialog so the null check below proves the relaunch showed none,
        // instead of finding the earlier one.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        SharedPreferenceHelper.storeBooleanInPreference(context(), SharedPreferenceConstants.IS_FIRST_RUN, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM, so checkExit turns it into a SecurityException
        // carrying the status, which the catch compares with "exit 0".
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // An empty checkPermission allows every other check, including the setSecurityManager
            // call in finally that puts the previous manager back.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            // Reached only if neither the click nor the work run by idle() tried to exit.
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit trap even when an assertion
            // fails.
            System.setSecurityManager(previous);
        }
        assertFalse(SharedPreferenceHelper.loadBooleanFromPreference(context(), SharedPreferenceConstants.IS_FIRST_RUN));
    }

    /**
     * The default home shows the phone input. Tapping the e-mail tab stores "email" under
     * Pressed_Tab, and the next launch opens on the e-mail input. A visitor search's result text
     * is still shown after that activity is destroyed and a new one is launched, and setting
     * LOGIN_PREF switches launches to the member home list.
     */
    @Test
    public void homeScreensFollowTheStoredState() {
        View root = launch().getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.ib_yahoo).isShown());
        assertTrue(root.findViewById(R.id.ll_phone_input).isShown());
        assertFalse(root.findViewById(R.id.ll_email_input).isShown());
        tap(root, R.id.fl_email);
        assertEquals("email", pref("Pressed_Tab"));
        assertTrue(launch().findViewById(R.id.ll_email_input).isShown());

        ActivityController<MainActivity> visitor = Robolectric.buildActivity(MainActivity.class).setup();
        View visitorRoot = visitor.get().getWindow().getDecorView();
        // Pressed_Tab holds "email" by now, so the phone tab must be chosen before searching a
        // number.
        tap(visitorRoot, R.id.fl_phone);
        searchPhone(visitor.get(), "555-987-6543");
        waitForText(visitorRoot, "1 result");
        // Destroying the searching activity first means the text checked next comes from stored
        // state, not from a live screen.
        visitor.pause().stop().destroy();
        assertTrue(screenText(launch().getWindow().getDecorView()).contains("Coastal Wireless"));

        SharedPreferenceHelper.storeBooleanInPreference(context(), SharedPreferenceConstants.LOGIN_PREF, true);
        assertNotNull(launch().findViewById(R.id.lv_searches_notifications));
    }

    /**
     * Fills the latest dialog's custom view, whose first EditText takes the name and whose second
     * takes the e-mail, then presses accept or cancel and lets queued work run.
     */
    private static void signInDialog(String name, String email, boolean accept) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(email);
        dialog.getButton(accept ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /**
     * The Twitter sign-in dialog disables the number input, and it stays disabled across pause and
     * resume. Cancelling re-enables it and the social buttons. Accepting the Facebook dialog
     * reaches the member home and stores LOGIN_PREF, an id and the name, and stores the e-mail as
     * both e-mail and username.
     */
    @Test
    public void signInFromHomeStoresTheMemberAndCancelGivesTheScreenBack() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class);
        // Set before setup so no policy dialog appears, which makes the latest dialog found later
        // the sign-in one.
        SharedPreferenceHelper.storeBooleanInPreference(context(), SharedPreferenceConstants.IS_FIRST_RUN, true);
        View root = app.setup().get().getWindow().getDecorView();
        idle();
        tap(root, R.id.ib_twitter);
        app.pause().resume();
        idle();
        assertFalse(root.findViewById(R.id.et_number_part_1).isEnabled());
        signInDialog("", "", false);
        assertTrue(root.findViewById(R.id.et_number_part_1).isEnabled());
        assertTrue(root.findViewById(R.id.ib_twitter).isClickable());

        tap(root, R.id.ib_facebook);
        signInDialog("Ann Lee", "ann@example.com", true);
        waitUntil(() -> root.findViewById(R.id.lv_searches_notifications) != null);
        assertTrue(SharedPreferenceHelper.loadBooleanFromPreference(context(), SharedPreferenceConstants.LOGIN_PREF));
        assertNotNull(pref(SharedPreferenceConstants.SOCIAL_USER_ID));
        assertEquals("Ann Lee", pref(SharedPreferenceConstants.SOCIAL_PROFILE_NAME));
        assertEquals("ann@example.com", pref(SharedPreferenceConstants.SOCIAL_PROFILE_EMAIL));
        assertEquals("ann@example.com", pref(SharedPreferenceConstants.SOCIAL_PROFILE_USERNAME));
    }

    /**
     * While every request gets an HTML error page, sign-in shows a DB Error dialog and the social
     * buttons stay clickable. Once the lookup server is back, a second sign-in under a new name
     * succeeds and stores the new e-mail as username, not the one from the failed attempt.
     */
    @Test
    public void signInAfterAServerFailureSendsTheNewAccount() throws Exception {
        HttpServer page = answerEveryRequestWith("<html><body>Service unavailable</body></html>");
        View root;
        try {
            root = launch().getWindow().getDecorView();
            tap(root, R.id.ib_yahoo);
            signInDialog("Ivy Holt", "ivy@example.com", true);
            waitForDialog("DB Error");
            assertTrue(root.findViewById(R.id.ib_facebook).isClickable());
        } finally {
            // Placed in finally so backToLookupServer(page) runs even when an assertion above
            // fails.
            backToLookupServer(page);
        }
        tap(root, R.id.ib_yahoo);
        signInDialog("Jay Holt", "jay@example.com", true);
        waitUntil(() -> root.findViewById(R.id.lv_searches_notifications) != null);
        assertEquals("jay@example.com", pref(SharedPreferenceConstants.SOCIAL_PROFILE_USERNAME));
    }

    /**
     * After a visitor search shows "2 results", signing in through ib_googleplus from the results
     * screen brings up the full member record for the same number.
     */
    @Test
    public void signInFromVisitorResultsRerunsTheSearchAsMember() {
        View root = searchPhone(launch(), "555-123-4567");
        waitForText(root, "2 results");
        tap(root, R.id.ib_googleplus);
        signInDialog("Bo Reed", "bo@example.com", true);
        String screen = waitForText(root, "John Carter");
        assertTrue(screen.contains("555-123-4567"));
        assertEquals("bo@example.com", pref(SharedPreferenceConstants.SOCIAL_PROFILE_USERNAME));
    }

    /**
     * Calls add_phone for the new member's id and phone_details for the same number. It then
     * checks that the member home shows a lookup notification beside the member's name and stores
     * a profile photo URL. A relaunch after that URL is stored shows the photo as a bitmap, and
     * clicking the first notification reruns that number's search.
     */
    @Test
    public void memberHomeShowsProfileAndNotificationsAndRerunsASearch() throws Exception {
        String id = signIn("Cy Park", "cy@example.com");
        fetch("/m_api/?add_phone=555-987-6543&user_id=" + id);
        fetch("/m_api/?phone_details=555-987-6543");
        View root = launch().getWindow().getDecorView();
        assertTrue(waitForText(root, "555-987-6543 was looked up on").contains("Cy Park"));
        waitUntil(() -> pref(SharedPreferenceConstants.SOCIAL_PROFILE_PHOTO_URL) != null);

        View again = launch().getWindow().getDecorView();
        waitUntil(() -> ((ImageView) again.findViewById(R.id.iv_profile)).getDrawable() instanceof BitmapDrawable);
        ListView list = (ListView) again.findViewById(R.id.lv_searches_notifications);
        waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        waitForText(again, "Peter Novak");
    }
}
