/*
 * Small UI helpers: a one-button message dialog and a deferred scroll that brings a view's top
 * into sight.
 */
package com.gardeza.android.reverse.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class ReverseGenieUtils {

	public static void showDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// With a null listener, the OK button only dismisses the dialog.
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	// Scrolls the scroll view so that the top of the view shows.
	public static void focusOnView(final VerticalScrollView scrollView, final View view) {
		// Posting delays the scroll until queued layout has run, so getTop gives the laid-out
		// position rather than 0.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.scrollTo(0, view.getTop());
			}
		});
	}
}
