package com.gardeza.android.reverse.interfaces;

/**
 * Labels for the Results and Social tabs.
 */
public class StateConstants {
    public static String TAB_RESULT = "Results";
    public static String TAB_SOCIAL = "Social";
}
