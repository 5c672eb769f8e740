package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;
import com.gardeza.android.reverse.utils.json.DataWrapper;

public class RetrieveCommentsLoader extends AsyncTaskLoader<RetrieveCommentParentData> {

	private String result;
	private RetrieveCommentParentData dataParent; 
	private RetrieveCommentParentData parentData; 
	private String url ;

	public RetrieveCommentsLoader(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public RetrieveCommentParentData loadInBackground() {
		result = NetworkUtil.readJSONFeed(url);
		parentData = new RetrieveCommentParentData();
		if (result != null && !result.equals("") && !result.contains("error:") && !result.equals("{}") && !result.equals("[]")){
			parentData.setRetrieveCommentData(DataWrapper.getRetrieveCommentFromJson(result));
		} else {
			parentData.setErrorDesc("error:");
		}
		return parentData;
	}

	@Override
	public void deliverResult(RetrieveCommentParentData listOfData) {
		if (listOfData.getErrorDesc() == null || !listOfData.getErrorDesc().equals("")) {
			if (isReset()) {
				// An async query came in while the loader is stopped
				if (listOfData != null) {
					onReleaseResources(listOfData);
				}
			}
			RetrieveCommentParentData oldApps = listOfData;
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
	public void onCanceled(RetrieveCommentParentData apps) {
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

	protected void onReleaseResources(RetrieveCommentParentData apps) {
	}
}
