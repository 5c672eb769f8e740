/*
 * Shows the signed-in user's profile from shared preferences, lets the user switch email and push
 * notification settings, save a newsletter email, and add or remove followed phone numbers and
 * emails on the server. Each server call is a URL run through the activity's support LoaderManager
 * under a fixed id: 3 loads the followed list, 7 adds an item and 5 updates the profile. The inner
 * manager classes start their loader in their constructor and read fragment fields such as
 * addDataType, addText, sendEmails and the email field, so those must be set before construction.
 * Deletes go through DeleteLoaderManager, which reports back through removeData. Every list change
 * rebuilds a FollowListAdapter over dataList.
 */
package com.gardeza.android.reverse.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.adapters.FollowListAdapter;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddParentData;
import com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas.DeleteParentData;
import com.gardeza.android.reverse.data.ProfileDatas.followDatas.FollowListItemData;
import com.gardeza.android.reverse.data.ProfileDatas.followDatas.RecordsData;
import com.gardeza.android.reverse.data.ProfileDatas.updateProfileDatas.UpdateProfileParentData;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.listener.RemoveFollowListener;
import com.gardeza.android.reverse.loaders.AddFollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.DeleteLoaderManager;
import com.gardeza.android.reverse.loaders.FollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.UpdateProfileLoader;
import com.gardeza.android.reverse.utils.DisplayMetricUtils;
import com.gardeza.android.reverse.utils.NetworkUtil;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.Validator;
import com.gardeza.android.reverse.utils.imageDownloader.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment implements View.OnClickListener, RemoveFollowListener {

	/**
	 * Text of the email or dashed phone number being added; set by the dialog's OK button before
	 * AddPhoneEmailLoaderManager is built, and reused when the add succeeds.
	 */
	private String addText;
	/**
	 * Either "email" or "phone"; set by onClick before the input dialog opens, and read by the
	 * dialog, the add URL and the type given to the new record.
	 */
	private String addDataType;
	private String profileEmail;
	private String updateProfileUrl;
	private EditText etEmail;
	private EditText etPhone1;
	private EditText etPhone2;
	private EditText etPhone3;
	private EditText etProfileEmail;
	private TextView tvProfile;
	private TextView tvId;
	/**
	 * Row chosen for deletion in the item click handler; removeData removes this index once the
	 * server answers.
	 */
	private int deletePosition;
	private int countOfCalledLoaders = 0;
	/**
	 * 1 when the toggle is on and 0 when off; the loaded preference may also hold -1, which the
	 * toggle treats as on.
	 */
	private int sendEmails;
	private int sendPushNotifications;
	private String deleteUrl;
	/**
	 * Last X position of a touch on the list, recorded by the touch listener so the item click
	 * handler can tell whether the delete icon was hit.
	 */
	private float touchX;
	private Button btnSave;
	private Button btnAddEmail;
	private Button btnAddPhone;
	private ImageView ivProfile;
	private ListView lvProfile;
	private ToggleButton tgBtnSendEmails;
	private ToggleButton tgBtnSendNotifications;
	private FollowListAdapter adapter;
	/**
	 * Rows shown in the list; starts empty and is replaced by the loaded list, then changed in
	 * place by adds and deletes.
	 */
	private List<RecordsData> dataList;
	private List<RecordsData> allDatas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_screen, null);
		LinearLayout llLogoAndProfile = (LinearLayout) view
				.findViewById(R.id.ll_logo_and_profile);
		LinearLayout llContent = (LinearLayout) view
				.findViewById(R.id.ll_content);

		// Passes the live LayoutParams objects of the header and content parts, so any change the
		// helper makes applies when the view is laid out.
		DisplayMetricUtils.countLogoAndContentPartsHeights(getActivity(), llLogoAndProfile.getLayoutParams(), llContent.getLayoutParams());

		etProfileEmail = (EditText) view.findViewById(R.id.et_profile_email);
		btnSave = (Button) view.findViewById(R.id.btn_save);
		btnAddEmail = (Button) view.findViewById(R.id.btn_add_email);
		btnAddPhone = (Button) view.findViewById(R.id.btn_add_phone);
		ivProfile = (ImageView) view.findViewById(R.id.iv_profile);
		tvProfile = (TextView) view.findViewById(R.id.tv_profile);
		lvProfile = (ListView) view.findViewById(R.id.lv_profile);
		tgBtnSendEmails = (ToggleButton) view.findViewById(R.id.tg_btn_send_emails);
		tgBtnSendNotifications = (ToggleButton) view.findViewById(R.id.tg_btn_send_notifications);

		btnSave.setOnClickListener(this);
		btnAddEmail.setOnClickListener(this);
		btnAddPhone.setOnClickListener(this);

		dataList = new ArrayList<RecordsData>();
		// Building the manager starts the followed-list loader (id 3) right away; the list fills
		// in through its onLoadFinished.
		FollowedPhoneLoaderManager followedPhoneLoaderManager = new FollowedPhoneLoaderManager();

		String profileFullName = SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_NAME);
		String profileUserName = SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_USERNAME);
		// The full name wins; the username is shown only when the stored full name is empty.
		if (!"".equals(profileFullName)) {
			tvProfile.setText(profileFullName);
		} else {
			tvProfile.setText(profileUserName);
		}

		ImageLoader imgLoader = new ImageLoader(getActivity());
		String imageURL = SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_PHOTO_URL);
		imgLoader.DisplayImage(imageURL, ivProfile, true);

		etProfileEmail.setText(SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.PROFILE_EMAIL));

		// Both values come from preferences; the checks below treat 1 and -1 as on and any other
		// value as off.
		sendEmails = SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), SharedPreferenceConstants.SEND_EMAILS);
		sendPushNotifications = SharedPreferenceHelper.loadIntFromPreference(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS);
		sendPushNotifications = SharedPreferenceHelper.loadIntFromPreferenceDefault(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS);

		// The toggles are set here, before their listeners are attached below, so this first
		// setChecked neither stores a value nor shows the "Profile updated" dialog.
		if (sendEmails == 1 || sendEmails == -1) {
			tgBtnSendEmails.setChecked(true);
		} else {
			tgBtnSendEmails.setChecked(false);
		}

		if (sendPushNotifications == 1 || sendPushNotifications == -1) {
			tgBtnSendNotifications.setChecked(true);
		} else {
			tgBtnSendNotifications.setChecked(false);
		}

		// Remembers the touch position and keeps the parent from stealing the list's scroll
		lvProfile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The X is stored on every event, so by the time a click is delivered touchX holds
				// the position of the touch that made it.
				touchX = event.getX();
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// While a finger is down the parent may not intercept, so the list keeps its
					// own scrolling; the flag is released on ACTION_UP.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// The event is still passed to the list itself, so scrolling and item clicks keep
				// working even though this listener consumes it.
				v.onTouchEvent(event);
				return true;
			}
		});
		tgBtnSendEmails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Each change is stored in preferences at once and confirmed by a dialog; the Save
				// button stores the same values again and sends them to the server.
				if(isChecked){
					sendEmails = 1;
					SharedPreferenceHelper.storeIntInPreference(getActivity(), SharedPreferenceConstants.SEND_EMAILS, sendEmails);
					ReverseGenieUtils.showDialog(getActivity(), "Message", "Profile updated");
				} else {
					sendEmails = 0;
					SharedPreferenceHelper.storeIntInPreference(getActivity(), SharedPreferenceConstants.SEND_EMAILS, sendEmails);
					ReverseGenieUtils.showDialog(getActivity(), "Message", "Profile updated");
				}
			}
		});

		tgBtnSendNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					sendPushNotifications = 1;
					SharedPreferenceHelper.storeIntInPreference(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS, sendPushNotifications);
					ReverseGenieUtils.showDialog(getActivity(), "Message", "Profile updated");
				} else {
					sendPushNotifications = 0;
					SharedPreferenceHelper.storeIntInPreference(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS, sendPushNotifications);
					ReverseGenieUtils.showDialog(getActivity(), "Message", "Profile updated");
				}
			}
		});

		lvProfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// bottom is the icon's X and left its width. With X 600 and width 48, touches from
				// 590 to 658 count as a delete.
				float bottom = view.findViewById(R.id.iv_delete_following_item).getX();
				float left = view.findViewById(R.id.iv_delete_following_item).getWidth();
				// Only a touch on (or near) the delete icon removes the item
				if (touchX >= (bottom - 10) && touchX <= (bottom + left + 10)) {
					deletePosition = position;
					String url = "";
					// Type "0" marks a phone number and any other type an email, matching the
					// types set when an item is added.
					if(dataList.get(position).getType().equalsIgnoreCase("0")){
						String number = dataList.get(position).getItem();
						url = "https://www.lookup-service.example/m_api/?delete_phone=" + URLEncoder.encode(number) + "&user_id=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
					} else {
						String number = dataList.get(position).getItem();
						url = "https://www.lookup-service.example/m_api/?delete_email=" + URLEncoder.encode(number) + "&user_id=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
					}
					// The fragment registers as listener, so removeData is called with the parsed
					// reply.
					DeleteLoaderManager deleteLoaderManager = new DeleteLoaderManager(getActivity(), url);
					deleteLoaderManager.addRemoveListener(ProfileFragment.this);
					deleteLoaderManager.initDeleteLoader();
				}
			}
		});

		return view;
	}

	/**
	 * Callback from DeleteLoaderManager. Only a reply with a success message removes the row at
	 * deletePosition; an error message is shown as is, and a reply with neither shows a generic
	 * error.
	 */
	public void removeData(DeleteParentData deleteParentData) {
		if(deleteParentData.getDeleteData().getSuccess() != null){
			dataList.remove(deletePosition);
			// A new adapter is built over the changed list rather than refreshing the old one.
			adapter = new FollowListAdapter(getActivity(), countListItemHeight(), dataList);
			lvProfile.setAdapter(adapter);
			ReverseGenieUtils.showDialog(getActivity(), "Success", deleteParentData.getDeleteData().getSuccess());
		} else if (deleteParentData.getDeleteData().getError() != null){
			ReverseGenieUtils.showDialog(getActivity(), "Error", deleteParentData.getDeleteData().getError());
		} else {
			ReverseGenieUtils.showDialog(getActivity(), "Error", "The item isn't deleted");
		}
	}

	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_save:
			profileEmail = etProfileEmail.getText().toString();
			// Nothing is stored or sent unless the email passes validation; otherwise only a
			// warning appears.
			if(Validator.isValidEmail(profileEmail)){
				SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.PROFILE_EMAIL, profileEmail);
				SharedPreferenceHelper.storeIntInPreference(getActivity(), SharedPreferenceConstants.SEND_EMAILS, sendEmails);
				SharedPreferenceHelper.storeIntInPreference(getActivity(), SharedPreferenceConstants.SEND_PUSH_NOTIFICATIONS, sendPushNotifications);
				// Constructing this manager builds the profile URL from the email field and both
				// flags, then starts loader 5.
				UpdateProfileLoaderManager updateProfileLoaderManager = new UpdateProfileLoaderManager();
			} else {
				ReverseGenieUtils.showDialog(getActivity(), "Warning", "Please enter a valid email address!");
			}
			break;
		case R.id.btn_add_email:
			// addDataType must be set before the dialog opens, since the dialog picks which input
			// fields to show from it.
			addDataType = "email";
			showDialogWithInputField(getActivity(), "Enter an email address");
			break;
		case R.id.btn_add_phone:
			addDataType = "phone";
			showDialogWithInputField(getActivity(), "Enter a phone number");
			break;
		default:
			break;
		}
	}

	public void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
		// something is focused.
		if(getActivity().getCurrentFocus() != null){
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * Scales the visible height to a row height. With a 1920 display and a 75 status bar, 1845 *
	 * 10 = 18450 (integer), / 11.3 = 1632.74, * 3.3 / 10 / 4 = 134.70, floored to 134.
	 */
	private int countListItemHeight(){
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(getActivity());
		int visibleScreenHeight = DisplayMetricUtils.getDisplayHeight(getActivity()) - statusBarHeight;
		double rlContentHeight = visibleScreenHeight * 10 / 11.3;
		double listItemHeight = rlContentHeight * 3.3 / 10 / 4;
		return (int) Math.floor(listItemHeight);
	}

	/**
	 * The three URLs are built as field initializers when the manager is constructed, from the
	 * stored user id and the local IP address; the constructor then starts the loader.
	 */
	private final class FollowedPhoneLoaderManager implements LoaderManager.LoaderCallbacks<List<RecordsData>> {

		private String url = "https://www.lookup-service.example/m_api/?followed_phones=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
		private String urlPhone = "https://www.lookup-service.example/m_api/?followed_phones=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
		private String urlEmail = "https://www.lookup-service.example/m_api/?followed_emails=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";

		public FollowedPhoneLoaderManager(){
			initLoader();
		}

		public Loader<List<RecordsData>> onCreateLoader(int id, Bundle args) {
			// FollowPhoneEmailLoader gets all three URLs and returns the followed phones and
			// emails as one list.
			return new FollowPhoneEmailLoader(getActivity(), url, urlPhone, urlEmail);
		}

		@Override
		public void onLoadFinished(Loader<List<RecordsData>> loader, List<RecordsData> data) {
			// A null result shows the database error; an empty list changes nothing, so dataList
			// stays the empty list made in onCreateView and no adapter is set.
			if (loader == null || data == null) {
				ReverseGenieUtils.showDialog(getActivity(), "DB Error","We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			} else if (data.size() > 0) {
				dataList = data;
				countOfCalledLoaders = countOfCalledLoaders + 1;
				adapter = new FollowListAdapter(getActivity(), countListItemHeight(), dataList);
				lvProfile.setAdapter(adapter);
			}
		}

		@Override
		public void onLoaderReset(Loader<List<RecordsData>> loader) {

		}

		public void initLoader() {
			// An existing loader 3 is restarted so it runs again with this manager's callbacks and
			// new URLs; initLoader on an existing id would reuse its old data instead.
			Loader<List<RecordsData>> loader = getActivity().getSupportLoaderManager().getLoader(3);
			if (loader != null ) {
				getActivity().getSupportLoaderManager().restartLoader(3, null, this);
			} else {
				getActivity().getSupportLoaderManager().initLoader(3, null, this);
			}
		}
	}

	private final class AddPhoneEmailLoaderManager implements LoaderManager.LoaderCallbacks<AddParentData> {

		private String addDataUrl;

		/**
		 * Reads addDataType and addText from the fragment, so the dialog must set both first; the
		 * text is URL-encoded into an add_email or add_phone request.
		 */
		public AddPhoneEmailLoaderManager(){
			if(addDataType.equalsIgnoreCase("email")){
				addDataUrl = "https://www.lookup-service.example/m_api/?add_email=" + URLEncoder.encode(addText) + "&user_id=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
			} else if (addDataType.equalsIgnoreCase("phone")){
				addDataUrl = "https://www.lookup-service.example/m_api/?add_phone=" + URLEncoder.encode(addText) + "&user_id=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
			}
			initAddLoader();
		}
		
		public Loader<AddParentData> onCreateLoader(int id, Bundle args) {
			return new AddFollowPhoneEmailLoader(getActivity(), addDataUrl);
		}

		@Override
		public void onLoadFinished(Loader<AddParentData> loader, AddParentData data) {
			if (loader == null || data == null) {
				ReverseGenieUtils.showDialog(getActivity(), "DB Error",
						"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			} else if (data.getErrorDesc() == null && data.getAddData() != null){
				RecordsData rData = new RecordsData();
				rData.setItem(addText);
				// Only a success message appends the record; its type "1" for email or "0" for
				// phone is what the delete handler uses to pick the delete URL.
				if(data.getAddData().getSuccess() != null){
					FollowListItemData dataItem = new FollowListItemData();
					dataItem.setData(addText);
					if(addDataType.equalsIgnoreCase("email")){
						rData.setType("1");
					} else if (addDataType.equalsIgnoreCase("phone")){
						rData.setType("0");
					}
					dataList.add(rData);
					adapter = new FollowListAdapter(getActivity(), countListItemHeight(), dataList);
					lvProfile.setAdapter(adapter);
					ReverseGenieUtils.showDialog(getActivity(), "Success", data.getAddData().getSuccess());
				} else if (data.getAddData().getError() != null){
					ReverseGenieUtils.showDialog(getActivity(), "Error", data.getAddData().getError());
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<AddParentData> loader) {

		}

		private void initAddLoader(){
			// Same reuse rule as the list loader: restart when id 7 exists so each add sends the
			// new URL.
			Loader<AddParentData> loader = getActivity().getSupportLoaderManager().getLoader(7);
			if (loader != null ) {
				getActivity().getSupportLoaderManager().restartLoader(7, null, this);
			} else {
				getActivity().getSupportLoaderManager().initLoader(7, null, this);
			}
		}
	}

	private final class UpdateProfileLoaderManager implements LoaderManager.LoaderCallbacks<UpdateProfileParentData> {

		public UpdateProfileLoaderManager(){
			// newsletter and mobile_news carry the current sendEmails and sendPushNotifications
			// values, 1 or 0 after a toggle change.
			updateProfileUrl = "https://www.lookup-service.example/m_api/?profile=" + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID) + "&newsletter_email=" + URLEncoder.encode(etProfileEmail.getText().toString()) + "&newsletter=" + sendEmails + "&mobile_news=" + sendPushNotifications + "&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";
			Loader<UpdateProfileParentData> loader = getActivity().getSupportLoaderManager().getLoader(5);
			if (loader != null ) {
				getActivity().getSupportLoaderManager().restartLoader(5, null, this);
			} else {
				getActivity().getSupportLoaderManager().initLoader(5, null, this);
			}
		}

		public Loader<UpdateProfileParentData> onCreateLoader(int id, Bundle args) {
			return new UpdateProfileLoader(getActivity(), updateProfileUrl);
		}

		@Override
		public void onLoadFinished(Loader<UpdateProfileParentData> loader, UpdateProfileParentData data) {
			if (loader == null || data == null) {
				ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			} else if (data.getErrorDesc() == null && data.getUpdateProfileData() != null){
				// Success means the server replied "Profile updated" (case ignored); any other
				// success text is reported as no changes.
				if("Profile updated".equalsIgnoreCase(data.getUpdateProfileData().getSuccess())){
					ReverseGenieUtils.showDialog(getActivity(), "Success", "Profile updated successfully!");
				} else {
					ReverseGenieUtils.showDialog(getActivity(), "Error", "There are not any changes!");
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<UpdateProfileParentData> loader) {
		}
	}

	// Moves focus between the three phone number parts while typing or deleting
	private class GenericTextWatcher implements TextWatcher {

		/**
		 * The phone part field this watcher belongs to; its id decides which focus rule applies.
		 */
		private View view;
		private int oldLength;
		private int newLength;

		private GenericTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			// Length before the edit, compared with the length after it to detect deletion.
			oldLength = text.length();
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			newLength = text.length();
			switch (view.getId()){
			case R.id.et_number_part_1:
				// Typing the third digit of part 1 moves focus to part 2, with the cursor after
				// any text already there; "555" jumps as soon as the last 5 is typed.
				if(text.length() == 3){
					etPhone2.requestFocus();
                    etPhone2.setSelection(etPhone2.length());
                }
				break;
			case R.id.et_number_part_2:
				if(text.length() == 3){
					etPhone3.requestFocus();
                    etPhone3.setSelection(etPhone3.length());
                } 
				// Only a deletion that empties part 2 sends focus back to part 1, so backspace can
				// run on across the parts.
				if (newLength < oldLength){
					if(newLength == 0){
						etPhone1.requestFocus();
						etPhone1.setSelection(etPhone1.length());
					}
				}
				break;
            case R.id.et_number_part_3:
            	// Part 3 has no forward jump; emptying it by deletion returns focus to part 2.
            	if (newLength < oldLength){
    				if(newLength == 0){
    					etPhone2.requestFocus();
    					etPhone2.setSelection(etPhone2.length());
    				}
    			}
                break;
            default:
            	break;
            }
		}
    }

	/**
	 * Opens an input dialog that shows the email row or the phone rows according to addDataType.
	 * OK validates the input, sets addText and starts the add request.
	 */
	private void showDialogWithInputField(Context contex, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(contex).setTitle(message);

		FrameLayout frameView = new FrameLayout(contex);
		builder.setView(frameView);

		final AlertDialog alertDialog = builder.create();

		LayoutInflater inflater = alertDialog.getLayoutInflater();
		// The layout is inflated into frameView, the view set on the builder, so it appears in the
		// dialog the builder shows.
		View contentLayout = inflater.inflate(R.layout.custom_dialog_input_fields, frameView);
		LinearLayout llPhoneInput = (LinearLayout) contentLayout.findViewById(R.id.ll_phone_input);
		LinearLayout llEmailInput = (LinearLayout) contentLayout.findViewById(R.id.ll_email_input);

		if(addDataType.equalsIgnoreCase("email")){
			llPhoneInput.setVisibility(View.GONE);
			llEmailInput.setVisibility(View.VISIBLE);
		} else if (addDataType.equalsIgnoreCase("phone")){
			llPhoneInput.setVisibility(View.VISIBLE);
			llEmailInput.setVisibility(View.GONE);
		}
		final EditText etEmail = (EditText) contentLayout.findViewById(R.id.et_email);
		etEmail.setSelection(etEmail.getText().length());
		// The phone fields are kept in fragment fields because GenericTextWatcher moves focus
		// between them through those fields.
		etPhone1 = (EditText) contentLayout.findViewById(R.id.et_number_part_1);
		etPhone1.setSelection(etPhone1.getText().length());
		etPhone2 = (EditText) contentLayout.findViewById(R.id.et_number_part_2);
		etPhone3 = (EditText) contentLayout.findViewById(R.id.et_number_part_3);

		etPhone1.addTextChangedListener(new GenericTextWatcher(etPhone1));
		etPhone2.addTextChangedListener(new GenericTextWatcher(etPhone2));
		etPhone3.addTextChangedListener(new GenericTextWatcher(etPhone3));

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(etEmail.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				// Both branches hide the keyboard first, then set addText only on valid input,
				// because the add manager reads addText when built.
				if(addDataType.equalsIgnoreCase("email")){
					String email = etEmail.getText().toString();
					if(Validator.isValidEmail(email)){
						addText = email;
						AddPhoneEmailLoaderManager addPhoneEmailLoaderManager = new AddPhoneEmailLoaderManager();
					} else {
						ReverseGenieUtils.showDialog(getActivity(), "Warning", "Please enter a valid email address!");
					}
				} else if(addDataType.equalsIgnoreCase("phone")){
					String num1 = etPhone1.getText().toString();
					String num2 = etPhone2.getText().toString();
					String num3 = etPhone3.getText().toString();
					if(Validator.isPhoneNumberValid(num1, num2, num3)){
						// Parts are joined with dashes, so "555", "123" and "4567" give
						// "555-123-4567" for the request and the new list row.
						addText = num1 + "-" + num2 + "-" + num3;
						AddPhoneEmailLoaderManager addPhoneEmailLoaderManager = new AddPhoneEmailLoaderManager();
					} else {
						ReverseGenieUtils.showDialog(getActivity(), "Warning", "Please enter a valid phone number!");
					}
				}
				// The dialog closes whether or not the input was valid; an invalid entry leaves
				// only the warning dialog.
				dialog.cancel();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel only hides the keyboard; addDataType keeps its value until the next add
				// button press.
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(etEmail.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		builder.show();
	}
}
