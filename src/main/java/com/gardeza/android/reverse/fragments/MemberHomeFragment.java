/*
 * Builds the signed-in home screen: a header fragment, a search fragment and a list of past
 * searches and notifications. onCreateView places LogoAndProfileFragment and SearchFragment
 * through the activity's fragment manager. It also starts the profile image loader, and starts the
 * searches loader when push notifications are enabled. Loader 87 fills the list and keeps its
 * records, so tapping a row can start a search for that row's name. Loader 1 stores the profile
 * photo URL in preferences, and the search fragment is re-enabled on each resume.
 */
package com.gardeza.android.reverse.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.adapters.SearchesNotificationsAdapter;
import com.gardeza.android.reverse.data.profileImageDatas.ImageParentData;
import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesNotificationsData;
import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesParentData;
import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesRecords;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.listener.SocialLoginCompleteListener;
import com.gardeza.android.reverse.loaders.ProfileImageLoader;
import com.gardeza.android.reverse.loaders.SearchLoaderManager;
import com.gardeza.android.reverse.loaders.SearchesNotificationsLoader;
import com.gardeza.android.reverse.utils.DisplayMetricUtils;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

import java.util.List;

public class MemberHomeFragment extends Fragment implements LoaderManager.LoaderCallbacks <SearchesParentData>, SocialLoginCompleteListener {
	private SearchesNotificationsAdapter adapter;
	private ListView lvSearchesNotifications;
	private ProfileImageLoaderManager profileImageLoaderManager;
	/**
	 * Search inputs passed on to SearchFragment; the second constructor also puts them in the
	 * arguments bundle.
	 */
	private String number;
	private String email;
	private String pressedTab;
	private FragmentTransaction fTrans;
	private SearchFragment searchFragment;
	private MainActivity mainActivity;
	private FragmentManager fragmentManager;
	private ImageView ivProfile;
	/**
	 * Rows from the last successful searches load; the item click handler looks up a tapped
	 * position here.
	 */
	private List<SearchesRecords> records;
	public MemberHomeFragment() {
		
	}
	
	public MemberHomeFragment(String number, String email, String pressedTab) {
		this.number = number;
		this.email = email;
		this.pressedTab = pressedTab;
		Bundle arguments = new Bundle();
		arguments.putString("number", number);
		arguments.putString("email", email);
		arguments.putString("pressedTab", pressedTab);
		setArguments(arguments);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.member_home_screen, null);
		// Arguments replace the field values, so a fragment rebuilt through the empty constructor
		// still gets the number, email and tab.
		if (getArguments() != null) {
			number = getArguments().getString("number");
			email = getArguments().getString("email");
			pressedTab = getArguments().getString("pressedTab");
		}
		fTrans = getActivity().getSupportFragmentManager().beginTransaction();
		fragmentManager = getActivity().getSupportFragmentManager();
		profileImageLoaderManager = new ProfileImageLoaderManager();
		profileImageLoaderManager.initProfileImageLoader();
		LinearLayout llLogoAndProfile = (LinearLayout)view.findViewById(R.id.ll_logo_and_profile);
		ivProfile = (ImageView)view.findViewById(R.id.iv_profile);
		LinearLayout llContent = (LinearLayout)view.findViewById(R.id.ll_content);
		DisplayMetricUtils.countLogoAndContentPartsHeights(getActivity(), llLogoAndProfile.getLayoutParams(), llContent.getLayoutParams());
		lvSearchesNotifications = (ListView)view.findViewById(R.id.lv_searches_notifications);
		lvSearchesNotifications.setOnItemClickListener(onClickHandler);
		mainActivity = (MainActivity)getActivity();
		// The activity's container stays hidden until a list row starts a search.
		mainActivity.getContainerLayout().setVisibility(View.GONE);
		// NonMemberHomeFragment.loginCompleted reads this flag and enables its search view for any
		// value other than 0.
		SharedPreferenceHelper.storeIntInPreference(getActivity(), "editable", 1);
		LogoAndProfileFragment lpFr = new LogoAndProfileFragment();
		fTrans = fragmentManager.beginTransaction();
		fTrans.replace(R.id.logo_and_profile_fragment, lpFr, "LOGO_PROFILE_FR");
		fTrans.addToBackStack("LOGO_PROFILE_FR");
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, "LOGO_PROFILE_FR");
		fTrans.commitAllowingStateLoss();
		// Any non-zero setting starts the loader here, while onResume acts only on exactly 1. So
		// on first display with 1, the load begins here and is then restarted.
		if (SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS) != 0) {
			initLoader();
		}
		searchFragment = new SearchFragment(number, email, pressedTab);
		// Runs after the header commit, so LAST_FR_1 ends as SEARCH_FR rather than
		// LOGO_PROFILE_FR.
		changeSearchFragment(searchFragment, "SEARCH_FR");
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the search fragment each time this screen comes back to the foreground.
		loginCompleted();
		if (SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS) == 1) {
			initLoader();
		}
		Log.i("123222222", "onresume member");
	}
	
	/**
	 * Splits the visible height into list rows. For example, a 1920 px display with a 75 px status
	 * bar gives 1845, content 1845*10/11.3 ≈ 1632.7, row 1632.7*3.57/10/3.8 ≈ 153.4, so 153.
	 */
	private int countListItemHeight() {
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(getActivity());
		int visibleScreenHeight = DisplayMetricUtils.getDisplayHeight(getActivity()) - statusBarHeight;
		double rlContentHeight = visibleScreenHeight*10/11.3;
		double listItemHeight = rlContentHeight*3.57/10/3.8;
		return (int)Math.floor(listItemHeight);
	}

	/**
	 * Restarting throws away an existing loader 87 and loads afresh, whereas initLoader on an
	 * existing id would reuse its last result.
	 */
	public void initLoader() {
		if (getActivity().getSupportLoaderManager().getLoader(87) != null) {
            getActivity().getSupportLoaderManager().restartLoader(87, null, this);
        } else {
        	getActivity().getSupportLoaderManager().initLoader(87, null, this);
        }
	}
	
	@Override
	public Loader<SearchesParentData> onCreateLoader(int id, Bundle bundle) {
		Loader<SearchesParentData> loader = null;
		switch (id) {
		// Only id 87 is handled; any other id returns null.
		case 87:
			loader = new SearchesNotificationsLoader(getActivity());
			break;
		}
		 return loader;
	}
	
	@Override
	public void onLoadFinished(Loader<SearchesParentData> loader, SearchesParentData data) {
		// A null loader or result shows the database dialog. A result that has an error
		// description, or has no notification data, leaves the list unchanged and shows no dialog.
		if (loader != null && data != null) {
			if (data.getErrorDesc() == null) {
				if (data.getSearchesNotificationsData() != null) {
					adapter = new SearchesNotificationsAdapter(getActivity(), countListItemHeight(), data);
					lvSearchesNotifications.setAdapter(adapter);
					SearchesNotificationsData searchData = data.getSearchesNotificationsData();
					records = searchData.getRecords();
				}
			}
		} else {
			ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
		}
	}
	
	@Override
	public void onLoaderReset(Loader<SearchesParentData> searchesParentDataLoader) {
		
	}
	
	/**
	 * Callbacks for loader 1, which fetches profile image data and saves its picture URL under
	 * SOCIAL_PROFILE_PHOTO_URL for LogoAndProfileFragment to display.
	 */
	class ProfileImageLoaderManager implements LoaderManager.LoaderCallbacks <ImageParentData> {
		String url;
		
		public ProfileImageLoaderManager() {
			
		}
		
		@Override
		public Loader<ImageParentData> onCreateLoader(int id, Bundle bundle) {
			Loader<ImageParentData> profileImageLoader = new ProfileImageLoader(getActivity(), url);
			return profileImageLoader;
		}
		
		@Override
		public void onLoadFinished(Loader<ImageParentData> loader, ImageParentData data) {
			if (loader != null && data != null) {
				// An error description shows the same dialog as a missing result.
				if (data.getErrorDesc() == null) {
					String imageURL = data.getImageData().getResponse().getPicture();
					SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_PHOTO_URL, imageURL);
				} else {
					ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
				}
			} else {
				ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			}
		}
		
		@Override
		public void onLoaderReset(Loader<ImageParentData> imageParentDataLoader) {
			
		}
		
		private void initProfileImageLoader() {
			// hasRunningLoaders checks every loader of the activity, not only id 1, so a running
			// searches loader also turns this call into a restart.
			if(getActivity().getSupportLoaderManager().hasRunningLoaders()) {
				getActivity().getSupportLoaderManager().restartLoader(1, null, this);
	        } else {
	        	getActivity().getSupportLoaderManager().initLoader(1, null, this);
	        }
	     }
	}
	
	AdapterView.OnItemClickListener onClickHandler = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView <?> a, View v, int position, long id) {
        	String content = records.get(position).getName();
        	int status;
        	if (content.contains("@")) {
        		status = 2;
        	} else {
        		status =1;
        	}

        	// Records whose URL contains people_search are ignored. For any other record, the
        	// container is shown and the text and status are handed to SearchLoaderManager.
        	if (!records.get(position).getUrl().contains("people_search")) {
        		mainActivity.getContainerLayout().setVisibility(View.VISIBLE);
        		new SearchLoaderManager(getActivity(), content, status);
        	}
        }
	};
	
	/**
	 * The tag names only the back-stack entry and the stored LAST_FR_1; the fragment itself is
	 * added without a tag.
	 */
	private void changeSearchFragment(Fragment fr, String tag) {
		fTrans = fragmentManager.beginTransaction();
		fTrans.replace(R.id.search_fragment, fr);
		fTrans.addToBackStack(tag);
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
        fTrans.commitAllowingStateLoss();
	}

	@Override
	public void loginCompleted() {
		// Stays null until onCreateView creates it, so a call made before that does nothing.
		if (searchFragment != null) {
			searchFragment.enableView(true);
		}
	}
}
