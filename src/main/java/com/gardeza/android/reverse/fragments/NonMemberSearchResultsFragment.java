/*
 * Shows the results of a phone or email search as a list, with a header row holding the result
 * count and the searched text, and embeds a SocialFragment as a child panel. The constructor
 * supplies the search type, text and parsed data. onCreateView checks a stored result counter: if
 * it is zero, the activity's main container is swapped back to NonMemberHomeFragment and a warning
 * is shown; otherwise the list is filled. onDestroyView saves the data to preferences as JSON, so
 * a later instance built without data can restore it in the phone branch.
 */
package com.gardeza.android.reverse.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.adapters.NonMemberEmailSearchResultsAdapter;
import com.gardeza.android.reverse.adapters.NonMemberPhoneSearchResultsAdapter;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.utils.DisplayMetricUtils;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.json.DataWrapper;

public class NonMemberSearchResultsFragment extends Fragment{
	private SocialFragment socialFragment;
	private FragmentManager fm;
	private FragmentTransaction fTrans;
	private MainActivity mainActivity;
	private String searchText;
	private String searchType;
	private SearchParentData parentData;
	private TextView tvResultsCount;
	private TextView resultAddress;

	/**
	 * Leaves every field null, so onCreateView falls back to the phone type and, in that branch,
	 * to the JSON saved by onDestroyView.
	 */
	public NonMemberSearchResultsFragment(){
	}

	public NonMemberSearchResultsFragment(String searchType, String searchText, SearchParentData parentData){
		this.searchType = searchType;
		this.searchText = searchText;
		this.parentData = parentData;
	}

	/**
	 * Saves only when data is present, and sets NON_MEMBER_SEARCH to true; onCreateView clears
	 * that flag again each time a view is built.
	 */
	@Override
	public void onDestroyView() {
		if(parentData != null){
			Gson gson = new Gson();
			String json = gson.toJson(parentData);
			SharedPreferenceHelper.storeStringInPreference(getActivity(), "JSON_DATA", json);
			SharedPreferenceHelper.storeBooleanInPreference(getActivity(), "NON_MEMBER_SEARCH", true);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.non_member_search_results_screen, null);
		SharedPreferenceHelper.storeBooleanInPreference(getActivity(), "NON_MEMBER_SEARCH", false);
		fTrans = getFragmentManager().beginTransaction();
		RelativeLayout rlLogo = (RelativeLayout)view.findViewById(R.id.rl_logo);
		LinearLayout llContent = (LinearLayout)view.findViewById(R.id.ll_content);
		// Sizes the logo and content areas from the activity's display metrics before the list is
		// filled.
		DisplayMetricUtils.countLogoAndContentPartsHeights(getActivity(), rlLogo.getLayoutParams(), llContent.getLayoutParams());

		View header = getActivity().getLayoutInflater().inflate(R.layout.non_member_search_list_header, null);
		tvResultsCount = (TextView)header.findViewById(R.id.result_count);
		resultAddress = (TextView)header.findViewById(R.id.result_address);

		socialFragment = new SocialFragment();
		// Uses the child manager and does not need mainActivity, unlike changeMainFragment, which
		// is only called after the cast below.
		changeFragment(socialFragment, "SOCIAL_FR");
		mainActivity = (MainActivity)getActivity();
		ListView lvSearchResults = (ListView)view.findViewById(R.id.lv_results);
		// The header is added before setAdapter and becomes the list's first row, above the
		// adapter's items.
		lvSearchResults.addHeaderView(header);
		DisplayMetricUtils.countHeaderHeight(getActivity(), header);
		int listItemHeight = DisplayMetricUtils.countNonMemberListItemHeight(getActivity());

		// A null type, as after the no-argument constructor, is treated as a phone search.
		if(searchType == null){
			searchType = "phone";
		}

		if(searchType.equalsIgnoreCase("phone")){
			// A stored value of 0 means nothing was found: the home screen replaces the main
			// container, a warning names the searched text, and the container is hidden.
			if(SharedPreferenceHelper.loadIntFromPreference(getActivity(), "NO_RESULT") == 0){
				NonMemberHomeFragment fragment = new NonMemberHomeFragment();
				changeMainFragment(fragment, "SEARCH_FR");
				ReverseGenieUtils.showDialog(getActivity(), "Warning", "Genie couldn't find information on "+searchText);
				mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
			}
			else{

				// Restores the data saved by onDestroyView when none was passed to the
				// constructor.
				if(parentData == null){
					String json = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "JSON_DATA");
					parentData = DataWrapper.getSearchParentData(json);
				}

				resultAddress.setText("for " + searchText +" phone number");
				// Picks the singular only for exactly one record: 1 gives "1 result", while 0 or 3
				// give "0 results" or "3 results".
				if(parentData.getPhoneSearchData().getRecords().size() == 1){
					tvResultsCount.setText(parentData.getPhoneSearchData().getRecords().size()+" result");
				}else{
					tvResultsCount.setText(parentData.getPhoneSearchData().getRecords().size()+" results");
				}

				NonMemberPhoneSearchResultsAdapter adapter = new NonMemberPhoneSearchResultsAdapter(getActivity(), parentData.getPhoneSearchData(), listItemHeight);
				lvSearchResults.setAdapter(adapter);
			}
		}else if(searchType.equalsIgnoreCase("email")){
			// Email searches use their own counter key, NO_MAIL_RESULT, and this branch does not
			// read the saved JSON.
			if(SharedPreferenceHelper.loadIntFromPreference(getActivity(), "NO_MAIL_RESULT") == 0){
				NonMemberHomeFragment fragment = new NonMemberHomeFragment();
				changeMainFragment(fragment, "SEARCH_FR");
				ReverseGenieUtils.showDialog(getActivity(), "Warning", "Genie couldn't find information on "+searchText);
				mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
			}else{
				resultAddress.setText("for " + searchText +" email address");
				// Email records are counted through the list returned by getXml().
				if(parentData.getEmailSearchData().getRecords().getXml().size() == 1){
					tvResultsCount.setText(parentData.getEmailSearchData().getRecords().getXml().size()+" result");
				}else{
					tvResultsCount.setText(parentData.getEmailSearchData().getRecords().getXml().size()+" results");
				}
				NonMemberEmailSearchResultsAdapter adapter = new NonMemberEmailSearchResultsAdapter(getActivity(), parentData.getEmailSearchData(), listItemHeight);
				lvSearchResults.setAdapter(adapter);
			}
		}
		return view;
	}

	private void changeFragment(Fragment fr, String tag){
		// The child manager ties the sign-in panel to this fragment, while changeMainFragment
		// uses the activity's support manager.
		FragmentTransaction fTrans = getChildFragmentManager().beginTransaction();
		fTrans.replace(R.id.social_fragment, fr, tag);
		fTrans.addToBackStack(tag);
		// Commits even if the activity's state has already been saved, at the cost of this change
		// not surviving a state restore.
		fTrans.commitAllowingStateLoss();
	}

	/**
	 * Replaces the activity's main container, adds the change to the back stack under the tag, and
	 * stores the tag under LAST_FR_1.
	 */
	private void changeMainFragment(Fragment fr, String tag){
		fm = getActivity().getSupportFragmentManager();
		fTrans = fm.beginTransaction();
		// mainActivity must already be set here, since the container id comes from it.
		fTrans.replace(mainActivity.getContainerId(), fr, tag);
		fTrans.addToBackStack(tag);
		SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1);
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
		fTrans.commitAllowingStateLoss();
	}

}
