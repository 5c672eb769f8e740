/*
 * Runs a reverse-lookup search screen with a phone tab, made of three split number fields, and an
 * email tab. It restores the last inputs and tab from shared preferences and checks the active
 * tab's input when the search button is pressed. It then runs a SearchLoader under loader id 0.
 * The query text and a mode number reach the loader through fields, because the loader is started
 * without a bundle. When results arrive, onLoadFinished picks a result fragment by login state and
 * tab, stores result flags and the inputs in preferences, swaps the result screen into the
 * activity's container and removes the search fragments. The Pressed_Tab preference records the
 * active tab: clicks write it and the tab layout is redrawn from it.
 */
package com.gardeza.android.reverse.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.data.searchDatas.SearchParentData;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.loaders.SearchLoader;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.Validator;
import com.gardeza.android.reverse.utils.NetworkUtil;

/**
 * The fragment is its own click listener for every clickable view and its own callback for the
 * search loader.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<SearchParentData> {
	private TextView tvType;
	private TextView tvHelper;

	private LinearLayout llEmailInput;
	private LinearLayout llPhoneInput;
	private LinearLayout llEmailActive;
	private LinearLayout llPhoneActive;

	private Button startSearchBtt;

	private FrameLayout flPhone;
	private FrameLayout flEmail;

	private EditText etEmail;
	private EditText etPart1, etPart2, etPart3;

	Context context;
	private MainActivity mainActivity;

	private static int PICK_CONTACT = 0;
	/**
	 * Phone digits passed to the constructor or picked from a contact; setNumber slices it at 3, 6
	 * and 10 characters.
	 */
	private String number;

	/**
	 * Last phone query, built as part1-part2-part3. It stays set after later email searches and is
	 * saved along with them.
	 */
	private String num = null;
	private String email;
	/**
	 * Last email query. Like num, it survives searches on the other tab and is saved with them.
	 */
	private String emailText = null;
	/**
	 * Active tab, phone or email. onClick reloads it from the Pressed_Tab preference before
	 * acting, and onLoadFinished reads it to pick the result screen.
	 */
	private String pressedTab = "phone";

	private FragmentManager fm;
	private FragmentTransaction ft;
	private FragmentTransaction fTrans;
	private boolean isLoggedIn;
    /**
     * Set when this fragment starts a search and cleared once onLoadFinished has handled a
     * delivery. Loader deliveries that no search from this instance asked for are therefore
     * ignored.
     */
    private boolean isInitLoaderCalled = false;

    /**
     * Query and mode read by onCreateLoader, since the loader is started with a null bundle.
     */
    private String arg;
    private int status;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_phone_email_part, null);

		fTrans = getActivity().getSupportFragmentManager().beginTransaction();
		fm = getActivity().getSupportFragmentManager();

		mainActivity = (MainActivity) getActivity();
		context = getActivity();

		llEmailInput = (LinearLayout) view.findViewById(R.id.ll_email_input);
		llPhoneInput = (LinearLayout) view.findViewById(R.id.ll_phone_input);

		llEmailActive = (LinearLayout) view.findViewById(R.id.ll_email_active);
		llPhoneActive = (LinearLayout) view.findViewById(R.id.ll_phone_active);

		flPhone = (FrameLayout) view.findViewById(R.id.fl_phone);
		flEmail = (FrameLayout) view.findViewById(R.id.fl_email);

		tvType = (TextView) view.findViewById(R.id.tv_enter_type);
		tvHelper = (TextView) view.findViewById(R.id.tv_helper);

		etPart1 = (EditText) view.findViewById(R.id.et_number_part_1);
		etPart2 = (EditText) view.findViewById(R.id.et_number_part_2);
		etPart3 = (EditText) view.findViewById(R.id.et_number_part_3);
		etEmail = (EditText) view.findViewById(R.id.et_email);
		// Puts the cursor after any text already in the field.
		etEmail.setSelection(etEmail.getText().length());
		etPart3.setSelection(etPart3.getText().length());

		startSearchBtt = (Button) view.findViewById(R.id.btn_start_search);

		flPhone.setOnClickListener(this);
		flEmail.setOnClickListener(this);
		startSearchBtt.setOnClickListener(this);
		etPart1.setOnClickListener(this);
		etPart2.setOnClickListener(this);
		etPart3.setOnClickListener(this);
		etEmail.setOnClickListener(this);

		// These watchers move focus between the three number parts as the parts fill or empty.
		etPart1.addTextChangedListener(new GenericTextWatcher(etPart1));
		etPart2.addTextChangedListener(new GenericTextWatcher(etPart2));
		etPart3.addTextChangedListener(new GenericTextWatcher(etPart3));

		// setNumber runs before setEmail, and both may call setText, which fires the watchers
		// above, so a restored number can move focus into the later parts. Inside setNumber the
		// saved Phone_Number is read second, so it wins over a constructor number.
		setNumber();
		setEmail();

		// Shows the phone or email inputs according to the saved tab.
		changeTabsAndContent(pressedTab);

		// Login state is read once here. onLoadFinished uses it to choose between member and
		// non-member result screens.
		isLoggedIn = SharedPreferenceHelper.loadBooleanFromPreference(getActivity(), SharedPreferenceConstants.LOGIN_PREF);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		etPart1.setSelection(etPart1.getText().length());
		etEmail.setSelection(etEmail.getText().length());
		// A search makes the activity's container layout visible; each resume hides it again.
		mainActivity.getContainerLayout().setVisibility(View.GONE);
        // An editable preference of 0 disables all four inputs; any other value enables them.
        if(SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), "editable") == 0){
        	enableView(false);
        } else {
        	enableView(true);
        }
		Log.i("123222222", "onResume SearchFr");
	}

	/**
	 * The null checks let this be called before onCreateView has bound the fields, in which case
	 * only the log line runs.
	 */
	public void enableView(boolean enabled) {
		if (etPart1 != null & etPart2 != null & etPart3 != null & etEmail != null) {
			etPart1.setEnabled(enabled);
			etPart2.setEnabled(enabled);
			etPart3.setEnabled(enabled);
			etEmail.setEnabled(enabled);
		}
		Log.i("123222222", "enable view");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Log.i("123222222", "onViewStateRestored SearchFr");
	}

	public SearchFragment() {}

	/**
	 * Prefills the phone number and the tab. The phone value must have at least 10 characters,
	 * because setNumber slices it at 3, 6 and 10 and substring throws on shorter text.
	 */
	public SearchFragment(String phone, String email, String pressedButton) {
		this.number = phone;
		this.email = email;
		this.pressedTab = pressedButton;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tab is reloaded from preferences first, so a search uses the tab last saved rather
		// than only the one held in this instance.
		pressedTab = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "Pressed_Tab");
		switch (id) {
		// Taps on any input only show or hide the soft keyboard; see Keyboard.
		case R.id.et_number_part_1:
			Keyboard(v);
			break;

		case R.id.et_number_part_2:
			Keyboard(v);
			break;

		case R.id.et_number_part_3:
			Keyboard(v);
			break;

		case R.id.et_email:
			Keyboard(v);
			break;

		// Tab taps only record the new tab; the redraw happens after the switch.
		case R.id.fl_phone:
			pressedTab = "phone";
			SharedPreferenceHelper.storeStringInPreference(getActivity(), "Pressed_Tab", pressedTab);
			break;

		case R.id.fl_email:
			pressedTab = "email";
			SharedPreferenceHelper.storeStringInPreference(getActivity(), "Pressed_Tab", pressedTab);
			break;

		case R.id.btn_start_search:

			// Validation and loading happen only with a connection. Without one, only a dialog is
			// shown and nothing is saved.
			boolean isConnected = NetworkUtil.checkInternetConnection(context);
			if (isConnected) {
				if (pressedTab == null || pressedTab == "") {
					pressedTab = "phone";
				}

				// Loader status: 1 = phone search, 2 = email search
				if (pressedTab.equalsIgnoreCase("phone")) {
					String num1 = etPart1.getText().toString();
					String num2 = etPart2.getText().toString();
					String num3 = etPart3.getText().toString();
					
					if (Validator.isPhoneNumberValid(num1, num2, num3)) {
							// Parts 555, 123 and 4567 give the query 555-123-4567, which is also
							// the value later saved as Phone_Number.
							num = num1 + "-" + num2 + "-" + num3;
						initSearchLoader(num, 1);
						// The container is shown while the loader runs, and onLoadFinished hides
						// it on its error paths.
						mainActivity.getContainerLayout().setVisibility(View.VISIBLE);
					} else {
						ReverseGenieUtils.showDialog(getActivity(), "Error message", "Please enter a valid phone number!");
					}

				} else if (pressedTab.equalsIgnoreCase("email")) {
					emailText = etEmail.getText().toString();
					if (Validator.isValidEmail(emailText)) {
						initSearchLoader(emailText, 2);
						mainActivity.getContainerLayout().setVisibility(View.VISIBLE);
					} else {
						ReverseGenieUtils.showDialog(getActivity(), "Error message", "Please enter a valid email address!");
					}
				}

				// These values are saved even when validation failed. num and emailText still hold
				// the last valid queries, so both are stored whichever tab was searched.
				SharedPreferenceHelper.storeStringInPreference(getActivity(), "Pressed_Tab", pressedTab);

				SharedPreferenceHelper.storeStringInPreference(getActivity(), "Phone_Number", num);
				SharedPreferenceHelper.storeStringInPreference(getActivity(), "Email_Text", emailText);
			} else {
				ReverseGenieUtils.showDialog(context, "Connection Error", "Please check your network connection and try again.");
			}

			break;
		}
		// Runs after every click, so tab taps and searches both redraw the layout from the saved
		// tab.
		changeTabsAndContent(pressedTab);
	}

	private void Keyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Mirrors enableView: with editable at 0 the keyboard is hidden instead of shown, matching
        // the disabled fields.
        if(SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), "editable") == 0){
        	Log.i("hide keyboard", "event");
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);	
        }
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only request code 1001 is handled. The returned URI is queried, and the NUMBER column of
		// its first row is used.
		switch (reqCode) {
		case (1001):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactUri = data.getData();
				Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
				if (cursor.moveToFirst()) {
					number = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
					// The raw number is replaced by the validator's result; when that result is
					// non-empty it is split into the three fields.
					number = Validator.isPhoneNumberValid(number);
					if (number != "") {
						setNumber();
					} else
						ReverseGenieUtils.showDialog(context, "Warning", "Please select valid number.");
				}
				cursor.close();
			}
			break;
		}
	}

	/**
	 * Removes whichever of the two fragments is present in the given containers, in a single
	 * transaction. commitAllowingStateLoss lets this run from loader callbacks that may arrive
	 * after the activity saved its state, where commit would throw.
	 */
	public void removeFragments(int id1, int id2) {
		ft = fm.beginTransaction();
		if (fm.findFragmentById(id1) != null) {
			Fragment logoAndProfileFr = fm.findFragmentById(id1);
			ft.remove(logoAndProfileFr);
		}
		if (fm.findFragmentById(id2) != null) {
			Fragment searchFr = fm.findFragmentById(id2);
			ft.remove(searchFr);
		}
		ft.commitAllowingStateLoss();
	}

	private void changeTabsAndContent(String pressedButton) {
		// The layout follows the tab saved under Pressed_Tab and falls back to phone when none is
		// stored. A value that is neither phone nor email leaves the views unchanged.
		String savedTab = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "Pressed_Tab");
		if (savedTab == null) {
			savedTab = "phone";
		}
		if (savedTab.equalsIgnoreCase("phone")) {
			llEmailActive.setVisibility(View.GONE);
			llPhoneActive.setVisibility(View.VISIBLE);

			llPhoneInput.setVisibility(View.VISIBLE);
			llEmailInput.setVisibility(View.GONE);
			tvType.setText("Phone number:");
			tvHelper.setText("Enter a 10-digit Phone Number\n" + "Example: 555-555-5555");
		} else if (savedTab.equalsIgnoreCase("email")) {
			llPhoneActive.setVisibility(View.GONE);
			llEmailActive.setVisibility(View.VISIBLE);

			llEmailInput.setVisibility(View.VISIBLE);
			llPhoneInput.setVisibility(View.GONE);
			tvType.setText("Email:");
			tvHelper.setText("Enter an Email Address\n" + "Example: email@yahoo.com");
		}
	}

	/**
	 * Replaces the activity's container with the result fragment and adds it to the back stack
	 * under the tag. It also records the tag as LAST_FR_1 in preferences.
	 */
	private void changeFragment(Fragment fragment, String tag) {
		fTrans = fm.beginTransaction();
		fTrans.replace(mainActivity.getContainerId(), fragment, tag);
		fTrans.addToBackStack(tag);
		SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
		fTrans.commitAllowingStateLoss();
	}

	// Set phone number to edit text view.
	private void setNumber() {
		// A constructor number is split first, and a valid saved Phone_Number then overwrites it.
		// For example, 5551234567 fills 555, 123 and 4567.
		if (number != null) {
			etPart1.setText(number.substring(0, 3));
			etPart2.setText(number.substring(3, 6));
			etPart3.setText(number.substring(6, 10));
		}
		String num = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "Phone_Number");
		// The validator is called twice, once to test for a non-empty result and once to use it.
		// The result must be at least 10 characters long for the slicing below.
		if (Validator.isPhoneNumberValid(num) != "") {
			num = Validator.isPhoneNumberValid(num);
			etPart1.setText(num.substring(0, 3));
			etPart2.setText(num.substring(3, 6));
			etPart3.setText(num.substring(6, 10));
		}
	}

	// Set email to edit text view.
	private void setEmail() {
		String emailText = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "Email_Text");
		// Only a non-null saved value that passes the email check is restored.
		if (emailText != null && Validator.isValidEmail(emailText)) {
			etEmail.setText(emailText);
		}
	}

	/**
	 * Moves focus across the three phone parts. A full part sends focus to the next one, and
	 * deleting a part down to empty sends it back to the previous one.
	 */
	private class GenericTextWatcher implements TextWatcher {
		private View view;
		private int oldLength;
		private int newLength;

		private GenericTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Length before the edit, compared with the new length to detect deletions.
			oldLength = s.length();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			newLength = s.length();
			switch (view.getId()) {

			case R.id.et_number_part_1:
				if (s.length() == 3) {
					etPart2.requestFocus();
					etPart2.setSelection(etPart2.length());
				}
				break;

			case R.id.et_number_part_2:
				if (s.length() == 3) {
					etPart3.requestFocus();
					etPart3.setSelection(etPart3.length());
				}
				// Example: part 2 holds 1 character and a delete leaves it empty, so newLength is
				// 0 and oldLength is 1, and focus returns to part 1 with the cursor at its end.
				if (newLength < oldLength && newLength == 0) {
					etPart1.requestFocus();
					etPart1.setSelection(etPart1.length());
				}
				break;

			case R.id.et_number_part_3:
				// Part 3 is the last field, so at 4 characters focus stays where it is and only
				// the cursor moves to the end.
				if (s.length() == 4) {
					etPart3.requestFocus();
					etPart3.setSelection(etPart3.length());
				}
				if (newLength < oldLength && newLength == 0) {
					etPart2.requestFocus();
					etPart2.setSelection(etPart2.length());
				}
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

    /**
     * Stores the query and mode for onCreateLoader. It restarts loader 0 if one exists, so a new
     * SearchLoader with the new query is built; otherwise it creates the loader for the first
     * time.
     */
    public void initSearchLoader(String arg, int status){
        this.arg = arg;
        this.status = status;
        isInitLoaderCalled = true;
        Loader<SearchParentData> loader = getActivity().getSupportLoaderManager().getLoader(0);
        if(loader != null) {
            getActivity().getSupportLoaderManager().restartLoader(0, null, this);
        } else {
            getActivity().getSupportLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public Loader<SearchParentData> onCreateLoader(int i, Bundle bundle) {
        // Takes its query and mode from the fields set by initSearchLoader, since no bundle is
        // passed.
        return new SearchLoader(getActivity(), arg, status);
    }

    @Override
    public void onLoadFinished(Loader<SearchParentData> dataLoader, final SearchParentData results) {
        // Deliveries not requested through initSearchLoader since the last handled one are
        // ignored.
        if(isInitLoaderCalled){
            if (dataLoader != null && results != null) {
                // A description containing error: counts as a database failure, unless it also
                // contains No results. In that case it counts as an empty search and goes on to
                // the result screens.
                if(results.getErrorDesc() != null && (results.getErrorDesc().contains("error:") && !results.getErrorDesc().contains("No results"))){
                    ReverseGenieUtils.showDialog(getActivity(), "DB Error",
                            "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
                    mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                } else {
                    // Members get a result screen for the active tab. NO_RESULT or NO_MAIL_RESULT
                    // is stored as 1 when data came back, and 0 for a no-results answer or missing
                    // data.
                    if (isLoggedIn) {
                        if (pressedTab.equalsIgnoreCase("phone")) {
                            // A No results answer passes null data. Otherwise the phone data
                            // object is passed, and when that object is null the container is also
                            // hidden.
                            if(results.getErrorDesc() != null && results.getErrorDesc().contains("No results")){
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_RESULT", 0);
                                PhoneSearchResultsFragment phoneSearchResultsFragment = new PhoneSearchResultsFragment(num, null);
                                changeFragment(phoneSearchResultsFragment, "PHONE_RESULT_FR");
                            } else if(results.getPhoneSearchData() != null) {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_RESULT", 1);
                                PhoneSearchResultsFragment phoneSearchResultsFragment = new PhoneSearchResultsFragment(num, results.getPhoneSearchData());
                                changeFragment(phoneSearchResultsFragment, "PHONE_RESULT_FR");
                            } else {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_RESULT", 0);
                                PhoneSearchResultsFragment phoneSearchResultsFragment = new PhoneSearchResultsFragment(num, results.getPhoneSearchData());
                                changeFragment(phoneSearchResultsFragment, "PHONE_RESULT_FR");
                                mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                            }
                        } else if (pressedTab.equalsIgnoreCase("email")) {
                            // Same three cases as the phone branch, using the email data and the
                            // NO_MAIL_RESULT flag.
                            if(results.getErrorDesc() != null && results.getErrorDesc().contains("No results")){
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_MAIL_RESULT", 0);
                                EmailSearchResultsFragment emailSearchResultsScreen = new EmailSearchResultsFragment(emailText, null);
                                changeFragment(emailSearchResultsScreen, "EMAIL_RESULT_FR");
                            } else if(results.getEmailSearchData() != null){
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_MAIL_RESULT", 1);
                                EmailSearchResultsFragment emailSearchResultsScreen = new EmailSearchResultsFragment(emailText, results.getEmailSearchData());
                                changeFragment(emailSearchResultsScreen, "EMAIL_RESULT_FR");
                            } else {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_MAIL_RESULT", 0);
                                EmailSearchResultsFragment emailSearchResultsScreen = new EmailSearchResultsFragment(emailText, results.getEmailSearchData());
                                changeFragment(emailSearchResultsScreen, "EMAIL_RESULT_FR");
                                mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                            }
                        }

                        // Inputs and tab are saved again so the search screen can restore them
                        // later. Then the logo/profile and search fragments are removed.
                        SharedPreferenceHelper.storeStringInPreference(getActivity(), "Pressed_Tab", pressedTab);
                        SharedPreferenceHelper.storeStringInPreference(getActivity(), "Phone_Number", num);
                        SharedPreferenceHelper.storeStringInPreference(getActivity(), "Email_Text", emailText);

                        removeFragments(R.id.logo_and_profile_fragment, R.id.search_fragment);
                    } else {
                        // Non-members always get NonMemberSearchResultsFragment with the whole
                        // result and the mode name. The flag left in preferences is set by the
                        // data check, which runs after the No results check.
                        NonMemberSearchResultsFragment nonMemberSearchResultsFragment = null;
                        if (pressedTab.equalsIgnoreCase("phone")) {
                            if(results.getErrorDesc() != null && results.getErrorDesc().contains("No results")){
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_RESULT", 0);
                                nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment("phone", num, results);
                            }
                            if(results.getPhoneSearchData() != null) {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_RESULT", 1);
                                nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment("phone", num, results);
                            } else {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_RESULT", 0);
                                nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment("phone", num, results);
                            }
                        } else if (pressedTab.equalsIgnoreCase("email")) {
                            if(results.getErrorDesc() != null && results.getErrorDesc().contains("No results")){
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_MAIL_RESULT", 0);
                                nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment("email", emailText, results);
                            }
                            if(results.getEmailSearchData() != null) {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_MAIL_RESULT", 1);
                                nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment("email", emailText, results);
                            } else {
                                SharedPreferenceHelper.storeIntInPreference(context, "NO_MAIL_RESULT", 0);
                                nonMemberSearchResultsFragment = new NonMemberSearchResultsFragment("email", emailText, results);
                            }
                        }

                        // Unlike the member path, the logo and profile container id is not passed,
                        // so only the search fragment is removed.
                        changeFragment(nonMemberSearchResultsFragment, "NON_MEMBER_SEARCH_RESULT_FR");
                        removeFragments(0, R.id.search_fragment);
                        mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // A null loader or null result is reported as a database error as well.
                ReverseGenieUtils.showDialog(getActivity(), "DB Error",
                        "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
                mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
            }
            // Cleared after every handled delivery, successful or not, so the next delivery needs
            // a new initSearchLoader call.
            isInitLoaderCalled = false;
        }
    }

    @Override
    public void onLoaderReset(Loader<SearchParentData> dataLoader) {
    }
}
