/*
 * Pieces of the API's query strings, joined by plain concatenation into request URLs. BASE_PATH
 * ends in '?', so the first key after it has no leading '&' and later keys start with '&'.
 * ANDROID_USER_AUTH closes the string with the user and pass parameters. ProfileImageLoader, for
 * example, builds BASE_PATH + PROFILE + id + IP + address + ANDROID_USER_AUTH.
 */
package com.gardeza.android.reverse.interfaces;

public interface PathConstants {
    public static final String BASE_PATH = "https://www.api-host.example/m_api/?";
    /**
     * GET_PHONE_COMMENTS and LAST_NOTIFICATIONS already hold the full base and key, so only the
     * value is appended. GET_EMAIL_COMMENTS below is only a key and needs BASE_PATH in front of
     * it.
     */
    public static final String GET_PHONE_COMMENTS = "https://www.api-host.example/m_api/?get_phone_comments=";
    public static final String LAST_NOTIFICATIONS = "https://www.api-host.example/m_api/?last_notifications=";

    public static final String USERUPLOAD = "userupload=";
    public static final String DESCRIPTION = "&description=";
    /**
     * Nothing in this file URL-encodes the values that are joined after these keys.
     */
    public static final String ANDROID_USER_AUTH = "&user=API_USER&pass=API_PASSWORD";

    public static final String PHONE_SEARCH = "phone_details=";
    public static final String EMAIL_SEARCH = "email_details=";

    public static final String SOCIAL_SEARCH_PHONE = "social_search_phone=";
    public static final String SOCIAL_SEARCH_EMAIL = "social_search_email=";

    public static final String USER_ID = "&user_id=";
    public static final String PROFILE = "profile=";
    public static final String UPDATE_PROFILE_EMAIL = "&newsletter_email=";
    public static final String NEWSLETTER = "&newsletter=";
    public static final String MOBILE_NEWS = "&mobile_news=";
    public static final String NAME = "&name=";
    public static final String EMAIL = "&email=";
    public static final String SPAM = "&spam=";
    public static final String IP = "&ip=";
    public static final String CONTACT = "&contact=";
    public static final String FOLLOWED_PHONES = "followed_phones=";
    public static final String FOLLOWED_EMAILS = "followed_emails=";
    public static final String ADD_PHONE = "add_phone=";
    public static final String ADD_EMAIL = "add_email=";
    public static final String DELETE_PHONE = "delete_phone=";
    public static final String DELETE_EMAIL = "delete_email=";
    /**
     * SOCIAL_LOGIN is a complete URL ending in a bare user_login flag with no '=' after it.
     */
    public static final String SOCIAL_LOGIN = "https://www.api-host.example/m_api/?user_login";
    public static final String GET_EMAIL_COMMENTS = "get_email_comments=";
    public static final String ADD_PHONE_COMMENTS = "add_phone_comment=";
    public static final String ADD_EMAIL_COMMENTS = "add_email_comment=";

    /**
     * Provider names with no '=' or '&', so they serve as values rather than as query keys.
     */
    public static final String LINKEDID_LOGIN = "linkedin_login";
    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String YAHOO_LOGIN = "yahoo_login";
    public static final String TWITTER_LOGIN = "twitter_login";
    public static final String GOOGLE_LOGIN = "google_login";

}
