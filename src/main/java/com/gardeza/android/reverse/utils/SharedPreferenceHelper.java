/*
 * Every method opens the same private preferences file and reads or writes one typed value under
 * the caller's key.
 */
package com.gardeza.android.reverse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;

/**
 * Reads and writes the app's values in the PREFS_REVERSEGENIE preferences file. Unset values
 * read as null, false, 0, or -1 from loadIntFromPreferenceDefault.
 */
public class SharedPreferenceHelper {

	/**
	 * Android returns a shared instance for each file name, so calling this on every access does
	 * not reopen the file.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(SharedPreferenceConstants.PREFS_REVERSEGENIE, Context.MODE_PRIVATE);
	}

	public static void storeStringInPreference(Context context, String key, String value) {
		// commit writes synchronously before returning, so the next load sees the value, at the
		// cost of blocking the calling thread.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String loadStringFromPreference(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void storeBooleanInPreference(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean loadBooleanFromPreference(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void storeIntInPreference(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * A key stored with another type, such as a string, makes getInt throw ClassCastException
	 * instead of returning the default.
	 */
	public static int loadIntFromPreference(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	/**
	 * The -1 default lets a caller tell an unset key apart from a stored 0, which
	 * loadIntFromPreference cannot do.
	 */
	public static int loadIntFromPreferenceDefault(Context context, String key) {
		return getPreferences(context).getInt(key, -1);
	}
}
