/*
 * Screen-proportion helpers that size layouts from the usable screen height, which is the display
 * height minus the status bar height. That usable height is split in a ratio of 1.3 to 10 between
 * a logo strip and a content area. The other methods derive further heights from the content
 * share. With a null activity both base heights are 0, so every computed height is 0.
 */
package com.gardeza.android.reverse.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class DisplayMetricUtils {

	/**
	 * Reads the current metrics of the activity's default display and returns the pixel height, or
	 * 0 when there is no activity.
	 */
	public static int getDisplayHeight(Activity myActivity){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		if(myActivity != null){
			myActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			return  displaymetrics.heightPixels;				
		} 
		return 0;
	}

	/**
	 * Looks up the platform's own status_bar_height dimension by name and converts it to pixels;
	 * returns 0 for a null activity or when the resource is not found.
	 */
	public static int getStatusBarHeight(Activity myActivity) {
		int result = 0;
		if(myActivity != null) {
			int resourceId = 
					myActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = myActivity.getResources().getDimensionPixelSize(resourceId);
			}			
		}
		return result;
	}
	
	/**
	 * Writes the heights straight into both passed layout params. For example, a 1920 px display
	 * with a 50 px status bar leaves 1870 px: the logo gets ceil(1870*1.3/11.3) = ceil(215.13) =
	 * 216 and the content gets floor(1654.87) = 1654. Rounding one part up and the other down
	 * makes the two fill the 1870 px exactly.
	 */
	public static void countLogoAndContentPartsHeights(Activity activity, ViewGroup.LayoutParams logoLP, ViewGroup.LayoutParams contentLP) {
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(activity);
		int heightOfScreenAvailableForUse = DisplayMetricUtils.getDisplayHeight(activity) - statusBarHeight;
		double rlLogoHeight = heightOfScreenAvailableForUse * 1.3 / (10 + 1.3);
		double rlContentHeight = heightOfScreenAvailableForUse * 10.0 / (10 + 1.3);
		int logoHeightIntValue = (int) Math.ceil(rlLogoHeight);
		int contentHeightIntValue = (int) Math.floor(rlContentHeight);
		logoLP.height = logoHeightIntValue;
		contentLP.height = contentHeightIntValue;
	}
	
	/**
	 * Replaces the view's layout params with list-view params, so the view must sit inside an
	 * AbsListView. With 1654 px of content, the height is ceil(1654*8.65/10) = ceil(1430.71) =
	 * 1431, at full width.
	 */
	public static void countHeaderHeight(Activity activity, View transparentPartView) {
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(activity);
		int heightOfScreenAvailableForUse = DisplayMetricUtils.getDisplayHeight(activity) - statusBarHeight;
		double rlContentHeight = heightOfScreenAvailableForUse * 10.0 / (10 + 1.3);
		int contentHeightIntValue = (int) Math.floor(rlContentHeight);
		double headerViewHeight = contentHeightIntValue * 8.65 / 10.0; 
		int headerViewHeightIntValue = (int) Math.ceil(headerViewHeight);		
		ViewGroup.LayoutParams layoutParams = 
				new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerViewHeightIntValue);	
		transparentPartView.setLayoutParams(layoutParams);
	}

	/**
	 * Uses the unrounded content height scaled by 1115/1000, so the result exceeds the content
	 * area. For example, 1654.87*1.115 = 1845.18, which floors to 1845.
	 */
	public static int countCommentLayoutHeightIntValue(Activity activity) {
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(activity);
		int heightOfScreenAvailableForUse = DisplayMetricUtils.getDisplayHeight(activity) - statusBarHeight;
		double rlContentHeight = heightOfScreenAvailableForUse * 10.0 / (10 + 1.3);
		int commentHeight = 1115;
		double commentLayoutHeight = rlContentHeight * commentHeight / 1000.0; 
		int commentHeightIntValue = (int) Math.floor(commentLayoutHeight);
		return commentHeightIntValue;
	}

	/**
	 * Returns the same floored content height that countLogoAndContentPartsHeights assigns, for
	 * example 1654 for 1870 usable pixels.
	 */
	public static int countContentHeightIntValue(Activity activity) {
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(activity);
		int heightOfScreenAvailableForUse = DisplayMetricUtils.getDisplayHeight(activity) - statusBarHeight;
		double rlContentHeight = heightOfScreenAvailableForUse * 10.0 / (10 + 1.3);
		int contentHeightIntValue = (int) Math.floor(rlContentHeight);
		return contentHeightIntValue;
	}

	/**
	 * Returns 5% of the content height rounded down, for example floor(1654*0.05) = floor(82.7) =
	 * 82.
	 */
	public static int countNonMemberListItemHeight(Activity activity){ 
		int contentHeightIntValue = DisplayMetricUtils.countContentHeightIntValue(activity);
		double listViewHeight = contentHeightIntValue * 0.5 / 10.0; 
		int listViewitemHeightIntValue = (int) Math.floor(listViewHeight);
		return listViewitemHeightIntValue;
	}

}
