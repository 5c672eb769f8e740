/*
 * Builds the home screen for a user who is not signed in: a social login fragment above a search
 * fragment, both placed through this fragment's child manager. It registers itself as
 * SocialFragment's login-complete listener. loginCompleted then enables or disables the search
 * view according to the stored editable flag.
 */
package com.gardeza.android.reverse.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.listener.SocialLoginCompleteListener;
import com.gardeza.android.reverse.utils.DisplayMetricUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

public class NonMemberHomeFragment extends Fragment implements SocialLoginCompleteListener {
	private String number;
	private String email;
	private String pressedTab;
	private FragmentTransaction fTrans;
	private SearchFragment searchFragment;
	private SocialFragment socialFragment;
	private FragmentManager fragmentManager;
	public NonMemberHomeFragment() {
		
	}
	
	/**
	 * These values are held only in fields and passed to SearchFragment when the view is built.
	 */
	public NonMemberHomeFragment(String number, String email, String pressedTab) {
		this.number = number;
		this.email = email;
		this.pressedTab = pressedTab;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.non_member_home_screen, null);
		// The child manager ties both nested fragments and their back stack to this fragment,
		// whereas MemberHomeFragment uses the activity's manager.
		fragmentManager = getChildFragmentManager();
		RelativeLayout rlLogo = (RelativeLayout)view.findViewById(R.id.rl_logo);
		LinearLayout llContent = (LinearLayout)view.findViewById(R.id.ll_content);
		DisplayMetricUtils.countLogoAndContentPartsHeights(getActivity(), rlLogo.getLayoutParams(), llContent.getLayoutParams());
		socialFragment = new SocialFragment();
		// Registered before the social fragment is committed, so the listener is already in place
		// when that fragment starts.
		socialFragment.addLoginCompleteListener(this);

		changeSocialFragment(socialFragment, "SOCIAL_FR");
		searchFragment = new SearchFragment(number, email, pressedTab);
		// Committed second, so LAST_FR_1 is left as SEARCH_FR.
		changeSearchFragment(searchFragment, "SEARCH_FR");
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("123222222", "onresume nonmember");
	}
	
	private void changeSocialFragment(Fragment fr, String tag) {
		fTrans = fragmentManager.beginTransaction();
		fTrans.replace(R.id.social_fragment, fr, tag);
		fTrans.addToBackStack(tag);
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
        fTrans.commitAllowingStateLoss();
	}
	
	private void changeSearchFragment(Fragment fr, String tag) {
		fTrans = fragmentManager.beginTransaction();
		// tag serves only as the back-stack name; the fragment is added without one.
		fTrans.replace(R.id.search_fragment, fr);
		fTrans.addToBackStack(tag);
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
        fTrans.commitAllowingStateLoss();
	}
	
	@Override
	public void loginCompleted() {
		// Does nothing until onCreateView has created the search fragment.
		if (searchFragment != null) {
			boolean isEditable;
			// A value of 0 disables the search view and any other value enables it;
			// MemberHomeFragment stores 1.
			if (SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), "editable") == 0) {
				isEditable = false;
			} else {
				isEditable = true;
			}
			Log.i("123222222", "loginCompleted" + SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), "editable"));
			searchFragment.enableView(isEditable);
		}
	}
}
