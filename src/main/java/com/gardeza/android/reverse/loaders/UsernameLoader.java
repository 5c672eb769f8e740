/*
 * Fetches a Graph profile for the given id on a background thread and parses the JSON with Gson
 * into SocialNetworkData. A parse failure is printed and yields null, so the client receives null
 * rather than an exception. deliverResult caches each result in dataParent. onStartLoading forces
 * a fetch only when that cache is null or the content has changed, and it does not redeliver the
 * cached value itself.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.SocialNetworkData;
import com.gardeza.android.reverse.utils.NetworkUtil;

public class UsernameLoader extends AsyncTaskLoader<SocialNetworkData> {

	SocialNetworkData data;
	SocialNetworkData dataParent;
	private Context context;
	private String id;
	private String result;
	private String url;

	public UsernameLoader(Context context, String id) {
		super(context);
		this.context = context;
		this.id = id;
		this.url = "http://graph.facebook.com/" + id;
	}

	@Override
	public SocialNetworkData loadInBackground() {
		result = NetworkUtil.readJSONFeed(url);
		data = new SocialNetworkData();
		try {
			data = parseDataFromJson(result);
		} catch (Exception e) {
			data = null;
		}
		
		return data;
	}

	@Override
	public void deliverResult(SocialNetworkData listOfData) {
		if(isStarted()){
			super.deliverResult(listOfData);
		}

		SocialNetworkData oldApps = listOfData;
		dataParent = listOfData;
	}

	@Override
	protected void onStartLoading() {
		// A null result leaves dataParent null, so the next start fetches again. A non-null cached
		// result with no content change makes this method do nothing.
		if(takeContentChanged() || dataParent == null){
			forceLoad();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
	}

	public SocialNetworkData parseDataFromJson(String myJson) {
		SocialNetworkData obj = null;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(myJson, SocialNetworkData.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}
}
