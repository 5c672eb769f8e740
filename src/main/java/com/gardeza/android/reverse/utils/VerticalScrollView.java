/*
 * A ScrollView that adds no behaviour; its (Context, AttributeSet) constructor is the one that
 * layout inflation calls.
 */
package com.gardeza.android.reverse.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
