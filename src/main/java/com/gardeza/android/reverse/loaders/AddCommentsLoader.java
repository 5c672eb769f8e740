/*
 * Background loader that sends one add-comment request and wraps the reply. loadInBackground
 * fetches the URL given at construction. It then either marks a new AddCommentParentData with the
 * error text "error:" or stores the Gson-parsed AddCommentData in it. deliverResult caches that
 * wrapper in dataParent, so onStartLoading can hand it back without a new request until onReset
 * clears the cache.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.commentDatas.addCommentsDatas.AddCommentData;
import com.gardeza.android.reverse.data.commentDatas.addCommentsDatas.AddCommentParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;

public class AddCommentsLoader extends AsyncTaskLoader<AddCommentParentData> {
    private AddCommentParentData parentData;
    /**
     * dataParent is the cached last delivery; parentData only holds the object built by the latest
     * background run.
     */
    private AddCommentParentData dataParent;
    private String result;
    private String url;

    public AddCommentsLoader(Context ctx, String url) {
        super(ctx);
        this.url = url;
    }

    @Override
    public AddCommentParentData loadInBackground() {
        result = NetworkUtil.readJSONFeed(url);
        parentData = new AddCommentParentData();
        // A null or empty reply, "{}", "[]" or any reply containing the text "error" counts as
        // failure. The null test comes first, so the later calls never see null.
        if (result == null || result.equals("") || result.contains("error") | result.equals("{}") || result.equals("[]")) {
            parentData.setErrorDesc("error:");
        } else {
            // If Gson throws, parseDataFromJson returns null, and the wrapper ends up with neither
            // error text nor data.
            parentData.setAddCommentData(parseDataFromJson(result));
        }
        return parentData;
    }

    public AddCommentData parseDataFromJson(String myJson) {
        AddCommentData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, AddCommentData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    @Override
    public void deliverResult(AddCommentParentData listOfData) {
        // Returns early only when the error text is the empty string. Wrappers marked "error:" and
        // those with null error text are cached and delivered.
        if (!(listOfData.getErrorDesc() == null) && listOfData.getErrorDesc().equals("")) {
            return;
        }
        if (isReset()) {
            if (listOfData != null) {
                onReleaseResources(listOfData);
            }
        }

        AddCommentParentData oldApps = listOfData;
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

        // A request runs on the first start or after a content change; otherwise only the cached
        // reply is redelivered.
        if (takeContentChanged() || dataParent == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(AddCommentParentData apps) {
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

    protected void onReleaseResources(AddCommentParentData apps) {
    }
}
