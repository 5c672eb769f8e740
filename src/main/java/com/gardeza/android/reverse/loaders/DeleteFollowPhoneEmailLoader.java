/*
 * Background loader for one delete-follow request, created by DeleteLoaderManager.
 * loadInBackground fetches the URL given at construction. It stores either "error:" or the
 * Gson-parsed DeleteData in a new DeleteParentData. deliverResult caches that wrapper in
 * dataParent, so onStartLoading redelivers it until onReset clears it.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas.DeleteData;
import com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas.DeleteParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;

public class DeleteFollowPhoneEmailLoader extends AsyncTaskLoader<DeleteParentData> {
    private DeleteParentData parentData;
    private DeleteParentData dataParent;
    private String result;
    private String url;

    public DeleteFollowPhoneEmailLoader(Context ctx, String url) {
        super(ctx);
        this.url = url;
    }

    @Override
    public DeleteParentData loadInBackground() {
        result = NetworkUtil.readJSONFeed(url);
        parentData = new DeleteParentData();
        // A null or empty reply, "{}", "[]" or any reply containing "error" is marked as failure.
        // The null check runs first.
        if (result == null || result.equals("") || result.contains("error") | result.equals("{}") || result.equals("[]")) {
            parentData.setErrorDesc("error:");
        } else {
            // A reply Gson cannot parse leaves getDeleteData() null with no error text, so
            // DeleteLoaderManager passes nothing to its listener.
            parentData.setDeleteData(parseDataFromJson(result));
        }
        return parentData;
    }

    /**
     * Static; prints any Gson exception and returns null.
     */
    public static DeleteData parseDataFromJson(String myJson) {
        DeleteData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, DeleteData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    @Override
    public void deliverResult(DeleteParentData listOfData) {
        // Returns early only for an empty-string error text, so results marked "error:" are
        // delivered to onLoadFinished.
        if (!(listOfData.getErrorDesc() == null) && listOfData.getErrorDesc().equals("")) {
            return;
        }
        if (isReset()) {
            if (listOfData != null) {
                onReleaseResources(listOfData);
            }
        }

        DeleteParentData oldApps = listOfData;
        dataParent = listOfData;

        if (isStarted()) {
            super.deliverResult(listOfData);
        }

        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    @Override
    protected void onStartLoading() {
        if (dataParent != null) {
            deliverResult(dataParent);
        }

        if (takeContentChanged() || dataParent == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(DeleteParentData apps) {
        super.onCanceled(apps);
        onReleaseResources(apps);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();

        if (dataParent != null) {
            onReleaseResources(dataParent);
            dataParent = null;
        }
    }

    protected void onReleaseResources(DeleteParentData apps) {
    }
}
