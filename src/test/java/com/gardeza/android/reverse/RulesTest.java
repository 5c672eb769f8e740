package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardeza.android.reverse.adapters.EmailResultAdapter;
import com.gardeza.android.reverse.adapters.PhoneResultAdapter;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddParentData;
import com.gardeza.android.reverse.data.searchDatas.PhoneComment;
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.loaders.AddFollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.DeleteFollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.FollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.SearchLoader;
import com.gardeza.android.reverse.utils.Validator;
import com.gardeza.android.reverse.utils.json.DataWrapper;

import org.junit.Test;

/** The rules the jobs rest on: input checks, the loaders' success and failure rules, list rows. */
public class RulesTest extends ScreenTest {

    @Test
    public void validatorChecksAddressesAndNumbers() {
        assertTrue(Validator.isValidEmail("ann.lee@example.com"));
        assertFalse(Validator.isValidEmail("ann.lee@example"));
        assertFalse(Validator.isValidEmail(" "));
        assertTrue(Validator.isPhoneNumberValid("555", "123", "4567"));
        assertFalse(Validator.isPhoneNumberValid("555", "123", "456"));
        assertFalse(Validator.isPhoneNumberValid("555", "", "4567"));
        assertEquals("5551234567", Validator.isPhoneNumberValid("+1 (555) 123-4567"));
        assertEquals("5551234567", Validator.isPhoneNumberValid("555.123.4567"));
        assertEquals("", Validator.isPhoneNumberValid("2 555 123 4567"));
        assertEquals("", Validator.isPhoneNumberValid(null));
    }

    @Test
    public void loadersTellSuccessFromFailure() throws Exception {
        SearchParentData found = new SearchLoader(context(), "555-123-4567", 1).loadInBackground();
        assertEquals(2, found.getPhoneSearchData().getRecords().size());
        assertEquals("No results", new SearchLoader(context(), "nobody@example.com", 2).loadInBackground().getErrorDesc());

        String id = signIn("Kim Wu", "kim@example.com");
        String add = "http://host.example/m_api/?add_phone=555-123-4567&user_id=" + id;
        assertTrue(new AddFollowPhoneEmailLoader(context(), add).loadInBackground().getAddData().getSuccess() != null);
        AddParentData again = new AddFollowPhoneEmailLoader(context(), add).loadInBackground();
        assertNull(again.getErrorDesc());
        assertEquals("You already follow 555-123-4567", again.getAddData().getError());
        String delete = "http://host.example/m_api/?delete_email=ann.lee@example.com&user_id=" + id;
        assertEquals("error:", new DeleteFollowPhoneEmailLoader(context(), delete).loadInBackground().getErrorDesc());
        String phones = "http://host.example/m_api/?followed_phones=" + id;
        assertEquals("555-123-4567", new FollowPhoneEmailLoader(context(), phones, phones,
                "http://host.example/m_api/?followed_emails=999").loadInBackground().get(0).getItem());

        System.setProperty("reverse.api", "http://127.0.0.1:1");
        assertEquals("error:", new SearchLoader(context(), "555-123-4567", 1).loadInBackground().getErrorDesc());
        System.setProperty("reverse.api", api());
    }

    @Test
    public void resultListsCountHeaderRecordsAndComments() throws Exception {
        PhoneSearchData phone = DataWrapper.getPhoneSearchFromJson(fetch("/m_api/?phone_details=555-123-4567"));
        phone.getComments().add(new PhoneComment());
        PhoneResultAdapter phoneAdapter = new PhoneResultAdapter(context(), 600, phone);
        assertEquals(4, phoneAdapter.getCount());
        assertEquals(0, phoneAdapter.getItemViewType(0));
        assertEquals(1, phoneAdapter.getItemViewType(2));
        assertEquals(2, phoneAdapter.getItemViewType(3));

        EmailResultAdapter emailAdapter = new EmailResultAdapter(context(), 600,
                DataWrapper.getEmailSearchFromJson(fetch("/m_api/?email_details=ann.lee@example.com")));
        assertEquals(2, emailAdapter.getCount());
        assertEquals(1, emailAdapter.getItemViewType(1));
    }
}
