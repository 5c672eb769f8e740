/*
 * Serves as the base for the Robolectric screen tests. It starts the LookupServer once per test
 * class on a free port and publishes its base URL in the reverse.api system property, which the
 * app's requests follow. It also gives subclasses helpers to launch MainActivity, sign a member
 * in, call the server directly, type, tap and read the screen. Because loaders work off the main
 * thread, waitUntil alternates idling the main looper with short sleeps until a condition holds or
 * ten seconds pass. answerEveryRequestWith and backToLookupServer swap the property to another
 * server and back, so tests pair them in try/finally.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.LookupServer;

/** Drives the app's screens against the lookup stand-in, started once per test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Shared by every test in the class. It is set in startServer and read by api(), so neither
     * api() nor fetch works before startServer has run.
     */
    protected static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LookupServer.start(0);
        // Port 0 lets the system choose a free port, so the URL can only be built after the server
        // is bound.
        System.setProperty("reverse.api", api());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Clearing the property keeps one class's port from carrying over into the next class's
        // tests.
        System.clearProperty("reverse.api");
    }

    protected static String api() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app at a server that answers every request with body, as a broken one might. */
    protected static HttpServer answerEveryRequestWith(String body) throws Exception {
        // Bound to port 0 on the loopback address; the handler answers every path with status 200
        // and the same body, whatever was asked.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        // From here until backToLookupServer, the app's requests go to this server instead.
        System.setProperty("reverse.api", "http://127.0.0.1:" + other.getAddress().getPort());
        return other;
    }

    /** Stops that server and points the app at the lookup stand-in again. */
    protected static void backToLookupServer(HttpServer other) {
        other.stop(0);
        System.setProperty("reverse.api", api());
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as a user who accepted the privacy policy. */
    protected static MainActivity launch() {
        // The first-run flag is stored as true before the activity is built, so MainActivity finds
        // it already set when it starts.
        SharedPreferenceHelper.storeBooleanInPreference(context(), SharedPreferenceConstants.IS_FIRST_RUN, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted while starting, so the first screen is in place when
        // the test reads it.
        idle();
        return activity;
    }

    /** Makes an account on the server as sign-in does, and stores it as the signed-in member. */
    protected static String signIn(String name, String email) throws Exception {
        String reply = fetch("/m_api/?user_login&username=" + email + "&email=" + email + "&network=Yahoo&name=" + name);
        // The reply is reduced by regex to the digits of its "id" field, so {"id":"7"} gives "7".
        // If no id field matches, the whole reply comes back unchanged.
        String id = reply.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        // These entries make up the signed-in member, so they must be stored before launch()
        // builds the activity.
        SharedPreferenceHelper.storeBooleanInPreference(context(), SharedPreferenceConstants.LOGIN_PREF, true);
        SharedPreferenceHelper.storeStringInPreference(context(), SharedPreferenceConstants.SOCIAL_USER_ID, id);
        SharedPreferenceHelper.storeStringInPreference(context(), SharedPreferenceConstants.SOCIAL_PROFILE_NAME, name);
        SharedPreferenceHelper.storeStringInPreference(context(), SharedPreferenceConstants.SOCIAL_PROFILE_EMAIL, email);
        SharedPreferenceHelper.storeStringInPreference(context(), SharedPreferenceConstants.PROFILE_EMAIL, email);
        return id;
    }

    /**
     * Reads the whole body of a GET to the LookupServer as UTF-8, without the app. It always goes
     * through api(), never to a swapped-in server.
     */
    protected static String fetch(String path) throws Exception {
        try (InputStream in = new URL(api() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Types a number such as 555-123-4567 into the search panel's three parts and taps Search. */
    protected static View searchPhone(MainActivity activity, String number) {
        View root = activity.getWindow().getDecorView();
        // The number needs two hyphens: with fewer, reading a missing part throws
        // ArrayIndexOutOfBoundsException, and any parts after the third are ignored.
        String[] parts = number.split("-");
        type(root, R.id.et_number_part_1, parts[0]);
        type(root, R.id.et_number_part_2, parts[1]);
        type(root, R.id.et_number_part_3, parts[2]);
        tap(root, R.id.btn_start_search);
        return root;
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Work that the click posts to the main looper runs at once; work on loader threads does
        // not, which is what waitUntil is for.
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, while loaders work on their threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, "");
    }

    private static void waitUntil(BooleanSupplier condition, Object seen) {
        // The wait gives up after 10000 ms. Because the condition is checked right after each
        // idle, a condition that already holds returns without any sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // seen is only turned into text here, so the screen dump built by waitForText is
                // made only on a timeout; fail then throws and ends the loop.
                fail("timed out " + seen);
            }
            try {
                // The 20 ms sleep between polls lets background threads post their results to the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String waitForText(View root, String text) {
        // The anonymous object's toString builds the failure message only when it is needed,
        // showing the full screen text and the last dialog.
        waitUntil(() -> screenText(root).contains(text), new Object() {
            @Override
            public String toString() {
                return "waiting for " + text + " in:\n" + screenText(root) + "\ndialog: " + dialogText();
            }
        });
        return screenText(root);
    }

    /** The title and message of the dialog shown last, or "" when none was. */
    protected static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return "";
        }
        // A dialog titled Warning with message X reads "Warning: X", the form that the tests
        // compare against.
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    protected static String waitForDialog(String text) {
        // The match uses contains, so a dialog still current from an earlier step with the same
        // text satisfies it at once.
        waitUntil(() -> dialogText().contains(text));
        return dialogText();
    }

    /** Every visible text below root, the rows of lists included, one a line. */
    protected static String screenText(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and edit fields are TextViews too, so their text is included.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // List rows are built fresh from the adapter rather than read from the laid-out
            // children. Rows scrolled out of view are therefore included, and each adapter's
            // getView must accept a null convertView.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), text);
            }
        } else if (view instanceof ViewGroup) {
            // Any other group is walked through its current children in order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
