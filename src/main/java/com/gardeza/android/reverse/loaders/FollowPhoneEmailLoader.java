/*
 * Background loader that fetches the followed-phones and followed-emails feeds and merges their
 * records into one list. loadInBackground reads both URLs in turn and wraps each reply in its own
 * FollowParentData, marked "error:" or holding the Gson-parsed FollowData. It then appends the
 * records of each feed that succeeded. deliverResult caches the list in dataParent, so
 * onStartLoading redelivers it and only fetches again after a content change or when nothing is
 * cached.
 */
package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.ProfileDatas.followDatas.FollowData;
import com.gardeza.android.reverse.data.ProfileDatas.followDatas.FollowParentData;
import com.gardeza.android.reverse.data.ProfileDatas.followDatas.RecordsData;
import com.gardeza.android.reverse.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowPhoneEmailLoader extends AsyncTaskLoader<List<RecordsData>> {
    private List<RecordsData> parentData;
    private String result;
    private String resultPhone;
    private String resultEmail;
    private String url;
    private FollowParentData parentDataPhone;
    private FollowParentData parentDataEmail;
    private String urlEmail;
    private String urlPhone;
    /**
     * Cached list from the last delivery; null until the first result and again after onReset.
     */
    private List<RecordsData> dataParent;

    public FollowPhoneEmailLoader(Context ctx, String url, String urlPhone, String urlEmail) {
        super(ctx);
        this.url = url;
        this.urlPhone=urlPhone;
        this.urlEmail=urlEmail;
    }

    @Override
    public List<RecordsData> loadInBackground() {
        // The two requests run one after the other on the loader's background thread, so the total
        // wait is the sum of both.
        resultPhone = NetworkUtil.readJSONFeed(urlPhone);
        resultEmail = NetworkUtil.readJSONFeed(urlEmail);
        // Starts empty and is returned even when both feeds fail, so the caller gets an empty
        // list, not null.
        List<RecordsData> data = new ArrayList<RecordsData>();
        parentDataPhone = new FollowParentData();
        parentDataEmail = new FollowParentData();
        // Failure is a null reply, an empty reply, "{}" or "[]", or any reply containing "error".
        // It is judged separately for each feed, and a reply that doesn't parse adds no records.
        if (resultPhone == null || resultPhone.equals("") || resultPhone.contains("error") | resultPhone.equals("{}") || resultPhone.equals("[]")) {
            parentDataPhone.setErrorDesc("error:");
        } else {
            parentDataPhone.setFollowData(parseDataFromJson(resultPhone));
        }

        if (resultEmail == null || resultEmail.equals("") || resultEmail.contains("error") | resultEmail.equals("{}") || resultEmail.equals("[]")) {
            parentDataEmail.setErrorDesc("error:");
        } else {
            parentDataEmail.setFollowData(parseDataFromJson(resultEmail));
        }

        // Followed phones first, then followed emails
        if (parentDataPhone.getErrorDesc()== null && parentDataPhone.getFollowData() != null) {
            data.addAll(parentDataPhone.getFollowData().getRecords());
        }
        if (parentDataEmail.getErrorDesc()==null && parentDataEmail.getFollowData() != null) {
            // Inserting at data.size() appends. With 3 phone records and 2 email records, the
            // emails land at indexes 3 and 4.
            data.addAll(data.size(), parentDataEmail.getFollowData().getRecords());
        }
        return data;

    }

    /**
     * Static; on any Gson exception it prints the trace and returns null, which loadInBackground
     * treats as no records for that feed.
     */
    public static FollowData parseDataFromJson(String myJson) {
        FollowData obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(myJson, FollowData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    @Override
    public void deliverResult(List<RecordsData> listOfData) {
        // Any non-null list passes this test, empty lists included, so an empty merge is still
        // cached and delivered.
        if (!(listOfData.size() == 0) || listOfData != null) {

            if (isReset()) {
                if (listOfData != null) {
                    onReleaseResources(listOfData);
                }
            }

            List<RecordsData> oldApps = listOfData;
            dataParent = listOfData;

            if (isStarted()) {
                super.deliverResult(listOfData);
            }

            if (oldApps != null) {
                onReleaseResources(oldApps);
            }

        }
        return;
    }

    @Override
    protected void onStartLoading() {
        if (dataParent != null) {
            deliverResult(dataParent);
        }

        // Refetches both feeds only on a content change or when there is no cached list.
        if (takeContentChanged() || dataParent == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(List<RecordsData> apps) {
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

    protected void onReleaseResources(List<RecordsData> apps) {
    }
}
