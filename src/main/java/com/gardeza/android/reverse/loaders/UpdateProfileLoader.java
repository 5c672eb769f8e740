package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.ProfileDatas.updateProfileDatas.UpdateProfileData;
import com.gardeza.android.reverse.data.ProfileDatas.updateProfileDatas.UpdateProfileParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;

public class UpdateProfileLoader extends AsyncTaskLoader<UpdateProfileParentData> {

	private String result;
	private UpdateProfileParentData dataParent; 
	private UpdateProfileParentData parentData; 
	private String url ;

	public UpdateProfileLoader(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public UpdateProfileParentData loadInBackground() {
		result = NetworkUtil.readJSONFeed(url);
		parentData = new UpdateProfileParentData();
			if (result != null && !result.equals("") && !result.contains("error") && !result.equals("{}") && !result.equals("[]")){
				parentData.setUpdateProfileData(parseDataFromJson(result));
			}else {
				parentData.setErrorDesc("error:");
			}
		return parentData;
	}

	public static UpdateProfileData parseDataFromJson(String myJson) {
		UpdateProfileData obj = null;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(myJson, UpdateProfileData.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}
	
	@Override
	public void deliverResult(UpdateProfileParentData listOfData) {
		if (listOfData.getErrorDesc() == null || !listOfData.getErrorDesc().equals("")) {
			if (isReset()) {
				// An async query came in while the loader is stopped
				if (listOfData != null) {
					onReleaseResources(listOfData);
				}
			}
			UpdateProfileParentData oldApps = listOfData;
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
	public void onCanceled(UpdateProfileParentData apps) {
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

	protected void onReleaseResources(UpdateProfileParentData apps) {
	}
}
