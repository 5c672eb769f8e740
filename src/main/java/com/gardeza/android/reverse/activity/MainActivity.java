/*
 * Hosts the app's screens as fragments in one container and picks the first screen from stored
 * login and search flags. Every screen change goes through changeFragment, which also records the
 * screen's tag in shared preferences under LAST_FR_1. onBackPressed reads that tag back to decide
 * where Back leads, instead of relying on the default back stack. Result fragments can register
 * themselves so that Back toggles their comment view first, and Back from the profile screen
 * reruns the last phone or email search. A privacy dialog gates use until it is accepted, and
 * touches hide the soft keyboard while a text field has focus.
 */
package com.gardeza.android.reverse.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.fragments.EmailSearchResultsFragment;
import com.gardeza.android.reverse.fragments.MemberHomeFragment;
import com.gardeza.android.reverse.fragments.NonMemberHomeFragment;
import com.gardeza.android.reverse.fragments.NonMemberSearchResultsFragment;
import com.gardeza.android.reverse.fragments.PhoneSearchResultsFragment;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.loaders.SearchLoaderManager;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

public class MainActivity extends FragmentActivity {

	private RelativeLayout rlContainer;
	private FragmentTransaction fTrans;
	private FragmentManager fm;
	private int containerId;
	private FragmentTransaction ft;
	private String recentNumber;
	private String recentEmail;
	private String pressedTab;
	/**
	 * Non-null only while a results fragment is registered with click true; while it is set, Back
	 * calls changeCommentVisibility on it instead of leaving the results screen.
	 */
	private EmailSearchResultsFragment emailsearchResultsFragment;
	private PhoneSearchResultsFragment phonesearchResultsFragment;
	private Fragment currentFragment;
	/**
	 * Loading overlay, also returned by getContainerLayout; the profile Back path makes it visible
	 * before rerunning a search.
	 */
	public RelativeLayout rlContainerForLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
		openPrivacyPolicyDialog();
		fTrans = getSupportFragmentManager().beginTransaction();
		
		fm = getSupportFragmentManager();

		// getExtras() returns null when the intent has no extras, and the resulting exception is
		// caught so the value falls back to null; a bundle that lacks the key also yields null.
		try {
			recentNumber = getIntent().getExtras().getString("number");
		} catch (Exception e) {
			recentNumber = null;
		}

		try {
			recentEmail = getIntent().getExtras().getString("email");
		} catch (Exception e) {
			recentEmail = null;
		}

		// The "phone" default applies only when there are no extras at all; a bundle without
		// pressedTab gives null.
		try {
			pressedTab = getIntent().getExtras().getString("pressedTab");
		} catch (Exception e) {
			pressedTab = "phone";
		}

		// Logged-in members get the member home; otherwise a stored NON_MEMBER_SEARCH flag reopens
		// the non-member results, and everyone else lands on the non-member home.
		if (SharedPreferenceHelper.loadBooleanFromPreference(this,
				SharedPreferenceConstants.LOGIN_PREF) == true) {

			MemberHomeFragment memberHomeFragment = new MemberHomeFragment(
					recentNumber, recentEmail, pressedTab);
			changeFragment(memberHomeFragment, "HOME_FR");

		} else if (SharedPreferenceHelper.loadBooleanFromPreference(this,
				"NON_MEMBER_SEARCH") == true) {
			NonMemberSearchResultsFragment nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment();
			changeFragment(nonMemberSearchResultsFragment, "NON_MEMBER_SEARCH_RESULT_FR");
		} else {
			NonMemberHomeFragment nonMemberHomeFragment = new NonMemberHomeFragment(
					recentNumber, recentEmail, pressedTab);
			changeFragment(nonMemberHomeFragment, "NON_HOME_FR");
		}
		containerId = R.id.rl_fragment_container;
		rlContainerForLoading=(RelativeLayout)findViewById(R.id.rl_container_for_loading);
	}

	/**
	 * Shown on each launch until Accept stores IS_FIRST_RUN as true; Cancel stores false, so the
	 * dialog comes back on the next start, and then ends the app.
	 */
	private void openPrivacyPolicyDialog() {
		if (SharedPreferenceHelper.loadBooleanFromPreference(this,
				SharedPreferenceConstants.IS_FIRST_RUN) == false) {
			Resources res = getResources();
			if (res != null) {
				AlertDialog.Builder privacyPolicyDialog = new AlertDialog.Builder(
						this);
				privacyPolicyDialog.setTitle(res
						.getString(R.string.privacy_policy_dialog_title));
				privacyPolicyDialog.setMessage(res
						.getString(R.string.privacy_policy_desc));
				privacyPolicyDialog.setCancelable(false);
				privacyPolicyDialog.setPositiveButton(
						res.getString(R.string.accept),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferenceHelper
										.storeBooleanInPreference(
												MainActivity.this,
												SharedPreferenceConstants.IS_FIRST_RUN,
												true);

							}
						});

				privacyPolicyDialog.setNegativeButton(
						res.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferenceHelper
										.storeBooleanInPreference(
												MainActivity.this,
												SharedPreferenceConstants.IS_FIRST_RUN,
												false);
								finish();
								// System.exit ends the whole process, not just this activity.
								System.exit(0);
							}
						});
				privacyPolicyDialog.create().show();
			}
		}
	}

	public RelativeLayout getContainerLayout() {
		return rlContainerForLoading;
	}

	public int getContainerId() {
		return containerId;
	}

	/**
	 * Each call pushes a back-stack entry named by the tag and records that tag as the current
	 * screen, which onBackPressed depends on. commitAllowingStateLoss lets the switch go through
	 * even after the activity state has been saved.
	 */
	private void changeFragment(Fragment fr, String tag) {
		FragmentTransaction fTrans = getSupportFragmentManager()
				.beginTransaction();
		fTrans.replace(R.id.rl_fragment_container, fr, tag);
		fTrans.addToBackStack(tag);
		SharedPreferenceHelper.storeStringInPreference(getApplicationContext(),
				SharedPreferenceConstants.LAST_FR_1, tag);
		fTrans.commitAllowingStateLoss();

	}

	@Override
	public void onBackPressed() {
		// Back is routed by the last recorded tag; a tag not matched below makes Back do nothing.
		String tag = SharedPreferenceHelper.loadStringFromPreference(
				getApplicationContext(),
				SharedPreferenceConstants.LAST_FR_1);
		
		// Clears the whole back stack and then shows a fresh member home on the phone tab, so Back
		// cannot return to earlier screens.
		if (tag.equals("IMPORT_FR")) {
			fm.popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			MemberHomeFragment memberHomeFragment = new MemberHomeFragment(
					null, null, "phone");
			changeFragment(memberHomeFragment, "HOME_FR");
		} else if (tag.equals("PHONE_RESULT_FR")) {
			// A registered phone results fragment takes Back by toggling its comments; only after
			// it is unregistered does Back return home.
			if(phonesearchResultsFragment!=null){
				phonesearchResultsFragment.changeCommentVisibility();
			}else{
			fm.popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			MemberHomeFragment memberHomeFragment = new MemberHomeFragment(
					null, null, "phone");
			changeFragment(memberHomeFragment, "HOME_FR");
			}
		} else if (tag.equals("EMAIL_RESULT_FR")) {
			if(emailsearchResultsFragment!=null){
				emailsearchResultsFragment.changeCommentVisibility();
			}else{
				fm.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				MemberHomeFragment memberHomeFragment = new MemberHomeFragment(
						null, null, "phone");
				changeFragment(memberHomeFragment, "HOME_FR");
			}
		} else if(tag.equals("NON_MEMBER_SEARCH_RESULT_FR")) {
			NonMemberHomeFragment nonMemberFragment= new NonMemberHomeFragment();
			changeFragment(nonMemberFragment, "NON_HOME_FR");
		} else if(tag.equals("SOCIAL_FR")) {
			// super.onBackPressed pops the top entry, then every entry down to and including the
			// non-member results entry is popped at once, and that tag is recorded as current.
			super.onBackPressed();
			fm.popBackStackImmediate("NON_MEMBER_SEARCH_RESULT_FR", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			SharedPreferenceHelper.storeStringInPreference(
					getApplicationContext(),
					SharedPreferenceConstants.LAST_FR_1,
					"NON_MEMBER_SEARCH_RESULT_FR");
		} else if (tag.equals("PROFILE_FR")) {
			// LAST_FR_2 holds the screen the profile was opened from; only a phone results origin
			// reruns a search.
			String pageNavigatedFrom = SharedPreferenceHelper.loadStringFromPreference(
					getApplicationContext(),
					SharedPreferenceConstants.LAST_FR_2);
			if (pageNavigatedFrom.equals("PHONE_RESULT_FR")) {
				// Pressed_Tab picks the search: "phone" in any letter case passes the stored
				// Phone_Number with 1, anything else passes Email_Text with 2, each after the
				// loading overlay is shown.
				if( SharedPreferenceHelper.loadStringFromPreference(
						getApplicationContext(),
						"Pressed_Tab").equalsIgnoreCase("phone")) {
					String num = SharedPreferenceHelper.loadStringFromPreference(
							getApplicationContext(),
							"Phone_Number");
					
					
						
						getContainerLayout().setVisibility(View.VISIBLE);
						new SearchLoaderManager(this, num, 1);
						
						
						

				}else{
					String email = SharedPreferenceHelper.loadStringFromPreference(
							getApplicationContext(),
							"Email_Text");
						
						getContainerLayout().setVisibility(View.VISIBLE);
						new SearchLoaderManager(this, email, 2);
						
						
						
					}
							
			}else {
				MemberHomeFragment memberHomeFragment = new MemberHomeFragment(
						null, null, "phone");
				changeFragment(memberHomeFragment, "HOME_FR");
			}
		} else if (tag.equals("HOME_FR")) {
			// Back on the home screen closes the activity; HOME_FR is stored again so it stays the
			// recorded screen.
			finish();
			SharedPreferenceHelper.storeStringInPreference(
					getApplicationContext(),
					SharedPreferenceConstants.LAST_FR_1,
					"HOME_FR");
		} else if (tag.equals("SEARCH_FR")) {
			finish();
		}

	}
	/**
	 * With click true the fragment is registered for Back handling; false clears any registration,
	 * whichever fragment is passed.
	 */
	public void setEmailSearchFragment(EmailSearchResultsFragment searchResultsFragment,boolean click){
		if(click){
			emailsearchResultsFragment=searchResultsFragment;
		}else{
			emailsearchResultsFragment=null;
		}
	}
	public void setPhoneSearchFragment(PhoneSearchResultsFragment phonesearchResultsFragment,boolean click){
		if(click){
			this.phonesearchResultsFragment=phonesearchResultsFragment;
		}else{
			this.phonesearchResultsFragment=null;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		View v = getCurrentFocus();
		if (v instanceof EditText) {
			if (v != null
					&& (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
					&& v instanceof EditText) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(ev);

	}
}
