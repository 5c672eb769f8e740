/*
 * Background loader that fetches the signed-in user's profile record. loadInBackground rebuilds
 * the request URL from the stored social user ID and the device's local IP. It then wraps the
 * reply in an ImageParentData marked "error:" or holding the Gson-parsed ImageData. deliverResult
 * caches that wrapper, so a restart redelivers it without a new request until onReset clears it.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.profileImageDatas.ImageData;
import com.gardeza.android.reverse.data.profileImageDatas.ImageParentData;
import com.gardeza.android.reverse.interfaces.PathConstants;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.NetworkUtil;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

public class ProfileImageLoader extends AsyncTaskLoader<ImageParentData> {
    /**
     * Kept so loadInBackground can read the social user ID from shared preferences.
     */
    private Context ctx;
    private ImageParentData parentData, dataParent;
    private String result;
    private String url;

    public ProfileImageLoader(Context ctx, String url) {
        super(ctx);
        this.ctx = ctx;
        this.url = url;
    }

    @Override
    public ImageParentData loadInBackground() {
        String user = SharedPreferenceHelper.loadStringFromPreference(ctx, SharedPreferenceConstants.SOCIAL_USER_ID);
        // This overwrites the URL passed to the constructor. For user ID 42 the query reads
        // profile=42, then &ip= with the local address, then the user and pass parameters.
        url = PathConstants.BASE_PATH +PathConstants.PROFILE+user+PathConstants.IP+ NetworkUtil.getLocalIpAddress()+PathConstants.ANDROID_USER_AUTH;
        result = NetworkUtil.readJSONFeed(url);
        parentData = new ImageParentData();
        // Same failure test as the comment and delete loaders: null, empty, "{}", "[]" or any
        // reply containing "error".
        if (result == null || result.equals("") || result.contains("error") | result.equals("{}") || result.equals("[]")) {
            parentData.setErrorDesc("error:");
        } else {
            parentData.setImageData(parseDataFromJson(result));
        }
        return parentData;
    }

    public ImageData parseDataFromJson(String myJson) {
        ImageData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, ImageData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    @Override
    public void deliverResult(ImageParentData listOfData) {
        // Returns early only for an empty-string error text; "error:" wrappers are still cached
        // and delivered.
        if (!(listOfData.getErrorDesc() == null) && listOfData.getErrorDesc().equals("")) {
            return;
        }
        if (isReset()) {
            if (listOfData != null) {
                onReleaseResources(listOfData);
            }
        }

        ImageParentData oldApps = listOfData;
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

        // The profile is fetched again only on a content change or when no wrapper is cached.
        if (takeContentChanged() || dataParent == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(ImageParentData apps) {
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

    protected void onReleaseResources(ImageParentData apps) {
    }
}
