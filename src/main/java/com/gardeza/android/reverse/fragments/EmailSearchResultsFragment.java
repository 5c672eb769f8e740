/*
 * Shows the results of an email lookup and lets the user follow that address or post a comment
 * about it. onCreateView inflates the screen, embeds a LogoAndProfileFragment and starts a
 * comment-retrieval loader. When that loader finishes, the fetched comments are merged into the
 * EmailSearchData and the result list adapter is built. Each of the three inner loader-callback
 * classes builds its request URL from fragment fields when it is constructed, and constructing it
 * starts the request, so the fields it reads must be set first. The search data is saved to
 * preferences as JSON when the view is destroyed and read back when a recreated fragment has none.
 */
package com.gardeza.android.reverse.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.activity.MapActivity;
import com.gardeza.android.reverse.adapters.EmailResultAdapter;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddParentData;
import com.gardeza.android.reverse.data.commentDatas.addCommentsDatas.AddCommentParentData;
import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentParentData;
import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentRecords;
import com.gardeza.android.reverse.data.searchDatas.EmailRecordstats;
import com.gardeza.android.reverse.data.searchDatas.EmailSearchData;
import com.gardeza.android.reverse.interfaces.LoaderIDConstants;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.loaders.AddCommentsLoader;
import com.gardeza.android.reverse.loaders.AddFollowPhoneEmailLoader;
import com.gardeza.android.reverse.loaders.RetrieveCommentsLoader;
import com.gardeza.android.reverse.utils.DisplayMetricUtils;
import com.gardeza.android.reverse.utils.NetworkUtil;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.SocialTabDialog;
import com.gardeza.android.reverse.utils.VerticalScrollView;
import com.gardeza.android.reverse.utils.json.DataWrapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the listener for every clickable view and for list item clicks; onCreateView
 * registers this same instance on each of them.
 */
public class EmailSearchResultsFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * fm and fTrans are reused: onCreateView fills them from the child fragment manager, and
	 * changeFragment later overwrites them with the activity's manager.
	 */
	private FragmentManager fm;
	private FragmentTransaction fTrans;
	/**
	 * Set by the two-argument constructor, or restored from the "email" argument in onCreateView
	 * after the framework recreates the fragment.
	 */
	private String email;
	private ImageView ivArrow;
	private ImageView ivFollow;
	private Button btnAddComment;
	private Button btnSpammerYes;
	private Button btnSpammerNo;
	private Button btnCalledMe;
	private Button btnSentText;
	private Button btnUnknown;
	private EditText etComment;
	private TextView tvEmail;
	private LinearLayout llLeaveComment;
	private LinearLayout llComment;
	private LinearLayout llSearchResult;
	private LinearLayout llResultsActive;
	private LinearLayout llSocialActive;
	private LinearLayout llContent;
	private LinearLayout llResultsContent;
	private LinearLayout llSocialContent;
	private VerticalScrollView scrollView;
	private EmailResultAdapter emailAdapter;
	private ListView lvEmailResults;
	private RelativeLayout rlNoResult;
	private RelativeLayout rlNoSocialResult;
	private ProgressDialog dialog;
	private MainActivity mainActivity;
	private ProgressBar progressBar;
	/**
	 * Null after recreation through the no-argument constructor; the retrieval callback then
	 * reloads it from the JSON_DATA preference.
	 */
	private EmailSearchData emailSearchData;

	private String pressedTab = "results";
	private String commentDescription;

	/**
	 * Sent as the spam parameter of a comment: 1 after "yes", 0 after "no" or "unknown", and 0 if
	 * nothing was chosen.
	 */
	private int spamID = 0;
	/**
	 * Sent as the contact parameter: 1 for "called me", which is also the default, and 2 for "sent
	 * a text".
	 */
	private int contactID = 1;

	/**
	 * True while the comment panel is open; onClick and the add-comment callback flip it, and
	 * changeCommentVisibility forces it to false.
	 */
	private Boolean isLeaveCommentClicked = false;
	private Boolean socialFlag = false;

	/**
	 * The framework uses this constructor when it re-creates the fragment, so only the arguments
	 * Bundle survives and emailSearchData starts out null.
	 */
	public EmailSearchResultsFragment() {
		super();
	}

	/**
	 * The email is also stored in the arguments so it outlives recreation; emailSearchData is kept
	 * only in the field.
	 */
	public EmailSearchResultsFragment(String email,
			EmailSearchData emailSearchData) {

		this.email = email;
		this.emailSearchData = emailSearchData;
		Bundle arguments = new Bundle();
		arguments.putString("email", email);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.email_search_results_screen, null);
		// The field is filled only if a constructor did not already set it.
		if (email == null && getArguments() != null) {
			email = getArguments().getString("email");
		}
		// The child manager is used because the logo and profile container sits inside this
		// fragment's own layout.
		fm = getChildFragmentManager();
		fTrans = fm.beginTransaction();

		/** getting LogoAndProfile containers */
		LinearLayout llLogoAndProfile = (LinearLayout) view.findViewById(R.id.ll_logo_and_profile);
		llContent = (LinearLayout) view.findViewById(R.id.ll_content);

		/** define count parameters for all layaouts*/
		DisplayMetricUtils.countLogoAndContentPartsHeights(getActivity(), llLogoAndProfile.getLayoutParams(), llContent.getLayoutParams());

		/** get a reference of MainActivity */
		mainActivity = (MainActivity)getActivity();
		/** getting bottom tab buttons */
		FrameLayout flResults = (FrameLayout) view.findViewById(R.id.fl_results);
		FrameLayout flSocial = (FrameLayout) view.findViewById(R.id.fl_social);

		/** fetching active layouts */
		llResultsActive = (LinearLayout) view.findViewById(R.id.ll_result_active);
		llSocialActive = (LinearLayout) view.findViewById(R.id.ll_social_active);

		/** fetching tab content layouts*/
		llResultsContent = (LinearLayout) view.findViewById(R.id.ll_results_tab_content);
		llSocialContent = (LinearLayout) view.findViewById(R.id.ll_social_tab_content);

		llLeaveComment = (LinearLayout) view.findViewById(R.id.ll_leave_comment);
		llSearchResult = (LinearLayout) view.findViewById(R.id.ll_search_result);
		llComment = (LinearLayout) view.findViewById(R.id.ll_comment);

		/** calculating height for comment layout */
		llComment.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayMetricUtils.countCommentLayoutHeightIntValue(getActivity())));

		lvEmailResults = (ListView) view.findViewById(R.id.lv_email_results);
		rlNoResult = (RelativeLayout) view.findViewById(R.id.rl_no_result);
		rlNoSocialResult = (RelativeLayout) view.findViewById(R.id.rl_email_no_social_result);
		scrollView = (VerticalScrollView) view.findViewById(R.id.ScrollView);
		ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
		ivFollow = (ImageView) view.findViewById(R.id.iv_follow);
		etComment = (EditText) view.findViewById(R.id.et_comment);
		btnAddComment = (Button) view.findViewById(R.id.btn_add_comment);
		btnSpammerYes = (Button) view.findViewById(R.id.btn_spammer_yes);
		btnSpammerNo = (Button) view.findViewById(R.id.btn_spammer_no);
		btnCalledMe = (Button) view.findViewById(R.id.btn_called_me);
		btnSentText = (Button) view.findViewById(R.id.btn_sent_a_text);
		btnUnknown = (Button) view.findViewById(R.id.btn_unknown);

		LogoAndProfileFragment fr = new LogoAndProfileFragment();
		fTrans.replace(R.id.logo_and_profile_fragment_email, fr);
		// commitAllowingStateLoss lets the commit go through even if the host's state has already
		// been saved, instead of throwing.
		fTrans.commitAllowingStateLoss();

		tvEmail = (TextView) view.findViewById(R.id.tv_email);
		tvEmail.setText(email);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// Stays visible until the retrieval callback reaches the branch that fills in the results.
		progressBar.setVisibility(View.VISIBLE);

		/** setting click listeners */
		flResults.setOnClickListener(this);
		flSocial.setOnClickListener(this);
		llLeaveComment.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnSpammerYes.setOnClickListener(this);
		btnSpammerNo.setOnClickListener(this);
		btnCalledMe.setOnClickListener(this);
		btnSentText.setOnClickListener(this);
		btnUnknown.setOnClickListener(this);
		ivFollow.setOnClickListener(this);
		lvEmailResults.setOnItemClickListener(this);

		// Constructing the manager starts or restarts the retrieval loader; the results arrive
		// later in its onLoadFinished.
		new RetrieveCommentsLoaderManager();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Saving the data here lets a recreated fragment, whose emailSearchData is null, rebuild
		// it from JSON_DATA in the retrieval callback.
		if (emailSearchData != null) {
			Gson gson = new Gson();
			String json = gson.toJson(emailSearchData);
			SharedPreferenceHelper.storeStringInPreference(getActivity(),
					"JSON_DATA", json);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_social:
			SocialTabDialog.socialTabDialog(getActivity());
			break;
		case R.id.iv_follow:
			new FollowPhoneEmailLoaderManager();
			break;
		case R.id.ll_leave_comment:
			// Each tap flips the state, so two taps open the panel and close it again.
			isLeaveCommentClicked = (!isLeaveCommentClicked);
			showOrHideCommentLayout(isLeaveCommentClicked);
			break;
		case R.id.btn_spammer_yes:
			changeSpamButtonsBackground(btnSpammerYes);
			spamID = 1;
			break;
		case R.id.btn_spammer_no:
			changeSpamButtonsBackground(btnSpammerNo);
			spamID = 0;
			break;
		case R.id.btn_unknown:
			changeSpamButtonsBackground(btnUnknown);
			spamID = 0;
			break;
		case R.id.btn_called_me:
			changeContactedButtonBackground(btnCalledMe);
			contactID = 1;
			break;
		case R.id.btn_sent_a_text:
			changeContactedButtonBackground(btnSentText);
			contactID = 2;
			break;
		case R.id.btn_add_comment:
			// The check matches only the exact empty string, so a comment made only of spaces
			// still gets posted.
			commentDescription = etComment.getText().toString();
			if (commentDescription.equals("")) {
				ReverseGenieUtils.showDialog(getActivity(), "Error",
						"Please add comment description.");
			} else {
				// The dialog is dismissed in AddCommentsLoaderManager.onLoadFinished, whichever
				// branch that callback takes.
				dialog = ProgressDialog
						.show(getActivity(), "", "Loading...", true);
				// The new manager's URL reads commentDescription, spamID and contactID while it is
				// constructed, so they must already hold their values at this point.
				new AddCommentsLoaderManager();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The switch is on the clicked row view's id, so only rows whose root id is
		// ll_search_result respond to a tap.
		switch (view.getId()) {
		case R.id.ll_search_result:
			 // The list position is used directly as the index into the records' xml list.
			 String latitude = emailSearchData.getRecords().getXml()
					.get(position).getLatitude();
			 String longitude = emailSearchData.getRecords().getXml()
					.get(position).getLongitude();
			 Log.i("latitude", latitude);
			 Log.i("longitude", longitude);
			
			 // The map opens only when both coordinates are non-empty; a record whose latitude is
			 // "" does nothing when tapped.
			 if(!"".equals(latitude) && !"".equals(longitude)){
				 Intent intent = new Intent(getActivity(), MapActivity.class);
				 intent.putExtra("lat", latitude);
				 intent.putExtra("long", longitude);
				 startActivity(intent);
			 }
			break;
		}
	}

	/** Methods for changing spam and contacted buttons backgrounds */
	private void changeSpamButtonsBackground(Button currentButton) {
		// Works like a three-way radio group: the chosen button gets the green-bordered background
		// and the other two are reset to plain.
		switch (currentButton.getId()) {
		case R.id.btn_spammer_yes:
			btnSpammerYes.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue_green_borders);
			btnSpammerNo.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			btnUnknown.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			break;
		case R.id.btn_spammer_no:
			btnSpammerYes.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			btnSpammerNo.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue_green_borders);
			btnUnknown.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			break;
		case R.id.btn_unknown:
			btnSpammerYes.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			btnSpammerNo.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			btnUnknown.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue_green_borders);
			break;
		}
	}

	private void changeContactedButtonBackground(Button currentButton) {
		// Same radio-style highlighting for the two contact buttons; spamID and contactID are set
		// separately by onClick.
		switch (currentButton.getId()) {
		case R.id.btn_called_me:
			btnCalledMe.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue_green_borders);
			btnSentText.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			break;
		case R.id.btn_sent_a_text:
			btnCalledMe.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue);
			btnSentText.setBackgroundResource(R.drawable.rounded_rectangle_dark_blue_green_borders);
			break;
		}
	}

	private void showOrHideCommentLayout(Boolean isClicked) {
		// Both heights come from DisplayMetricUtils. When the panel opens, the content area grows
		// by exactly the comment height; when it closes, it goes back to the plain content height.
		int commentLayoutHeight = DisplayMetricUtils.countCommentLayoutHeightIntValue(getActivity());
		int contentLayoutHeight = DisplayMetricUtils.countContentHeightIntValue(getActivity());

		if (isClicked) {
			ivArrow.setBackgroundResource(R.drawable.arrow_up);
			llContent.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, contentLayoutHeight + commentLayoutHeight));
			llComment.setVisibility(View.VISIBLE);
			// Scrolls so the enlarged content, with the panel now shown, comes into view.
			ReverseGenieUtils.focusOnView(scrollView, llContent);

			/** tell MainActivity that the comment layout is open */
			((MainActivity) getActivity()).setEmailSearchFragment(this, true);
		} else {
			ivArrow.setBackgroundResource(R.drawable.arrow_down);
			llContent.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, contentLayoutHeight));
			llComment.setVisibility(View.GONE);

			/** tell MainActivity that the comment layout is closed */
			((MainActivity) getActivity()).setEmailSearchFragment(this, false);
		}
	}

	/**
	 * Method for counting list height.
	 */
	private int countListHeight() {
		// Takes 10/11.3 of the visible height, then 6.3/10 of that. For example, a 1920 px display
		// with a 60 px status bar gives 1860; 18600 / 11.3 ≈ 1646.0; 6.3 × 1646.0 / 10 ≈ 1036.99,
		// which floors to 1036.
		int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(getActivity());
		int visibleScreenHeight = DisplayMetricUtils.getDisplayHeight(getActivity()) - statusBarHeight;
		double contentHeight = visibleScreenHeight * 10 / 11.3;
		double listHeight = 6.3 * contentHeight / 10.0;
		return (int) Math.floor(listHeight);
	}

	/**
	 * Sends a follow request for the current email. The URL field reads email and the stored
	 * social user id when the manager is constructed, and the constructor then starts the loader.
	 */
	private final class FollowPhoneEmailLoaderManager implements
			LoaderManager.LoaderCallbacks<AddParentData> {

		/** URL format: $_GET['add_email'], $_GET['user_id'], $_GET['ip'] */
		private String addDataUrl = "https://www.api-host.example/m_api/?add_email="
				+ encodeParam(email)
				+ "&user_id="
				+ encodeParam(SharedPreferenceHelper.loadStringFromPreference(getActivity(),
						SharedPreferenceConstants.SOCIAL_USER_ID))
				+ "&ip="
				+ NetworkUtil.getLocalIpAddress()
				+ "&user=API_USER&pass=API_PASSWORD";

		public FollowPhoneEmailLoaderManager() {
			initAddLoader();
		}

		@Override
		public Loader<AddParentData> onCreateLoader(int id, Bundle args) {
			// The loader receives the URL already built, so a later request needs a new manager
			// together with restartLoader to use new values.
			return new AddFollowPhoneEmailLoader(getActivity(), addDataUrl);
		}

		@Override
		public void onLoadFinished(Loader<AddParentData> loader,
				AddParentData data) {
			// A null loader or null data shows the database error dialog. Data with neither a
			// success nor an error field shows nothing.
			if (loader != null && data != null) {
				if (data.getAddData() != null) {
					// Success is checked first, so a response carrying both fields reports only
					// the success.
					if (data.getAddData().getSuccess() != null) {
						ReverseGenieUtils.showDialog(getActivity(),
								"Success", "You are now following " +
										email);
					} else if (data.getAddData().getError() != null) {
						ReverseGenieUtils.showDialog(getActivity(), "Error",
								data.getAddData().getError());
					}
				}
			} else {
				ReverseGenieUtils.showDialog(getActivity(),
						"DB Error",
						"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			}
		}

		@Override
		public void onLoaderReset(Loader<AddParentData> loader) {
		}

		private void initAddLoader() {
			// If a loader with this ID already exists, it is restarted so that onCreateLoader runs
			// again with this manager's URL. initLoader would reuse the existing loader and
			// deliver its old result.
			if (getActivity().getSupportLoaderManager().getLoader(
					LoaderIDConstants.FOLLOW_EMAIL_LOADER_ID) != null) {
				getActivity().getSupportLoaderManager().restartLoader(
						LoaderIDConstants.FOLLOW_EMAIL_LOADER_ID, null, this);
			} else {
				getActivity().getSupportLoaderManager().initLoader(
						LoaderIDConstants.FOLLOW_EMAIL_LOADER_ID, null, this);
			}
		}
	}

	/**
	 * Posts a comment. It is created only from onClick after a non-empty description has been
	 * entered and the progress dialog has been shown.
	 */
	private final class AddCommentsLoaderManager implements
			LoaderManager.LoaderCallbacks<AddCommentParentData> {

		/**
		 * Captures commentDescription, spamID and contactID at construction time. The name and
		 * description are passed straight to URLEncoder.encode, while the other values go through
		 * encodeParam.
		 */
		private String url = "https://www.api-host.example/m_api/?add_email_comment=" 
				+ encodeParam(email) + "&ip=" 
				+ NetworkUtil.getLocalIpAddress() 
				+ "&user=API_USER&pass=API_PASSWORD&name="
				+ URLEncoder.encode(SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_NAME)) 
				+ "&email=" + encodeParam(SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_EMAIL)) 
				+ "&description=" + URLEncoder.encode(commentDescription) 
				+ "&spam=" + spamID + "&contact=" + contactID;

		/**
		 * The URL field is initialised before this constructor body runs, so the loader always
		 * starts with the finished URL.
		 */
		public AddCommentsLoaderManager() {
			initAddCommentsLoader();
		}

		@Override
		public Loader<AddCommentParentData> onCreateLoader(int id, Bundle args) {
			return new AddCommentsLoader(getActivity(), url);
		}

		@Override
		public void onLoadFinished(Loader<AddCommentParentData> loader,
				AddCommentParentData data) {
			if (loader != null && data != null) {
				// The post succeeds only when errorDesc is null and addCommentData reports
				// success. Every other outcome shows the same database error dialog.
				if (data.getErrorDesc() == null && data.getAddCommentData() != null) {
					if (data.getAddCommentData().getSuccess() != null) {
						// Fetches the comments again so the new comment shows up in the list.
						new RetrieveCommentsLoaderManager();
						/** make comment layout invisible */
						isLeaveCommentClicked = (!isLeaveCommentClicked);
						showOrHideCommentLayout(isLeaveCommentClicked);

						/** clear out edittext */
						etComment.setText("");

					} else {
						ReverseGenieUtils.showDialog(getActivity(),
								"DB Error",
								"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
					}
				} else {
					ReverseGenieUtils.showDialog(getActivity(),
							"DB Error",
							"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
				}
			} else {
				ReverseGenieUtils.showDialog(getActivity(),
						"DB Error",
						"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			}
			// Runs after every branch, so the loading dialog never outlives the request's
			// callback.
			dialog.dismiss();
		}

		@Override
		public void onLoaderReset(Loader<AddCommentParentData> loader) {
		}

		private void initAddCommentsLoader() {
			// Restarts rather than reuses, for the same reason as the follow loader: each post
			// carries a different URL.
			if (getActivity().getSupportLoaderManager()
					.getLoader(
							LoaderIDConstants.ADD_EMAIL_COMMENTS_LOADER_ID) != null) {
				getActivity()
						.getSupportLoaderManager()
						.restartLoader(
								LoaderIDConstants.ADD_EMAIL_COMMENTS_LOADER_ID,
								null, this);
			} else {
				getActivity().getSupportLoaderManager().initLoader(
						LoaderIDConstants.ADD_EMAIL_COMMENTS_LOADER_ID, null,
						this);
			}
		}
	}

	/**
	 * Fetches the comments for the email and merges them into emailSearchData. It is started from
	 * onCreateView and again after each successful comment post.
	 */
	private final class RetrieveCommentsLoaderManager implements
			LoaderManager.LoaderCallbacks<RetrieveCommentParentData> {

		/**
		 * Built with the current email when the manager is constructed; unlike the post URL, it
		 * needs no user details.
		 */
		private String url = "https://www.api-host.example/m_api/?get_email_comments="
				+ encodeParam(email)
				+ "&ip="
				+ NetworkUtil.getLocalIpAddress()
				+ "&user=API_USER&pass=API_PASSWORD";

		public RetrieveCommentsLoaderManager() {
			initRetrieveCommentsLoader();
		}

		@Override
		public Loader<RetrieveCommentParentData> onCreateLoader(int id,
				Bundle args) {
			return new RetrieveCommentsLoader(getActivity(), url);
		}

		@Override
		public void onLoadFinished(Loader<RetrieveCommentParentData> loader,
				RetrieveCommentParentData data) {
			// The callback can arrive after the fragment has been detached; in that case
			// getActivity is null and nothing is done.
			if(getActivity() != null){
				if (loader != null && data != null) {
					if(data.getErrorDesc() == null && data.getRetrieveCommentData() != null){
						// A stored NO_MAIL_RESULT of 0 is treated as "no result". The screen is
						// replaced by MemberHomeFragment under the SEARCH_FR tag and a warning
						// naming the email is shown.
						if(SharedPreferenceHelper.loadIntFromPreference(getActivity(), "NO_MAIL_RESULT") == 0){
							MemberHomeFragment fr = new MemberHomeFragment();
							changeFragment(fr, "SEARCH_FR");
							ReverseGenieUtils.showDialog(getActivity(), "Warning", "Genie couldn't find information on " + email);
							mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);

						} else {
							// Reached when the fragment was recreated; the JSON written in
							// onDestroyView restores the search data.
							if(emailSearchData == null){
								String json = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "JSON_DATA");
								emailSearchData = DataWrapper.getEmailSearchFromJson(json);
							}
							// The old comments are dropped; the list built below replaces them
							// through setComments.
							emailSearchData.getComments().clear();
							/** gathering data back into new ArrayList */
							List<RetrieveCommentRecords> commentList = new ArrayList<>();
							RetrieveCommentRecords commentObj;
							if(data.getRetrieveCommentData().getRecords() != null) {
								for(int i = 0; i < data.getRetrieveCommentData().getRecords().size(); i++){
									commentObj = new RetrieveCommentRecords();
									commentObj.setName(data.getRetrieveCommentData().getRecords().get(i).getName());
									// The server date is parsed as seconds since the epoch and
									// multiplied by 1000 to get milliseconds, so "60" becomes
									// 60000. The result is shown as a relative span. A date string
									// that is not numeric makes Long.parseLong throw.
									commentObj.setDate(DateUtils.getRelativeTimeSpanString(Long.parseLong(data.getRetrieveCommentData().getRecords().get(i).getDate()) * 1000).toString());
									commentObj.setContent(data.getRetrieveCommentData().getRecords().get(i).getContent());
									commentList.add(commentObj);
								}
							}

								// A fresh stats object takes its comment count from the list just
								// built, while searches and spam are copied unchanged from the
								// existing stats.
								EmailRecordstats recordstatsObj = new EmailRecordstats();
								recordstatsObj.setComments(commentList.size());
								recordstatsObj.setSearches(emailSearchData.getRecordstats().getSearches());
								recordstatsObj.setSpam(emailSearchData.getRecordstats().getSpam());

								emailSearchData.setComments(commentList);
								emailSearchData.setRecordstats(recordstatsObj);
								progressBar.setVisibility(View.GONE);
								/** initializing ListView adapter */
								if (emailSearchData.getRecords() != null) {
									// The adapter receives the row-area height from
									// countListHeight along with the merged search data.
									emailAdapter = new EmailResultAdapter(getActivity(), countListHeight(), emailSearchData);
									lvEmailResults.setAdapter(emailAdapter);
									// The activity's container layout is set invisible here, as it
									// is in both error branches and in the no-result branch.
									mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
								} else {
									lvEmailResults.setVisibility(View.INVISIBLE);
									rlNoResult.setVisibility(View.VISIBLE);
								}
						}
					} else {
						ReverseGenieUtils.showDialog(getActivity(),
								"DB Error",
								"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
						mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
					}
				} else {
					ReverseGenieUtils
							.showDialog(
									getActivity(),
									"DB Error",
									"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
					mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<RetrieveCommentParentData> loader) {
		}

		private void initRetrieveCommentsLoader() {
			// Restarted when it already exists, so a refresh after posting actually fetches again
			// instead of redelivering the earlier result.
			if (getActivity().getSupportLoaderManager().getLoader(
					LoaderIDConstants.RETRIEVE_EMAIL_COMMENTS_LOADER_ID) != null) {
				getActivity().getSupportLoaderManager().restartLoader(
						LoaderIDConstants.RETRIEVE_EMAIL_COMMENTS_LOADER_ID,
						null, this);
			} else {
				getActivity().getSupportLoaderManager().initLoader(
						LoaderIDConstants.RETRIEVE_EMAIL_COMMENTS_LOADER_ID,
						null, this);
			}
		}
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding. The one-argument
	 * URLEncoder.encode uses the platform's default charset.
	 */
	private static String encodeParam(String value) {
		return URLEncoder.encode(String.valueOf(value));
	}

	/**
	 * method for fragment changing
	 */
	private void changeFragment(Fragment fr, String tag) {
		// The activity's manager is used because the replaced container belongs to MainActivity,
		// not to this fragment.
		fm = getActivity().getSupportFragmentManager();
		fTrans = fm.beginTransaction();
		fTrans.replace(mainActivity.getContainerId(), fr, tag);
		// Adding the transaction to the back stack under the tag lets Back return to this screen.
		fTrans.addToBackStack(tag);
		/** saving data to preferences */
		SharedPreferenceHelper.loadStringFromPreference(getActivity(),
				SharedPreferenceConstants.LAST_FR_1);
		// Records the tag as LAST_FR_1 before the commit.
		SharedPreferenceHelper.storeStringInPreference(getActivity(),
				SharedPreferenceConstants.LAST_FR_1, tag);
		// commitAllowingStateLoss lets the replacement go through even from a loader callback that
		// runs after the state has been saved.
		fTrans.commitAllowingStateLoss();
	}

	/**
	 * Hides the comment layout
	 */
	public void changeCommentVisibility() {
		// Unlike the toggle in onClick, this always closes the panel, whatever its current state.
		isLeaveCommentClicked = false;
		showOrHideCommentLayout(isLeaveCommentClicked);
	}
}
