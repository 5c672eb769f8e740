/*
 * Background loader for one add-follow request, for a phone or an email depending on the URL
 * passed in. loadInBackground fetches that URL. It stores either the error text "error:" or the
 * Gson-parsed AddData in a new AddParentData. deliverResult caches the result, so a restart
 * redelivers it without another request until onReset clears the cache.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddData;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;

public class AddFollowPhoneEmailLoader extends AsyncTaskLoader<AddParentData> {
    private AddParentData parentData;
    private AddParentData dataParent;
    private String result;
    private String url;

    public AddFollowPhoneEmailLoader(Context ctx, String url) {
        super(ctx);
        this.url = url;
    }

    @Override
    public AddParentData loadInBackground() {
        result = NetworkUtil.readJSONFeed(url);
        parentData = new AddParentData();
        // Unlike the comment and delete loaders, this test ignores the text "error". Only null,
        // empty, "{}" and "[]" count as failure; any other reply, error text included, is handed
        // to Gson.
        if (result == null || result.equals("") || result.equals("{}") || result.equals("[]")) {
            parentData.setErrorDesc("error:");
        } else {
            parentData.setAddData(parseDataFromJson(result));
        }
        return parentData;
    }

    /**
     * Static, so an add reply can be parsed without a loader. Any Gson exception is printed and
     * yields null.
     */
    public static AddData parseDataFromJson(String myJson) {
        AddData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, AddData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    @Override
    public void deliverResult(AddParentData listOfData) {
        // Only an empty-string error text stops delivery; "error:" results still reach the
        // callbacks.
        if (!(listOfData.getErrorDesc() == null) && listOfData.getErrorDesc().equals("")) {
            return;
        }
        if (isReset()) {
            if (listOfData != null) {
                onReleaseResources(listOfData);
            }
        }

        AddParentData oldApps = listOfData;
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

        // A fetch is forced when nothing is cached yet or when content has changed since the last
        // load.
        if (takeContentChanged() || dataParent == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(AddParentData apps) {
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

    protected void onReleaseResources(AddParentData apps) {
    }
}
