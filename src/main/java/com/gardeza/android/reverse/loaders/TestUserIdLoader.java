/*
 * Runs one network read on the loader's background thread and hands the body, or null for an
 * "error:" reply, to the loader's callbacks.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gardeza.android.reverse.utils.NetworkUtil;

/**
 * Fetches the text at url. Delivers null when the fetch failed.
 */
public class TestUserIdLoader extends AsyncTaskLoader<String> {
	private String url;
	private String result;

	public TestUserIdLoader(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public String loadInBackground() {
		result = NetworkUtil.readJSONFeed(url);
		if (result.startsWith("error:")) {
			result = null;
		}
		return result;
	}

	@Override
	protected void onStartLoading() {
		// Every start, including a restart when the host comes back, triggers a fresh fetch,
		// because the stored result is not redelivered here.
		forceLoad();
	}
}
