/*
 * Runs a phone or e-mail search through loader id 0 and, when results arrive, puts the matching
 * results fragment into the main activity's container. The constructor stores the activity, query
 * and status (1 for phone, 2 for e-mail), then starts the loader at once. onCreateLoader builds a
 * SearchLoader from those same fields. onLoadFinished shows a database dialog on an "error:"
 * result; otherwise it records a preference flag and the last-fragment tag, then commits the
 * fragment swap onto the back stack. The activity passed in must be a MainActivity, or the cast in
 * the constructor throws ClassCastException.
 */
package com.gardeza.android.reverse.loaders;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.fragments.EmailSearchResultsFragment;
import com.gardeza.android.reverse.fragments.PhoneSearchResultsFragment;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

public class SearchLoaderManager implements LoaderManager.LoaderCallbacks<SearchParentData> {

	private FragmentActivity fActivity;
	private MainActivity mainActivity;
	private int status;
	private String arg;
	private FragmentManager fragmentManager;
	private FragmentTransaction fTrans;

	public SearchLoaderManager(FragmentActivity fActivity, String arg, int status) {
		this.fActivity = fActivity;
		this.arg = arg;
		this.status = status;
		this.mainActivity = (MainActivity) fActivity;
		this.fTrans = fActivity.getSupportFragmentManager().beginTransaction();
		this.fragmentManager = fActivity.getSupportFragmentManager();
		// This call comes last because onCreateLoader may run during it and read arg and status.
		initSearchLoader();
	}	

	@Override
	public Loader<SearchParentData> onCreateLoader(int i, Bundle bundle) {
		return new SearchLoader(fActivity, arg, status);
	}

	@Override
	public void onLoadFinished(Loader<SearchParentData> searchParentDataLoader,
			SearchParentData data) {
		if (searchParentDataLoader != null && data != null) {
			// SearchLoader marks an empty search with "No results", which holds no "error:". That
			// case skips the dialog, and since its phone and e-mail data are both null, nothing is
			// shown.
			if (data.getErrorDesc() != null && data.getErrorDesc().contains("error:")){
				ReverseGenieUtils.showDialog(fActivity, "DB Error", 
						"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			} else {
				if (status == 1){
					if (data.getPhoneSearchData() != null){
						SharedPreferenceHelper.storeIntInPreference(fActivity, "NO_RESULT", 1);
						fTrans = fragmentManager.beginTransaction();
						PhoneSearchResultsFragment phoneSearchResultsFragment = new PhoneSearchResultsFragment(arg, data.getPhoneSearchData());
						fTrans.replace(mainActivity.getContainerId(), phoneSearchResultsFragment, "PHONE_RESULT_FR");
						fTrans.addToBackStack("PHONE_RESULT_FR");
						SharedPreferenceHelper.storeStringInPreference(fActivity, SharedPreferenceConstants.LAST_FR_1, "PHONE_RESULT_FR");
						// Load callbacks can arrive after the activity has saved its state, and a
						// plain commit would throw then. With this call the swap still goes
						// through, but it may be lost on restore.
						fTrans.commitAllowingStateLoss();
					}
				}else if (status == 2){
					if (data.getEmailSearchData() != null){
						SharedPreferenceHelper.storeIntInPreference(fActivity, "NO_MAIL_RESULT", 1);
						fTrans = fragmentManager.beginTransaction();
						EmailSearchResultsFragment emailSearchResultsFragment = new EmailSearchResultsFragment(arg, data.getEmailSearchData());
						fTrans.replace(mainActivity.getContainerId(), emailSearchResultsFragment, "EMAIL_RESULT_FR");
						fTrans.addToBackStack("EMAIL_RESULT_FR");
						SharedPreferenceHelper.storeStringInPreference(fActivity, SharedPreferenceConstants.LAST_FR_1, "EMAIL_RESULT_FR");
						fTrans.commitAllowingStateLoss();
					}
				}				
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<SearchParentData> searchParentDataLoader) {
	}

	public void initSearchLoader(){
		// If loader 0 already exists, initLoader would reuse it and its cached result for the old
		// query. restartLoader drops it so the new arg and status are searched.
		if(fActivity.getSupportLoaderManager().getLoader(0) != null) {
			fActivity.getSupportLoaderManager().restartLoader(0, null, this);	
		} else {
			fActivity.getSupportLoaderManager().initLoader(0, null, this);
		}
	}
}
