/*
 * Checks that LoginActivity's web view starts at a yahoo_login URL, that a get_phone_comments link
 * leads to a page stored in SOCIAL_LOGIN_PAGE_HTML, and that a failing link raises a DB Error
 * dialog. It also registers a stub contacts provider and feeds the search fragment a
 * picked-contact result. A full number fills the three number fields, and a short one brings a
 * warning.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.gardeza.android.reverse.activity.LoginActivity;
import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web login page and a number picked from the contacts. */
public class LoginPageAndContactTest extends ScreenTest {

    /** The contacts: each row's number is the last path segment of the URI asked for. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores projection, selection and order, and returns a one-row cursor whose NUMBER
         * column is the URI's decoded last segment, so a test chooses the number by building the
         * URI.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        /**
         * The remaining methods are inert; the tests here only query the provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Routing a get_phone_comments link through shouldOverrideUrlLoading ends with a stored page
     * holding "searchInput":"555-987-6543"; the test polls because that store arrives later. A
     * /login link instead ends with a DB Error dialog.
     */
    @Test
    public void loginPageStoresEachFetchedPageAndWarnsOnAFailedOne() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/m_api/?yahoo_login"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.lookup-service.example/m_api/?get_phone_comments=555-987-6543");
        waitUntil(() -> SharedPreferenceHelper.loadStringFromPreference(context(), SharedPreferenceConstants.SOCIAL_LOGIN_PAGE_HTML) != null);
        assertTrue(SharedPreferenceHelper.loadStringFromPreference(context(), SharedPreferenceConstants.SOCIAL_LOGIN_PAGE_HTML).contains("\"searchInput\":\"555-987-6543\""));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.lookup-service.example/login");
        waitForDialog("DB Error");
    }

    /**
     * Request code 1001 and RESULT_OK go straight to onActivityResult, so no real picker is
     * involved.
     */
    @Test
    public void pickedContactFillsTheNumberOrWarns() {
        // Registering under ContactsContract.AUTHORITY routes the fragment's contact queries to
        // the stub above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity activity = launch();
        // The search fragment is a child of the fragment tagged NON_HOME_FR, so it is reached
        // through that fragment's child manager.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("NON_HOME_FR");
        Fragment search = home.getChildFragmentManager().findFragmentById(R.id.search_fragment);
        Uri contacts = ContactsContract.Data.CONTENT_URI;
        // appendPath encodes the spaces and brackets, and getLastPathSegment decodes them, so the
        // stub returns "+1 (555) 300-1200". The leading 1 and the punctuation are dropped, and the
        // ten digits fill 555, 300 and 1200.
        search.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(contacts.buildUpon().appendPath("+1 (555) 300-1200").build()));
        View root = activity.getWindow().getDecorView();
        assertEquals("555", ((EditText) root.findViewById(R.id.et_number_part_1)).getText().toString());
        assertEquals("300", ((EditText) root.findViewById(R.id.et_number_part_2)).getText().toString());
        assertEquals("1200", ((EditText) root.findViewById(R.id.et_number_part_3)).getText().toString());
        // With only seven digits the fields are not filled, and the select-valid-number warning is
        // shown instead.
        search.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(contacts.buildUpon().appendPath("300-1200").build()));
        assertEquals("Warning: Please select valid number.", dialogText());
    }
}
