/*
 * Numeric IDs for loaders run through a loader manager, one for each follow, comment or social
 * request.
 */
package com.gardeza.android.reverse.interfaces;

public class LoaderIDConstants {
    public static int FOLLOW_PHONE_LOADER_ID = 7;
    public static int FOLLOW_EMAIL_LOADER_ID = 7;
    /**
     * The comment retrieve and add IDs run from 10 to 13, and the social IDs are 14 and 15.
     */
    public static int RETRIEVE_PHONE_COMMENTS_LOADER_ID = 10;
    public static int RETRIEVE_EMAIL_COMMENTS_LOADER_ID = 11;
    public static int ADD_PHONE_COMMENTS_LOADER_ID = 12;
    public static int ADD_EMAIL_COMMENTS_LOADER_ID = 13;
    public static int RETRIEVE_PHONE_SOCIAL_ID = 14;
    public static int RETRIEVE_EMAIL_SOCIAL_ID = 15;
}
