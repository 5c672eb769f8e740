/*
 * Shows the signed-in user's name and photo, both read from shared preferences, and swaps in
 * ProfileFragment when the header is tapped. The tap replaces the main container with the profile
 * fragment and, in a second transaction begun when the view was built, removes the header, search
 * and email/phone header fragments. Each navigation step also keeps the last two fragment tags in
 * preferences.
 */
package com.gardeza.android.reverse.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.imageDownloader.ImageLoader;

import java.util.List;

public class LogoAndProfileFragment extends Fragment {
	private ProfileFragment profileFragment;
	private FragmentTransaction fTrans;
	private FragmentManager fm;
	private FragmentTransaction ft;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.logo_and_profile_layout, null);
		fTrans = getFragmentManager().beginTransaction();
		fm = getActivity().getSupportFragmentManager();
		// ft is begun once here and committed only by removeFragments, so its queued removals take
		// effect only after a profile tap.
		ft = fm.beginTransaction();
		profileFragment = new ProfileFragment();
		
		LinearLayout llProfile = (LinearLayout)view.findViewById(R.id.ll_profile);
		
		TextView tvProfile = (TextView)view.findViewById(R.id.tv_profile);
		String profileFullName = SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_NAME);
		String profileUserName = SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_USERNAME);
		// The username is shown only when the stored full name is the empty string.
		if (!"".equals(profileFullName)) {
			tvProfile.setText(profileFullName);
		} else {
			tvProfile.setText(profileUserName);
		}
		ImageView ivProfile = (ImageView)view.findViewById(R.id.iv_profile);
		ImageLoader imgLoader = new ImageLoader(getActivity());
		// This URL is read once, when the view is built; MemberHomeFragment's profile image loader
		// stores it under the same key.
		String imageURL = SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_PHOTO_URL);
		imgLoader.DisplayImage(imageURL, ivProfile, true);

		llProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The replacement commits before the removals. Both use commitAllowingStateLoss,
				// so they also run after state has been saved, and are lost if that saved state is
				// later restored.
				changeFragment(profileFragment, "PROFILE_FR");
				removeFragments();
			}
		});
		return view;
	}

	private void changeFragment(Fragment fr, String tag) {
		fTrans = fm.beginTransaction();
		fTrans.replace(R.id.rl_fragment_container, fr, tag);
		fTrans.addToBackStack(tag);
		// LAST_FR_1 has to be read before it is overwritten, because it shifts into LAST_FR_2:
		// with SEARCH_FR stored, a tap leaves LAST_FR_2 = SEARCH_FR and LAST_FR_1 = PROFILE_FR.
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_2, SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1));
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
        fTrans.commitAllowingStateLoss();
	}
	
	private void removeFragments() {
		// Each of the four container ids is checked, and any fragment found there is queued for
		// removal; the checks repeat once per entry in the fragment list.
		List<Fragment> fragmentList = fm.getFragments();
		for (int i=0; i<fragmentList.size(); i++) {
			if (fm.findFragmentById(R.id.logo_and_profile_fragment) != null) {
				ft.remove(fm.findFragmentById(R.id.logo_and_profile_fragment));
			}
			if (fm.findFragmentById(R.id.search_fragment) != null) {
				ft.remove(fm.findFragmentById(R.id.search_fragment));
			}
			if (fm.findFragmentById(R.id.logo_and_profile_fragment_email) != null) {
				ft.remove(fm.findFragmentById(R.id.logo_and_profile_fragment_email));
			}
			if (fm.findFragmentById(R.id.logo_and_profile_fragment_phone) != null) {
				ft.remove(fm.findFragmentById(R.id.logo_and_profile_fragment_phone));
			}
		}
		ft.commitAllowingStateLoss();
	}
}
