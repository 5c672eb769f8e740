package com.gardeza.android.reverse.utils.json;

import android.util.Log;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentData;
import com.gardeza.android.reverse.data.searchDatas.EmailSearchData;
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.data.searchDatas.SocialData;
import com.gardeza.android.reverse.data.searchDatas.SocialResult;
import com.gardeza.android.reverse.data.searchDatas.iOSSocialData;
import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesNotificationsData;

/**
 * Static helpers turning JSON text into the app's data classes. Each call builds its own Gson and
 * shares no state, so the methods can be called from any thread.
 */
public class DataWrapper {
    // Get the data from json into its data class, null if parsing fails
    public static SearchesNotificationsData getSearchNotificationsFromJson(String myJson) {
        // Stays null when fromJson throws, so the single return also covers the failure case.
        SearchesNotificationsData obj = null;
        try {
            Gson gson = new Gson();
            // Gson returns null for null input without throwing. Unknown JSON fields are ignored
            // and absent ones keep Java defaults, so a partial reply still yields an object.
            obj = gson.fromJson(myJson, SearchesNotificationsData.class);
        } catch (Exception ex) {
            // The error is only printed, so callers cannot tell malformed JSON from null input;
            // check the result for null.
            ex.printStackTrace();
        }
        return obj;
    }


    // Get the data from json into its data class, null if parsing fails
    public static RetrieveCommentData getRetrieveCommentFromJson(String myJson) {
        RetrieveCommentData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, RetrieveCommentData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    // Get the data from json into its data class, null if parsing fails
    public static PhoneSearchData getPhoneSearchFromJson(String myJson) {
        PhoneSearchData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, PhoneSearchData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }



    // Get the data from json into its data class, null if parsing fails
    public static EmailSearchData getEmailSearchFromJson(String myJson) {
        EmailSearchData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, EmailSearchData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }




    // Get the data from json into its data class, null if parsing fails
    public static SocialData getSocialSearchFromJson(String myJson) {
        SocialData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, SocialData.class);
            // Runs only after fromJson returns without throwing.
            Log.i("ksdljf","zsdjkhfids");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    // Get the data from json into its data class, null if parsing fails
    public static SocialResult getAndroidSocialData(String myJson) {
        SocialResult obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, SocialResult.class);
            Log.i("ksdljf","zsdjkhfids");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    // Get the data from json into its data class, null if parsing fails
    public static iOSSocialData getiOSSocialData(String myJson) {
        iOSSocialData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, iOSSocialData.class);
            Log.i("ksdljf","zsdjkhfids");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }



    // Get the data from json into its data class, null if parsing fails
    public static SearchParentData getSearchParentData(String myJson) {
        SearchParentData obj = null;
        try {
            Gson gson = new Gson();
            // Same contract as the methods above: null on a parse error or on null input.
            obj = gson.fromJson(myJson, SearchParentData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }
}
