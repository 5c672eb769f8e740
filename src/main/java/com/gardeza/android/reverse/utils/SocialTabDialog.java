/*
 * Shows the fixed social-results title and message over the given activity as a one-button dialog,
 * through ReverseGenieUtils.showDialog.
 */
package com.gardeza.android.reverse.utils;

import android.app.Activity;

import com.gardeza.android.reverse.interfaces.MessageConstants;

public class SocialTabDialog {

	public static void socialTabDialog(Activity activity) {
		ReverseGenieUtils.showDialog(activity, MessageConstants.SOCIAL_RESULTS_TITLE, MessageConstants.SOCIAL_RESULTS);
	}
}
