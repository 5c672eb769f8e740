/*
 * Tag strings for the app's fragments: home, search, profile, phone and email results, non-member
 * results, social, logo profile and import. Each constant's value is its own name.
 */
package com.gardeza.android.reverse.interfaces;

public interface BackConstants {
    String HOME_FR = "HOME_FR";
    String SEARCH_FR = "SEARCH_FR";
    String PROFILE_FR = "PROFILE_FR";
    String PHONE_SEARCH_RESULT_FR = "PHONE_SEARCH_RESULT_FR";
    String EMAIL_SEARCH_RESULT_FR = "EMAIL_SEARCH_RESULT_FR";
    String PHONE_RESULT_FR = "PHONE_RESULT_FR";
    String EMAIL_RESULT_FR = "EMAIL_RESULT_FR";
    String NON_HOME_FR = "NON_HOME_FR";
    String NON_MEMBER_SEARCH_RESULT_FR="NON_MEMBER_SEARCH_RESULT_FR";
    String SOCIAL_FR ="SOCIAL_FR";
    String LOGO_PROFILE_FR="LOGO_PROFILE_FR";
    String IMPORT_FR="IMPORT_FR";
}
