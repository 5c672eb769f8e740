/*
 * Shows the search result screen for one phone number: a results list, a collapsible
 * leave-a-comment panel, and call, message and follow actions. Three loader callback classes carry
 * requests to a remote web API. onCreateView binds the views, makes the fragment their click
 * listener and starts the comment fetch. When that fetch returns, the fetched comments replace
 * those in phoneSearchData, the comment count is rebuilt and the list adapter is set. Adding a
 * comment builds a request from the text box and the chosen buttons, and success triggers a fresh
 * fetch; the search data survives view teardown as JSON in shared preferences.
 */
package com.gardeza.android.reverse.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardeza.android.reverse.adapters.PhoneResultAdapter;
import com.gardeza.android.reverse.data.ProfileDatas.addFollowDatas.AddParentData;
import com.gardeza.android.reverse.data.commentDatas.addCommentsDatas.AddCommentParentData;
import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentParentData;
import com.gardeza.android.reverse.data.searchDatas.PhoneComment;
import com.gardeza.android.reverse.data.searchDatas.PhoneRecordStats;
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;
import com.gardeza.android.reverse.interfaces.LoaderIDConstants;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.interfaces.StateConstants;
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
 * Every clickable view in the layout reports to this fragment's onClick, which dispatches on view
 * id; each inner manager class owns one fixed loader id in the activity's LoaderManager.
 */
public class PhoneSearchResultsFragment extends Fragment implements View.OnClickListener {
    private MainActivity mainActivity;
    private FragmentManager fm;
    private FragmentTransaction fTrans;
    private ProgressBar progressBar;
    private ListView lvPhoneResults;
    private ImageView ivArrow, ivMessage, ivCall, ivFollow;
    private LinearLayout llContent, llComment, llLeaveComment, llResultsContent, llSocialContent,
    llResultsActive, llSocialActive;
    private String pressedTab = StateConstants.TAB_RESULT;
    private VerticalScrollView scrollView;
    private Button btnAddComment, btnSpammerYes, btnSpammerNo, btnCalledMe, btnSentText, btnUnknown;
    private RelativeLayout rlNoResult, rlNoSocialResult;
    private EditText etComment;
    /**
     * spamID is 1 for "spammer yes" and 0 for "no" or "unknown"; contactID is 1 for "called me"
     * and 2 for "sent a text". Both are read only when an AddCommentsLoaderManager is built, so
     * the defaults 0 and 1 are sent if no button was pressed.
     */
    private int spamID = 0, contactID = 1;
    /**
     * Copied from the comment box just before an add-comment request is created, because that
     * request's URL reads it during construction.
     */
    private String commentDescription;
    /**
     * True while the comment panel is open; each tap on the leave-comment row flips it.
     */
    private Boolean isLeaveCommentClicked = false;
    private TextView tvPhoneNumber;
    /**
     * Shown when an add-comment request starts and dismissed in that request's onLoadFinished.
     */
    private ProgressDialog dialog;
    private PhoneResultAdapter phoneAdapter;
    private String phoneNumber;
    /**
     * Held only in memory when passed to the two-argument constructor; after recreation it is
     * rebuilt from the JSON saved in onDestroyView.
     */
    private PhoneSearchData phoneSearchData;

    /**
     * Used when the system recreates the fragment; phoneNumber then comes from the arguments
     * bundle and phoneSearchData from preferences.
     */
    public PhoneSearchResultsFragment(){}

    /**
     * Only the phone number goes into the arguments, because a Bundle survives recreation but the
     * search data object is not put in it.
     */
    public PhoneSearchResultsFragment(String phone, PhoneSearchData searchData){
        phoneNumber = phone;
        phoneSearchData = searchData;
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        setArguments(arguments);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_search_results_screen, null);
        // A fragment built by the no-argument constructor has no phoneNumber yet, so it is read
        // back from the arguments stored by the other constructor.
        if (phoneNumber == null && getArguments() != null) {
            phoneNumber = getArguments().getString("phone");
        }
        // The logo and profile header is hosted by the child fragment manager, so it belongs to
        // this fragment and not to the activity's container.
        fm = getChildFragmentManager();
        fTrans = fm.beginTransaction();
        LinearLayout llLogoAndProfile = (LinearLayout) view.findViewById(R.id.ll_logo_and_profile);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        DisplayMetricUtils.countLogoAndContentPartsHeights(getActivity(), llLogoAndProfile.getLayoutParams(), llContent.getLayoutParams());
        mainActivity = (MainActivity) getActivity();
        FrameLayout flResults = (FrameLayout) view.findViewById(R.id.fl_results);
        FrameLayout flSocial = (FrameLayout) view.findViewById(R.id.fl_social);
        llLeaveComment = (LinearLayout) view.findViewById(R.id.ll_leave_comment);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        llResultsActive = (LinearLayout) view.findViewById(R.id.ll_result_active);
        llSocialActive = (LinearLayout) view.findViewById(R.id.ll_social_active);
        llResultsContent = (LinearLayout) view.findViewById(R.id.ll_results_tab_content);
        llSocialContent = (LinearLayout) view.findViewById(R.id.ll_social_tab_content);
        // The comment panel gets an explicit height so that showOrHideCommentLayout can add
        // exactly that amount to the content block when the panel opens.
        llComment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayMetricUtils.countCommentLayoutHeightIntValue(getActivity())));
        LogoAndProfileFragment logoAndProfileFragment = new LogoAndProfileFragment();
        fTrans.replace(R.id.logo_and_profile_fragment_phone, logoAndProfileFragment);
        getChildFragmentManager().executePendingTransactions();
        fTrans.commit();
        SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        ivCall = (ImageView) view.findViewById(R.id.iv_call);
        ivFollow = (ImageView) view.findViewById(R.id.iv_follow);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The spinner stays up until the comment fetch started below reaches the branch that sets
        // the list.
        progressBar.setVisibility(View.VISIBLE);
        rlNoResult = (RelativeLayout) view.findViewById(R.id.rl_no_result);
        rlNoSocialResult = (RelativeLayout) view.findViewById(R.id.rl_no_social_result);
        scrollView = (VerticalScrollView) view.findViewById(R.id.ScrollView);
        lvPhoneResults = (ListView) view.findViewById(R.id.lv_phone_results);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
        tvPhoneNumber.setText(phoneNumber);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        btnAddComment = (Button) view.findViewById(R.id.btn_add_comment);
        btnSpammerYes = (Button) view.findViewById(R.id.btn_spammer_yes);
        btnSpammerNo = (Button) view.findViewById(R.id.btn_spammer_no);
        btnCalledMe = (Button) view.findViewById(R.id.btn_called_me);
        btnSentText = (Button) view.findViewById(R.id.btn_sent_a_text);
        btnUnknown = (Button) view.findViewById(R.id.btn_unknown);
        flResults.setOnClickListener(this);
        flSocial.setOnClickListener(this);
        llLeaveComment.setOnClickListener(this);
        btnAddComment.setOnClickListener(this);
        btnSpammerYes.setOnClickListener(this);
        btnSpammerNo.setOnClickListener(this);
        btnCalledMe.setOnClickListener(this);
        btnSentText.setOnClickListener(this);
        btnUnknown.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        // The fetch is started last, after every view field is bound, because its onLoadFinished
        // writes to the progress bar, list and no-result views; the constructor starts the loader
        // itself, so the object is not kept.
        new RetrieveCommentsLoaderManager();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_social:
                SocialTabDialog.socialTabDialog(getActivity());
            break;
            case R.id.iv_follow:
                // Constructing the manager builds the follow URL from the current phone number and
                // stored user id and starts the request.
                new FollowPhoneEmailLoaderManager();
            break;
            case R.id.ll_leave_comment:
                // Flips the panel state: closed becomes open and open becomes closed.
                isLeaveCommentClicked = isLeaveCommentClicked?false:true;
                showOrHideCommentLayout(isLeaveCommentClicked);
            break;
            case R.id.iv_call:
                // ACTION_CALL places the call at once instead of opening the dialer, which on
                // Android requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            break;

            case R.id.iv_message:
                // An sms URI built with Uri.fromParts lets a messaging app open a conversation
                // addressed to this number.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
                startActivity(sendIntent);
            break;
            case R.id.btn_spammer_yes:
                changeSpamButtonsBackground(btnSpammerYes);
                // Only "yes" sends spam as 1; "no" and "unknown" below both send 0.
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
                commentDescription = etComment.getText().toString();
                // Only an exactly empty string is rejected; a comment made of spaces passes and is
                // sent.
                if(commentDescription.equals(""))
                    ReverseGenieUtils.showDialog(getActivity(), "Error", "Please add comment description.");
                else {
                    // The indeterminate dialog stays up until AddCommentsLoaderManager dismisses
                    // it when the request finishes.
                    dialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
                    // commentDescription, spamID and contactID must already be set here, because
                    // the request URL is built from them when this object is created.
                    new AddCommentsLoaderManager();
                }
                break;
                default:
                break;
        }
    }

    /**
     * Gives the pressed spam button the green-bordered background and resets the other two, so one
     * of the three looks selected; a button with any other id changes nothing.
     */
    private void changeSpamButtonsBackground(Button currentButton) {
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

    /**
     * Same selection scheme as the spam buttons, for the two contact buttons.
     */
    private void changeContactedButtonBackground(Button currentButton) {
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

    /**
     * Opening adds the panel height to the content block, so a content height of 800 and a panel
     * height of 300 give 1100, then shows the panel and scrolls to the content. Closing restores
     * the plain content height and removes the panel from layout with GONE. Both heights are
     * recomputed from the screen on each call, and MainActivity is told whether the panel is open.
     */
    private void showOrHideCommentLayout(Boolean isClicked) {
        int commentLayoutHeight = DisplayMetricUtils.countCommentLayoutHeightIntValue(getActivity());
        int contentLayoutHeight = DisplayMetricUtils.countContentHeightIntValue(getActivity());
        if (isClicked) {
            ivArrow.setBackgroundResource(R.drawable.arrow_up);
            llContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentLayoutHeight + commentLayoutHeight));
            llComment.setVisibility(View.VISIBLE);
            ReverseGenieUtils.focusOnView(scrollView, llContent);
            ((MainActivity) getActivity()).setPhoneSearchFragment(this, true);
        } else {
            ivArrow.setBackgroundResource(R.drawable.arrow_down);
            llContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentLayoutHeight));
            llComment.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setPhoneSearchFragment(this, false);
        }
    }

    /**
     * Takes the visible height (display minus status bar), scales it by 10/11.3 for the content
     * area and takes 63% of that for the list. For a 1920 display with a 60 status bar: 1860
     * visible, 18600 / 11.3 ≈ 1646.02, times 0.63 ≈ 1036.99, floored to 1036.
     */
    private int countListHeight(){
        int statusBarHeight = DisplayMetricUtils.getStatusBarHeight(getActivity());
        int visibleScreenHeight = DisplayMetricUtils.getDisplayHeight(getActivity()) - statusBarHeight;
        // visibleScreenHeight * 10 is integer arithmetic; dividing by 11.3 turns the result into a
        // double.
        double rlContentHeight = visibleScreenHeight * 10 / 11.3;
        double listHeight = 6.3 * rlContentHeight / 10;
        return (int) Math.floor(listHeight);
    }

    @Override
    public void onDestroyView() {
        // Saves the search data as JSON under JSON_DATA so that a later comment fetch can restore
        // it when phoneSearchData is null; with null data any earlier saved value is left in
        // place.
        if(phoneSearchData != null) {
            Gson gson = new Gson();
            String json = gson.toJson(phoneSearchData);
            SharedPreferenceHelper.storeStringInPreference(getActivity(), "JSON_DATA", json);
        }
        super.onDestroyView();
    }

    /**
     * Replaces the whole activity container, not the child header, adds the step to the back stack
     * under the same tag and records the tag in the LAST_FR_1 preference. commitAllowingStateLoss
     * lets the commit go ahead when a loader callback arrives after the activity has saved its
     * state.
     */
    private void changeFragment(Fragment fr, String tag) {
        fm = getActivity().getSupportFragmentManager();
        fTrans = fm.beginTransaction();
        fTrans.replace(mainActivity.getContainerId(), fr, tag);
        fTrans.addToBackStack(tag);
        SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1);
        SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
        fTrans.commitAllowingStateLoss();
    }

    /**
     * Forces the panel closed whatever its state and keeps the flag in step, so the next tap on
     * the leave-comment row opens it again.
     */
    public void changeCommentVisibility() {
        isLeaveCommentClicked = false;
        showOrHideCommentLayout(isLeaveCommentClicked);
    }

    /**
     * The URL is a field initializer, so it is fixed from phoneNumber and the stored social user
     * id at construction, before the constructor body starts the loader.
     */
    private final class FollowPhoneEmailLoaderManager implements LoaderManager.LoaderCallbacks<AddParentData> {
        private String addDataUrl = "https://www.api-host.example/m_api/?add_phone="+ phoneNumber +"&user_id="
                + SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_USER_ID)
                +"&ip=" + NetworkUtil.getLocalIpAddress() + "&user=API_USER&pass=API_PASSWORD";

        public FollowPhoneEmailLoaderManager() {
            initAddLoader();
        }

        @Override
        public Loader<AddParentData> onCreateLoader(int loaderId, Bundle bundle) {
            return new AddFollowPhoneEmailLoader(getActivity(), addDataUrl);
        }

        @Override
        public void onLoadFinished(Loader<AddParentData> loader, AddParentData data) {
            // A null result is reported as a database error; a result whose add data has neither
            // success nor error shows no message.
            if(loader==null || data==null){
                ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
            }
            else {
                if(data.getAddData()!=null){
                    if(data.getAddData().getSuccess()!=null){
                        ReverseGenieUtils.showDialog(getActivity(), "Success", "You are now following " + phoneNumber);
                    }
                    else if(data.getAddData().getError()!=null){
                        ReverseGenieUtils.showDialog(getActivity(), "Error", data.getAddData().getError());
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<AddParentData> deleteParentDataLoader) {
        }

        private void initAddLoader() {
            // If a loader with this id already exists, restartLoader is needed: initLoader would
            // hand back the old loader, built by an earlier onCreateLoader with the old URL, and
            // no new request would go out.
            if(getActivity().getSupportLoaderManager().getLoader(LoaderIDConstants.FOLLOW_PHONE_LOADER_ID) != null)
                getActivity().getSupportLoaderManager().restartLoader(LoaderIDConstants.FOLLOW_PHONE_LOADER_ID, null, this);
            else
                getActivity().getSupportLoaderManager().initLoader(LoaderIDConstants.FOLLOW_PHONE_LOADER_ID, null, this);
        }
    }

    /**
     * Captures the phone number, stored profile name and email, comment text and the spam and
     * contact choices at construction; these values are URL-encoded so spaces and symbols in the
     * text survive as query parameters.
     */
    private final class AddCommentsLoaderManager implements LoaderManager.LoaderCallbacks<AddCommentParentData> {
        private String url = "https://www.api-host.example/m_api/?add_phone_comment="
                + URLEncoder.encode(phoneNumber) + "&ip=" + NetworkUtil.getLocalIpAddress()+"&user=API_USER"
                + "&pass=API_PASSWORD"+"&name="
                + URLEncoder.encode(SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_NAME))
                + "&email=" + URLEncoder.encode(String.valueOf(SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.SOCIAL_PROFILE_EMAIL)))
                + "&description=" + URLEncoder.encode(commentDescription) +
                "&spam=" + spamID +"&contact=" + contactID;

        public AddCommentsLoaderManager() {
            initAddCommentsLoader();
        }

        @Override
        public Loader<AddCommentParentData> onCreateLoader(int loaderId, Bundle bundle) {
            return new AddCommentsLoader(getActivity(), url);
        }

        @Override
        public void onLoadFinished(Loader<AddCommentParentData> loader, AddCommentParentData data) {
            // A null result, a server error description or a missing add-comment block is shown as
            // a database error.
            if(loader==null || data==null || data.getErrorDesc()!=null || data.getAddCommentData()==null){
                ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
            }
            else {
                // On success the comments are fetched again so that the list and the count include
                // the new one. The flag is flipped, closing the panel that was open for typing,
                // and the text box is emptied; a result without success shows no message.
                if(data.getAddCommentData().getSuccess()!=null){
                    new RetrieveCommentsLoaderManager();
                    isLeaveCommentClicked = isLeaveCommentClicked?false:true;
                    showOrHideCommentLayout(isLeaveCommentClicked);
                    etComment.setText("");
                }
            }
            // Runs on every path through this method, so the progress dialog opened in onClick is
            // closed once a result arrives.
            dialog.dismiss();
        }

        @Override
        public void onLoaderReset(Loader<AddCommentParentData> followParentDataLoader) {
        }

        private void initAddCommentsLoader() {
            if(getActivity().getSupportLoaderManager().getLoader(LoaderIDConstants.ADD_PHONE_COMMENTS_LOADER_ID) != null)
                getActivity().getSupportLoaderManager().restartLoader(LoaderIDConstants.ADD_PHONE_COMMENTS_LOADER_ID, null, this);
            else
                getActivity().getSupportLoaderManager().initLoader(LoaderIDConstants.ADD_PHONE_COMMENTS_LOADER_ID, null, this);
        }
    }

    /**
     * Fetches the comments for the phone number and rebuilds the list when they arrive; like the
     * other managers, its URL is fixed at construction.
     */
    private final class RetrieveCommentsLoaderManager implements LoaderManager.LoaderCallbacks<RetrieveCommentParentData> {
        private String url = "https://www.api-host.example/m_api/?get_phone_comments="
                + phoneNumber + "&ip=" + NetworkUtil.getLocalIpAddress()+"&user=API_USER"
                + "&pass=API_PASSWORD";

        public RetrieveCommentsLoaderManager() {
            initRetrieveCommentsLoader();
        }

        @Override
        public Loader<RetrieveCommentParentData> onCreateLoader(int loaderId, Bundle bundle) {
            return new RetrieveCommentsLoader(getActivity(), url);
        }

        @Override
        public void onLoadFinished(Loader<RetrieveCommentParentData> loader, RetrieveCommentParentData data) {
            // The callback can arrive when the fragment is no longer attached, and getActivity()
            // then returns null, so nothing is done.
            if(getActivity()!= null){
                if(loader==null || data==null || data.getErrorDesc()!=null || data.getRetrieveCommentData()==null){
                    ReverseGenieUtils.showDialog(getActivity(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
                    mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                }
                else {
                    // nothing found for this number: go back to the member home screen
                    if(SharedPreferenceHelper.loadIntFromPreference(getActivity(), "NO_RESULT") == 0){
                        // changeFragment also puts this step on the back stack under the SEARCH_FR
                        // tag.
                        MemberHomeFragment fr = new MemberHomeFragment();
                        changeFragment(fr, "SEARCH_FR");
                        ReverseGenieUtils.showDialog(getActivity(), "Warning", "Genie couldn't find information on " + phoneNumber);
                        mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                    }
                    else {
                        // phoneSearchData is null after recreation through the no-argument
                        // constructor, so it is restored from the JSON that onDestroyView saved.
                        if(phoneSearchData==null) {
                            String json = SharedPreferenceHelper.loadStringFromPreference(getActivity(), "JSON_DATA");
                            phoneSearchData = DataWrapper.getPhoneSearchFromJson(json);
                        }
                        phoneSearchData.getComments().clear();

                        List<PhoneComment> commentList = new ArrayList<>();
                        if(data.getRetrieveCommentData().getRecords()!=null) {
                            for(int i=0; i<data.getRetrieveCommentData().getRecords().size(); i++){
                                PhoneComment commentObj = new PhoneComment();
                                commentObj.setName(data.getRetrieveCommentData().getRecords().get(i).getName());
                                // The server date is parsed as seconds and multiplied by 1000 for
                                // milliseconds, so 60 becomes 60000, then shown relative to now; a
                                // value that is not a whole number makes Long.parseLong throw
                                // NumberFormatException.
                                commentObj.setDate(DateUtils.getRelativeTimeSpanString(Long.parseLong(data.getRetrieveCommentData().getRecords().get(i).getDate()) * 1000).toString());
                                commentObj.setDescription(data.getRetrieveCommentData().getRecords().get(i).getContent());
                                commentList.add(commentObj);
                            }
                        }

                            // Only the comment count comes from the fetched list, so three records
                            // give "3"; searches, calls, messages and spam are copied from the
                            // previous stats.
                            PhoneRecordStats recordStatsObj = new PhoneRecordStats();
                            recordStatsObj.setComments(String.valueOf(commentList.size()));
                            recordStatsObj.setSearches(String.valueOf(phoneSearchData.getRecordstats().getSearches()));
                            recordStatsObj.setCalls(phoneSearchData.getRecordstats().getCalls());
                            recordStatsObj.setMessages(phoneSearchData.getRecordstats().getMessages());
                            recordStatsObj.setSpam(phoneSearchData.getRecordstats().getSpam());
                            recordStatsObj.setMessages(phoneSearchData.getRecordstats().getMessages());

                            phoneSearchData.setComments(commentList);
                            phoneSearchData.setRecordstats(recordStatsObj);
                            progressBar.setVisibility(View.GONE);
                            // With no search records the list is hidden and the no-result layout
                            // shown; otherwise a new adapter sized by countListHeight is set on
                            // the list.
                            if (phoneSearchData.getRecords() == null) {
                                lvPhoneResults.setVisibility(View.INVISIBLE);
                                rlNoResult.setVisibility(View.VISIBLE);
                            } else {
                                phoneAdapter = new PhoneResultAdapter(getActivity(), countListHeight(), phoneSearchData);
                                lvPhoneResults.setAdapter(phoneAdapter);
                                mainActivity.getContainerLayout().setVisibility(View.INVISIBLE);
                            }
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<RetrieveCommentParentData> followParentDataLoader) {
        }

        /**
         * Restarting an existing loader makes the re-fetch after a new comment run, since
         * initLoader would only deliver the earlier result again.
         */
        private void initRetrieveCommentsLoader() {
            if(getActivity().getSupportLoaderManager().getLoader(LoaderIDConstants.RETRIEVE_PHONE_COMMENTS_LOADER_ID) != null)
                getActivity().getSupportLoaderManager().restartLoader(LoaderIDConstants.RETRIEVE_PHONE_COMMENTS_LOADER_ID, null, this);
            else
                getActivity().getSupportLoaderManager().initLoader(LoaderIDConstants.RETRIEVE_PHONE_COMMENTS_LOADER_ID, null, this);
        }
    }
}
