/*
 * Name of the shared preferences file and of the keys stored in it: login state, social profile
 * fields and user ID, profile email, email and push choices, saved login page HTML, the last two
 * fragments and a first-run flag.
 */
package com.gardeza.android.reverse.interfaces;

public class SharedPreferenceConstants {
    public static String PREFS_REVERSEGENIE = "REVERSEGENIE";
    public static String LOGIN_PREF = "LOGIN_PREF";
    public static String SOCIAL_PROFILE_NAME = "SOCIAL_PROFILE_NAME";
    public static String SOCIAL_PROFILE_EMAIL = "SOCIAL_PROFILE_EMAIL";
    public static String SOCIAL_PROFILE_USERNAME = "SOCIAL_PROFILE_USERNAME";
    public static String SOCIAL_PROFILE_PHOTO_URL = "SOCIAL_PROFILE_PHOTO_URL";
    /**
     * ProfileImageLoader reads the string stored under this key to fill the profile= parameter.
     */
    public static String SOCIAL_USER_ID = "SOCIAL_USER_ID";
    public static String PROFILE_EMAIL = "PROFILE_EMAIL";
    public static String SEND_EMAILS = "SEND_EMAILS";
    public static String SEND_PUSH_NOTIFICATIONS = "SEND_PUSH_NOTIFICATIONS";
    /**
     * Here the stored key differs from the constant's name.
     */
    public static String SOCIAL_LOGIN_PAGE_HTML = "LOGIN_PAGE_HTML";
    public static String LAST_FR_1 = "LAST_FR_1";
    public static String LAST_FR_2 = "LAST_FR_2";
    public static String IS_FIRST_RUN = "isFirstRun";
}
