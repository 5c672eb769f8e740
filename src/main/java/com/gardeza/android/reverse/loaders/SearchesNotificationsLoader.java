package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesParentData;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.NetworkUtil;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.json.DataWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchesNotificationsLoader extends AsyncTaskLoader<SearchesParentData> {

	private Context context;
	private String result;
	private SearchesParentData dataParent; 
	private SearchesParentData parentData; 
	private String url ;

	public SearchesNotificationsLoader(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public SearchesParentData loadInBackground() {
		url = "https://www.lookup-service.example/m_api/?last_notifications=" + encodeParam(SharedPreferenceHelper.loadStringFromPreference(context, SharedPreferenceConstants.SOCIAL_USER_ID)) + "&ip=127.0.0.1&user=YOUR_API_USER&pass=YOUR_API_PASSWORD";
		result = NetworkUtil.readJSONFeed(url);
		parentData = new SearchesParentData();
		if (result != null && !result.equals("") && !result.contains("error") && !result.equals("{}") && !result.equals("[]")){
			parentData.setSearchesNotificationsData(DataWrapper.getSearchNotificationsFromJson(result));
		} else {
			parentData.setErrorDesc("error:");
		}
		return parentData;
	}

	@Override
	public void deliverResult(SearchesParentData listOfData) {
		if (listOfData.getErrorDesc() == null || !listOfData.getErrorDesc().equals("")) {
			if (isReset()) {
				// An async query came in while the loader is stopped
				if (listOfData != null) {
					onReleaseResources(listOfData);
				}
			}
			SearchesParentData oldApps = listOfData;
			dataParent = listOfData;
			if (isStarted()) {
				// If the Loader is in a started state, deliver the results to the
				// client. The superclass method does this for us.
				super.deliverResult(listOfData);
			}
			if (oldApps != null) {
				onReleaseResources(oldApps);
			}
		}
	}

	@Override
	protected void onStartLoading() {
		if (dataParent != null) {
			// Deliver any previously loaded data immediately.
			deliverResult(dataParent);
		}
		if (takeContentChanged() || dataParent == null) {
			// When the observer detects a change, it should call onContentChanged()
			// on the Loader, which will cause the next call to takeContentChanged()
			// to return true. If this is ever the case (or if the current data is
			// null), we force a new load.
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// The Loader is in a stopped state, so we should attempt to cancel the
		// current load (if there is one).
		cancelLoad();
	}

	@Override
	public void onCanceled(SearchesParentData apps) {
		// Attempt to cancel the current asynchronous load.
		super.onCanceled(apps);
		// The load has been canceled, so we should release the resources
		// associated with the data.
		onReleaseResources(apps);
	}

	@Override
	protected void onReset() {
		// Ensure the loader has been stopped.
		super.onReset();
		onStopLoading();
		// At this point we can release the resources associated with 'dataParent'
		if (dataParent != null) {
			onReleaseResources(dataParent);
			dataParent = null;
		}
	}

	protected void onReleaseResources(SearchesParentData apps) {
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
