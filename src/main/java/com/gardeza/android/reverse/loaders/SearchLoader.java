package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gardeza.android.reverse.data.searchDatas.EmailSearchData;
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;
import com.gardeza.android.reverse.utils.json.DataWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchLoader extends AsyncTaskLoader<SearchParentData> {

	private String result;
	private SearchParentData dataParent; 
	private SearchParentData parentData;
	private PhoneSearchData phoneData;
	private EmailSearchData emailData;
	private String url ;
	private int status;
	private String arg;

	public SearchLoader(Context context, String arg, int status) {
		super(context);
		this.status = status;
		this.arg = arg;
	}

	@Override
	public SearchParentData loadInBackground() {
		// status 1 searches by phone number, status 2 by e-mail address
		if(status == 1){
			url = "https://www.lookup-service.example/m_api/?phone_details=" + encodeParam(arg) + "&ip=127.0.0.1&user=YOUR_API_USER&pass=YOUR_API_PASSWORD";
		}else if(status == 2){
			url = "https://www.lookup-service.example/m_api/?email_details=" + encodeParam(arg) + "&ip=127.0.0.1&user=YOUR_API_USER&pass=YOUR_API_PASSWORD";
		}
		result = NetworkUtil.readJSONFeed(url);
		parentData = new SearchParentData();
		if (result != null && !result.equals("") && !result.contains("error") && !result.equals("{}") && !result.equals("[]")){
			switch (status) {
			case 1:
				phoneData = new PhoneSearchData();
				phoneData = DataWrapper.getPhoneSearchFromJson(result);
				parentData.setPhoneSearchData(phoneData);
				break;
			case 2:
				emailData = new EmailSearchData();
				emailData = DataWrapper.getEmailSearchFromJson(result);
				parentData.setEmailSearchData(emailData);
				break;
			default:
				break;
			}
		} else {
			if (result != null && result.contains("No results")){
				parentData.setErrorDesc("No results");
			} else {
				parentData.setErrorDesc("error:");
			}
		}
		return parentData;
	}

	@Override
	public void deliverResult(SearchParentData listOfData) {
		if (listOfData.getErrorDesc() == null || !listOfData.getErrorDesc().equals("")) {
			if (isReset()) {
				// An async query came in while the loader is stopped
				if (listOfData != null) {
					onReleaseResources(listOfData);
				}
			}
			SearchParentData oldApps = listOfData;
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
	public void onCanceled(SearchParentData apps) {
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

	protected void onReleaseResources(SearchParentData apps) {
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
