/*
 * Checks the rules the screens build on, without driving the screens. It covers Validator's checks
 * on addresses and phone numbers, the loaders' results when a request succeeds, is refused or
 * cannot be read, how the result adapters order their rows, and what a touch on a record row
 * starts. Loaders are run through loadInBackground on the test thread, so nothing needs waiting
 * for. Their requests follow the reverse.api property that ScreenTest sets, which is how the
 * failure cases redirect them.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardeza.android.reverse.adapters.EmailResultAdapter;
import com.gardeza.android.reverse.adapters.NonMemberChildItemAdapter;
import com.gardeza.android.reverse.adapters.PhoneResultAdapter;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddParentData;
import com.gardeza.android.reverse.data.searchDatas.EmailSearchData;
import com.gardeza.android.reverse.data.searchDatas.PhoneComment;
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.loaders.AddFollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.DeleteFollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.FollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.SearchLoader;
import com.gardeza.android.reverse.utils.Validator;
import com.gardeza.android.reverse.utils.json.DataWrapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The rules the jobs rest on: input checks, the loaders' success and failure rules, list rows. */
public class RulesTest extends ScreenTest {

    @Test
    public void validatorChecksAddressesAndNumbers() {
        assertTrue(Validator.isValidEmail("ann.lee@example.com"));
        // A domain with no dot after the at sign is refused, while subdomains, hyphens and longer
        // last parts are accepted.
        assertFalse(Validator.isValidEmail("ann.lee@example"));
        assertTrue(Validator.isValidEmail("ann@mail.example.co.uk"));
        assertTrue(Validator.isValidEmail("bo@host-2.example.museum"));
        assertFalse(Validator.isValidEmail(" "));
        // The three-part check needs three, three and four digits; a part that is short or empty
        // fails.
        assertTrue(Validator.isPhoneNumberValid("555", "123", "4567"));
        assertFalse(Validator.isPhoneNumberValid("555", "123", "456"));
        assertFalse(Validator.isPhoneNumberValid("555", "", "4567"));
        // The one-string form returns the ten digits with punctuation, spaces and a leading +1
        // removed, and "" otherwise. An eleven-digit number starting with 2 gives "", and null
        // gives "" rather than throwing.
        assertEquals("5551234567", Validator.isPhoneNumberValid("+1 (555) 123-4567"));
        assertEquals("5551234567", Validator.isPhoneNumberValid("555.123.4567"));
        assertEquals("", Validator.isPhoneNumberValid("2 555 123 4567"));
        assertEquals("", Validator.isPhoneNumberValid(null));
    }

    @Test
    public void loadersTellSuccessFromFailure() throws Exception {
        // The number is searched with type 1 and the address with type 2. A lookup the server
        // cannot match returns errorDesc "No results" rather than throwing.
        SearchParentData found = new SearchLoader(context(), "555-123-4567", 1).loadInBackground();
        assertEquals(2, found.getPhoneSearchData().getRecords().size());
        assertEquals("No results", new SearchLoader(context(), "nobody@example.com", 2).loadInBackground().getErrorDesc());

        String id = signIn("Kim Wu", "kim@example.com");
        // The loaders are handed host.example URLs, yet the success asserted next shows that the
        // request reaches the server the property names.
        String add = "http://host.example/m_api/?add_phone=555-123-4567&user_id=" + id;
        // A first follow returns add data with a success value. A repeat is not a loader failure,
        // since errorDesc stays null; instead, the server's refusal text is carried in the add
        // data's error.
        assertTrue(new AddFollowPhoneEmailLoader(context(), add).loadInBackground().getAddData().getSuccess() != null);
        AddParentData again = new AddFollowPhoneEmailLoader(context(), add).loadInBackground();
        assertNull(again.getErrorDesc());
        assertEquals("You already follow 555-123-4567", again.getAddData().getError());
        String delete = "http://host.example/m_api/?delete_email=ann.lee@example.com&user_id=" + id;
        // Deleting an address this account never followed gives errorDesc "error:", the same value
        // a failed connection gives further down.
        assertEquals("error:", new DeleteFollowPhoneEmailLoader(context(), delete).loadInBackground().getErrorDesc());
        String phones = "http://host.example/m_api/?followed_phones=" + id;
        // With the phones URL in the first two places, the first item of the loaded list is the
        // number followed above.
        assertEquals("555-123-4567", new FollowPhoneEmailLoader(context(), phones, phones,
                "http://host.example/m_api/?followed_emails=999").loadInBackground().get(0).getItem());

        // Nothing is expected to listen on loopback port 1, so the search fails with "error:".
        // backToLookupServer in the finally block below sets the property back.
        System.setProperty("reverse.api", "http://127.0.0.1:1");
        assertEquals("error:", new SearchLoader(context(), "555-123-4567", 1).loadInBackground().getErrorDesc());
        HttpServer page = answerEveryRequestWith("<html><body>Service unavailable</body></html>");
        try {
            // When every URL answers with an HTML page, the loader yields an empty list rather
            // than throwing.
            assertTrue(new FollowPhoneEmailLoader(context(), phones, phones, phones).loadInBackground().isEmpty());
        } finally {
            backToLookupServer(page);
        }
    }

    @Test
    public void resultListsCountHeaderRecordsAndComments() throws Exception {
        PhoneSearchData phone = DataWrapper.getPhoneSearchFromJson(fetch("/m_api/?phone_details=555-123-4567"));
        // One empty comment is added to the two server records, giving 4 rows: a header of type 0
        // at 0, record rows of type 1 at 1 and 2, and a comment row of type 2 at 3.
        phone.getComments().add(new PhoneComment());
        PhoneResultAdapter phoneAdapter = new PhoneResultAdapter(context(), 600, phone);
        assertEquals(4, phoneAdapter.getCount());
        assertEquals(0, phoneAdapter.getItemViewType(0));
        assertEquals(1, phoneAdapter.getItemViewType(2));
        assertEquals(2, phoneAdapter.getItemViewType(3));

        EmailResultAdapter emailAdapter = new EmailResultAdapter(context(), 600,
                DataWrapper.getEmailSearchFromJson(fetch("/m_api/?email_details=ann.lee@example.com")));
        // The address lookup has one record, so this adapter has a header row plus one record row.
        assertEquals(2, emailAdapter.getCount());
        assertEquals(1, emailAdapter.getItemViewType(1));

        ListView list = new ListView(context());
        // With records set to null, the count falls to the header plus the one comment, so row 1
        // becomes a comment row, and getView on it must not throw.
        phone.setRecords(null);
        PhoneResultAdapter commentsOnly = new PhoneResultAdapter(context(), 600, phone);
        assertEquals(2, commentsOnly.getCount());
        assertEquals(2, commentsOnly.getItemViewType(1));
        commentsOnly.getView(1, null, list);
        // This JSON has comments but no records object, which gives the same two-row layout for
        // the address adapter.
        EmailSearchData emailComments = DataWrapper.getEmailSearchFromJson("{\"comments\":[{\"name\":\"Ed\"}]}");
        EmailResultAdapter emailCommentsOnly = new EmailResultAdapter(context(), 600, emailComments);
        assertEquals(2, emailCommentsOnly.getCount());
        assertEquals(2, emailCommentsOnly.getItemViewType(1));
        emailCommentsOnly.getView(1, null, list);
    }

    /**
     * Sends a touch-up at (1,1) to the row's child_item_listview, then returns the next activity
     * started from activity, or null when the touch started none.
     */
    private static Intent touch(View row, Activity activity) {
        row.findViewById(R.id.child_item_listview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordTouchOpensTheMapOfThatRecordOnly() {
        // Two records carry coordinates and one does not, so with the header the adapter has 4
        // rows.
        EmailSearchData email = DataWrapper.getEmailSearchFromJson("{\"records\":{\"xml\":[{\"Latitude\":\"1.5\",\"Longitude\":\"2.5\"},"
                + "{\"Latitude\":\"3.5\",\"Longitude\":\"4.5\"},{\"Name\":\"No place\"}]}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailResultAdapter emailAdapter = new EmailResultAdapter(activity, 600, email);
        ListView list = new ListView(activity);
        assertEquals(4, emailAdapter.getCount());
        View first = emailAdapter.getView(1, null, list);
        // The record without coordinates opens nothing. Row 2 is built after row 1 but before row
        // 1 is touched, so a lat of 1.5 shows that each row keeps its own record rather than the
        // last one bound.
        assertNull(touch(emailAdapter.getView(3, null, list), activity));
        emailAdapter.getView(2, null, list);
        assertEquals("1.5", touch(first, activity).getStringExtra("lat"));

        PhoneSearchData phone = DataWrapper.getPhoneSearchFromJson("{\"records\":[{\"fname\":\"No\",\"lname\":\"place\"}]}");
        // A phone record without coordinates likewise starts no activity.
        assertNull(touch(new PhoneResultAdapter(activity, 600, phone).getView(1, null, list), activity));
    }

    @Test
    public void recordFieldRowsShowNothingForAnEmptyValue() {
        // Keys and values are parallel lists, and the second pair is null in both.
        NonMemberChildItemAdapter adapter = new NonMemberChildItemAdapter(context(), 40,
                Arrays.asList("city", null), Arrays.asList("Boise", null));
        ListView list = new ListView(context());
        View row = adapter.getView(0, null, list);
        // Row 0's view is reused for row 1, so its earlier text must be cleared: a null key and
        // value leave both text views empty instead of keeping the old row's text.
        adapter.getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_key)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
    }
}
