/*
 * Runs a delete-follow request through the activity's support loader manager and reports the
 * outcome. initDeleteLoader starts loader 6, or restarts it if it already exists. onCreateLoader
 * builds a DeleteFollowPhoneEmailLoader for the stored URL. onLoadFinished shows a database-error
 * dialog when no data arrives, and otherwise passes error-free replies to the listener set through
 * addRemoveListener.
 */
package com.gardeza.android.reverse.loaders;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas.DeleteParentData;
import com.gardeza.android.reverse.interfaces.MessageConstants;
import com.gardeza.android.reverse.listener.RemoveFollowListener;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;

public class DeleteLoaderManager implements LoaderManager.LoaderCallbacks<DeleteParentData> {
    private String url;
    private FragmentActivity fActivity;
    private RemoveFollowListener rListener;

    public DeleteLoaderManager(FragmentActivity fActivity, String url) {
        this.url = url;
        this.fActivity = fActivity;

    }

    @Override
    public Loader<DeleteParentData> onCreateLoader(int id, Bundle args) {
        return new DeleteFollowPhoneEmailLoader(fActivity, url);
    }

    @Override
    public void onLoadFinished(Loader<DeleteParentData> loader, DeleteParentData data) {
        if (loader == null || data == null) {
            ReverseGenieUtils.showDialog(fActivity, MessageConstants.DB_ERROR_TITLE, MessageConstants.DB_ERROR_MESSAGE);
            return;
        } else if (data.getErrorDesc() == null && data.getDeleteData() != null && rListener != null) {
            rListener.removeData(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<DeleteParentData> loader) {

    }

    public void initDeleteLoader() {
        // Fixed ID 6, which is not among the values in LoaderIDConstants.
        int loaderID = 6;
        Loader<DeleteParentData> cLoader = fActivity.getSupportLoaderManager().getLoader(loaderID);
        if (cLoader != null) {
            // Restarting replaces the old loader and its cached reply with a new one built from
            // this instance's URL. initLoader alone would return the existing loader and its
            // cached result.
            fActivity.getSupportLoaderManager().restartLoader(loaderID, null, this);
        } else {
            fActivity.getSupportLoaderManager().initLoader(loaderID, null, this);
        }
    }

    public void addRemoveListener(RemoveFollowListener rL) {
        // A null argument leaves any earlier listener in place.
        if (rL != null) {
            this.rListener = rL;
        }
    }
}
