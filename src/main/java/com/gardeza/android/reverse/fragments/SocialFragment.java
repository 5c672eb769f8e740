/*
 * Offers sign-in through five social networks, then obtains a user id for the signed-in profile
 * and acts on the screen tag stored in LAST_FR_1. A click checks connectivity, disables the
 * buttons and asks the shared SocialAuthAdapter to authorize. Its ResponseListener either restores
 * the buttons and sets the "editable" preference to 1, or fetches the profile through
 * ProfileDataListener. That listener derives a user name, using a username lookup on loader 3 for
 * Facebook, saves profile details in shared preferences and starts loader 2, whose result shows
 * the member home screen or rebuilds a search. The fields profileMap, userName, name and email
 * carry state along this chain.
 */
package com.gardeza.android.reverse.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageButton;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.data.SocialNetworkData;
import com.gardeza.android.reverse.data.userIdDatas.UserIdParentData;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.listener.SocialLoginCompleteListener;
import com.gardeza.android.reverse.loaders.SearchLoaderManager;
import com.gardeza.android.reverse.loaders.UserIdLoader;
import com.gardeza.android.reverse.loaders.UsernameLoader;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.NetworkUtil;

import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Implementing OnClickListener lets one onClick serve all five sign-in buttons, told apart by view
 * id.
 */
public class SocialFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it. Each onCreateView replaces it with an adapter bound to
     * that view's ResponseListener, and getSocialAuthAdapter returns whichever was built last.
     */
    private static SocialAuthAdapter adapter;

    /**
     * Profile from the latest successful fetch. It is set in onExecute and read by getUserName.
     */
    private Profile profileMap;
    private ImageButton loginFacebook;
    private ImageButton loginGoogleplus;
    private ImageButton loginTwitter;
    private ImageButton loginLinkedIn;
    private ImageButton loginYahoo;

    /**
     * Begun once in onCreateView and used by changeFragment, while ft is begun anew on each
     * removeFragments call.
     */
    private FragmentTransaction fTrans;
    private FragmentManager fm;
    private FragmentTransaction ft;

    /**
     * Written during the profile chain. name holds the full name with spaces encoded as %20, which
     * is the form passed to UserIdLoader.
     */
    private String email;
    private String name;
    private String userName;
    private MainActivity mainActivity;
    private SocialLoginCompleteListener socialCompleteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity and throws ClassCastException otherwise.
        // The reference is later used to show or hide the container layout.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.social_sites_layout, null);

        // Begun here so changeFragment can use it once a user id arrives.
        fTrans = getActivity().getSupportFragmentManager().beginTransaction();
        fm = getActivity().getSupportFragmentManager();
        ft = fm.beginTransaction();

        // Built per view, so authorization results reach this instance's listeners.
        adapter = new SocialAuthAdapter(new ResponseListener());

        loginFacebook = (ImageButton) view.findViewById(R.id.ib_facebook);
        loginGoogleplus = (ImageButton) view.findViewById(R.id.ib_googleplus);
        loginTwitter = (ImageButton) view.findViewById(R.id.ib_twitter);
        loginLinkedIn = (ImageButton) view.findViewById(R.id.ib_linkedin);
        loginYahoo = (ImageButton) view.findViewById(R.id.ib_yahoo);

        loginFacebook.setOnClickListener(this);
        loginGoogleplus.setOnClickListener(this);
        loginTwitter.setOnClickListener(this);
        loginLinkedIn.setOnClickListener(this);
        loginYahoo.setOnClickListener(this);
        return view;
    }

    /**
     * Returns null until some instance has run onCreateView.
     */
    public static SocialAuthAdapter getSocialAuthAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before any state changes, so an offline click only shows a
        // dialog and leaves the editable flag untouched.
        final boolean connected = NetworkUtil.checkInternetConnection(getActivity());
        if (connected) {
            // Buttons stay disabled while authorizing. They are re-enabled by onError, onCancel,
            // onBack, a failed profile fetch or check, or a server error.
            SetClickable(false);
            /* hide keyboard while login */
            SharedPreferenceHelper.storeIntInPreference(getActivity(), "editable", 0);

            if (v.getId() == R.id.ib_facebook) {
                SharedPreferenceHelper.loadStringFromPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1);
                // authorize returns at once; the outcome arrives later in ResponseListener.
                adapter.authorize(getActivity(), SocialAuthAdapter.Provider.FACEBOOK);
            } else if (v.getId() == R.id.ib_googleplus) {
                adapter.authorize(getActivity(), SocialAuthAdapter.Provider.GOOGLEPLUS);
            } else if (v.getId() == R.id.ib_twitter) {
                adapter.authorize(getActivity(), SocialAuthAdapter.Provider.TWITTER);
            } else if (v.getId() == R.id.ib_linkedin) {
                adapter.authorize(getActivity(), SocialAuthAdapter.Provider.LINKEDIN);
            } else if (v.getId() == R.id.ib_yahoo) {
                adapter.authorize(getActivity(), SocialAuthAdapter.Provider.YAHOO);
            }
        } else {
            SetClickable(true);
            ReverseGenieUtils.showDialog(getActivity(), "Connection Error", "Please check your network connection and try again.");
        }
    }

    /**
     * Removes whatever fragment sits in each of the two container ids within a single transaction,
     * and skips a container that is empty. Each removal adds a back stack entry named by that
     * fragment's tag, so popping the stack undoes it. commitAllowingStateLoss lets the commit run
     * after state has been saved, but the change is then not kept across a state restore.
     */
    public void removeFragments(int fragmentId1, int fragmentId2) {
        ft = fm.beginTransaction();
        if (fm.findFragmentById(fragmentId1) != null) {
            ft.remove(fm.findFragmentById(fragmentId1));
            ft.addToBackStack(fm.findFragmentById(fragmentId1).getTag());
        }
        if (fm.findFragmentById(fragmentId2) != null) {
            ft.remove(fm.findFragmentById(fragmentId2));
            ft.addToBackStack(fm.findFragmentById(fragmentId2).getTag());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Replaces the main container's content using the transaction begun in onCreateView. It saves
     * the tag to LAST_FR_1, which UserIdLoaderManager reads after the next sign-in.
     */
    private void changeFragment(final Fragment fr, final String tag) {
        fTrans.replace(R.id.rl_fragment_container, fr, tag);
        fTrans.addToBackStack(tag);

        SharedPreferenceHelper.storeStringInPreference(getActivity(), SharedPreferenceConstants.LAST_FR_1, tag);
        fTrans.commitAllowingStateLoss();
    }

    public void addLoginCompleteListener(final SocialLoginCompleteListener sLCListener) {
        // Holds one listener; a later call replaces the earlier one.
        socialCompleteListener = sLCListener;
    }

    /**
     * Set the Facebook, Google+, Twitter, LinkedIn and Yahoo sign in buttons clickable or not
     * @param clickable whether the buttons react to clicks
     */
    private void SetClickable(final boolean clickable) {
        loginFacebook.setClickable(clickable);
        loginGoogleplus.setClickable(clickable);
        loginTwitter.setClickable(clickable);
        loginLinkedIn.setClickable(clickable);
        loginYahoo.setClickable(clickable);
    }

    // Lets the registered screen follow the "editable" flag that a sign-in attempt stored.
    private void loginAttemptEnded() {
        // With no listener registered, the end of an attempt is not reported.
        if (socialCompleteListener != null) {
            socialCompleteListener.loginCompleted();
        }
    }

    /**
     * Error, cancel and back each re-enable the buttons and store editable as 1 before calling
     * loginAttemptEnded, so the listener reads the updated flag.
     */
    private final class ResponseListener implements DialogListener {
        @Override
        public void onComplete(Bundle values) {
            Log.i("hide keyboard","onComplete");
            /* after successful login keep keyboard hidden */
            SharedPreferenceHelper.storeIntInPreference(getActivity(), "editable", 0);
            loginAttemptEnded();
            // The container stays visible while the profile loads; each failure path later in the
            // chain hides it again.
            mainActivity.getContainerLayout().setVisibility(View.VISIBLE);
            String providerName = values.getString("provider");
            // Upper-cases the first letter, so "facebook" becomes "Facebook"; the result feeds
            // only the log line.
            providerName = Character.toUpperCase(providerName.charAt(0)) + providerName.substring(1);
            Log.d("Custom-UI", "providername = " + providerName);
            // Continues in ProfileDataListener.onExecute or its onError.
            adapter.getUserProfileAsync(new ProfileDataListener());
        }

        @Override
        public void onError(SocialAuthError error) {
            Log.d("Custom-UI", "Error" + error.getMessage());
            SetClickable(true);
            error.printStackTrace();
            SharedPreferenceHelper.storeIntInPreference(
                    getActivity(), "editable", 1);
            loginAttemptEnded();
        }

        @Override
        public void onCancel() {
            Log.d("Custom-UI", "Cancelled");
            SetClickable(true);
            /* after cancelled login show keyboard */
            SharedPreferenceHelper.storeIntInPreference(
                    getActivity(), "editable", 1);
            loginAttemptEnded();
        }

        @Override
        public void onBack() {
            Log.d("Custom-UI", "Dialog Closed by pressing Back Key");
            SetClickable(true);
            /* after failed login show keyboard */
            SharedPreferenceHelper.storeIntInPreference(
                    getActivity(), "editable", 1);
            loginAttemptEnded();
        }
    }

    /**
     * Gets called only if a social login is successful
     */
    private final class ProfileDataListener implements SocialAuthListener<Profile> {
		/**
		 * Each manager is created fresh for a single step of the current sign-in.
		 */
		private UserIdLoaderManager userIdLoaderManager;
		private UsernameLoaderManager usernameLoaderManager;

		@Override
        public void onExecute(final String providerName, final Profile profileMap) {
            Log.d("Custom-UI", "Receiving Data");
            SocialFragment.this.profileMap = profileMap;
			// Facebook takes an extra step: the validated id goes to UsernameLoader, and
			// getUserName runs from that loader's onLoadFinished instead of here.
			if (SocialFragment.this.profileMap.getProviderId().equalsIgnoreCase("facebook")) {
				usernameLoaderManager = new UsernameLoaderManager(
						SocialFragment.this.profileMap.getValidatedId());
				usernameLoaderManager.initUsernameLoader();
			} else {
				// Clearing userName makes getUserName choose the provider default instead of a
				// value left from an earlier attempt.
				userName = null;
				getUserName();
			}
        }

        @Override
        public void onError(final SocialAuthError authError) {
            // Hides the container that onComplete made visible.
            mainActivity.getContainerLayout().setVisibility(View.GONE);
            ReverseGenieUtils.showDialog(getActivity(), "Warning", authError.getMessage());
            SetClickable(true);
            SharedPreferenceHelper.storeIntInPreference(getActivity(), "editable", 1);
            loginAttemptEnded();
        }

        /**
         * Returns the trimmed full name, otherwise "first last", otherwise whichever of the two
         * parts exists, otherwise "". For example, first name " Ann " with no last name gives
         * "Ann". The result is never null.
         */
        public String getFullName(final Profile profile) {
            String fullName;
            if (profile.getFullName() != null) {
                fullName = profile.getFullName().trim();
            } else if (profile.getFirstName() != null && profile.getLastName() != null) {
                fullName = profile.getFirstName().trim() + " " + profile.getLastName().trim();
            } else {
                if (profile.getFirstName() != null) {
                    fullName = profile.getFirstName().trim();
                } else if (profile.getLastName() != null) {
                    fullName = profile.getLastName().trim();
                } else {
                    fullName = "";
                }
            }
            return fullName;
        }

		private void getUserName() {
			// When no name was looked up, Yahoo and Google+ use the email and Facebook and
			// LinkedIn use the validated id. A Facebook lookup that returned "jdoe" keeps "jdoe",
			// because both branches require userName to be null.
			if (userName == null
					&& (profileMap.getProviderId()
							.equalsIgnoreCase("yahoo") || profileMap
							.getProviderId().equalsIgnoreCase("googleplus"))) {
				userName = profileMap.getEmail();
			} else if (userName == null
					&& (profileMap.getProviderId()
							.equalsIgnoreCase("facebook") || profileMap
							.getProviderId().equalsIgnoreCase("linkedin"))) {
				userName = profileMap.getValidatedId();
			} else if (profileMap.getProviderId().equalsIgnoreCase("twitter")) {
				userName = "";
			}

			name = getFullName(profileMap);
			// For example, "Ann Lee" becomes "Ann%20Lee"; an empty name stays empty.
			if (!name.equals("")) {
				name = name.replace(" ", "%20");
			}
			email = profileMap.getEmail();
			String imageURL = profileMap.getProfileImageURL();
			String providerId = profileMap.getProviderId();
			// For example, "googleplus" becomes "Googleplus", which is the form sent to
			// UserIdLoader.
			providerId = Character.toUpperCase(providerId.charAt(0))
					+ providerId.substring(1);
			// getFullName never returns null, so this test depends only on email or userName.
			// Twitter's "" always passes it.
			if (name != null && (email != null || userName != null)) {
				boolean userIsLoggedIn = true;
				SharedPreferenceHelper.storeBooleanInPreference(
						getActivity(), SharedPreferenceConstants.LOGIN_PREF,
						userIsLoggedIn);
				// The stored profile name comes from a second getFullName call, so it keeps its
				// spaces instead of %20.
				SharedPreferenceHelper.storeStringInPreference(
						getActivity(),
						SharedPreferenceConstants.SOCIAL_PROFILE_NAME,
						getFullName(profileMap));
				SharedPreferenceHelper.storeStringInPreference(
						getActivity(),
						SharedPreferenceConstants.SOCIAL_PROFILE_EMAIL, email);
				SharedPreferenceHelper.storeStringInPreference(
						getActivity(),
						SharedPreferenceConstants.PROFILE_EMAIL, email);
				SharedPreferenceHelper.storeStringInPreference(
						getActivity(),
						SharedPreferenceConstants.SOCIAL_PROFILE_USERNAME,
						userName);
				// Receives the encoded name and the capitalized provider id; the outcome arrives
				// in UserIdLoaderManager.onLoadFinished.
				userIdLoaderManager = new UserIdLoaderManager(providerId, name, email, userName, imageURL);
				userIdLoaderManager.initUserIdLoader();

			} else {
				// Hides the container, shows a warning and re-enables the buttons so another
				// network can be tried.
				mainActivity.getContainerLayout().setVisibility(View.GONE);
				new AlertDialog.Builder(getActivity())
						.setTitle("Warning")
						.setMessage(
								"Grrrr :( something went wrong with login, please try another social network!!!")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										dialog.cancel();
									}
								}).create().show();
				SetClickable(true);
			}
			Log.i("jdsf", "jkashd");
		}
		private final class UsernameLoaderManager implements
				LoaderManager.LoaderCallbacks<SocialNetworkData> {

			private String userId;

			UsernameLoaderManager(final String userId) {
				// The validated id is kept until onCreateLoader builds the UsernameLoader.
				this.userId = userId;
			}

			@Override
			public Loader<SocialNetworkData> onCreateLoader(
					final int id, final Bundle args) {
				UsernameLoader loader = new UsernameLoader(getActivity(),
						userId);
				return loader;
			}

			@Override
			public void onLoadFinished(
					final Loader<SocialNetworkData> loader, final SocialNetworkData result) {
				// Reset first, so a null result leaves userName null and getUserName falls back to
				// the validated id.
				userName = null;
				if (result != null) {
					userName = result.getUsername();
				}
				getUserName();
			}

			@Override
			public void onLoaderReset(
					final Loader<SocialNetworkData> data) {
			}

			private void initUsernameLoader() {
				// restartLoader drops any earlier load under id 3, so each attempt gets a fresh
				// lookup. It uses the activity's loader manager, so this id must differ from the 2
				// used by UserIdLoaderManager.
				getActivity().getSupportLoaderManager()
						.restartLoader(3, null, this);
			}

		}
		private final class UserIdLoaderManager implements LoaderManager.LoaderCallbacks<UserIdParentData> {

            /**
             * Values are captured at construction, so later changes to the outer fields do not
             * reach the loader.
             */
            String providerId;
            String name;
            String email;
            String userName;
            String imageURL;

            UserIdLoaderManager(final String providerId, final String name, final String email, final String userName, final String imageURL) {
                this.providerId = providerId;
                this.name = name;
                this.email = email;
                this.userName = userName;
                this.imageURL = imageURL;
            }

            @Override
            public Loader<UserIdParentData> onCreateLoader(final int id, final Bundle args) {
                UserIdLoader userIdLoader = new UserIdLoader(getActivity(), providerId, name, email, userName, imageURL);
                return userIdLoader;
            }

            @Override
            public void onLoadFinished(final Loader<UserIdParentData> loader, final UserIdParentData result) {
                // If either the loader or the result is null, this callback does nothing.
                if (loader != null && result != null) {
                    // A null error description marks success; the user id is then read from the
                    // nested response and stored.
                    if (result.getErrorDesc() == null) {
                        SharedPreferenceHelper.storeStringInPreference(
                				getActivity(),
								SharedPreferenceConstants.SOCIAL_USER_ID, result
										.getUserIdData().getResponse()
										.getUserid());

                        // Copies LAST_FR_1 into "Social_Search" and reads it back to decide where
                        // to go next.
                        SharedPreferenceHelper.storeStringInPreference(
								getActivity(),
								"Social_Search",
								SharedPreferenceHelper
										.loadStringFromPreference(
												getActivity(),
												SharedPreferenceConstants.LAST_FR_1));
						final String fr  = SharedPreferenceHelper.loadStringFromPreference(
								getActivity(), "Social_Search");
						// "SEARCH_FR" leads to the member home screen, and changeFragment makes
						// "HOME_FR" the new LAST_FR_1. Tags other than the two checked here cause
						// no navigation.
						if (fr.equalsIgnoreCase("SEARCH_FR")) {
							final MemberHomeFragment memberHomeFragment = new MemberHomeFragment(null,
									null, "phone");
							changeFragment(memberHomeFragment, "HOME_FR");
						} else if (fr
								.equalsIgnoreCase("NON_MEMBER_SEARCH_RESULT_FR")) {
							final String tab = SharedPreferenceHelper.loadStringFromPreference(
									getActivity(), "Pressed_Tab");
							// If the stored tab is "phone", the stored phone number is passed with
							// 1; otherwise the stored email text is passed with 2.
							if (tab.equalsIgnoreCase("phone")) {
								String number = SharedPreferenceHelper.loadStringFromPreference(
										getActivity(), "Phone_Number");
								new SearchLoaderManager(getActivity(), number, 1);
							} else {
								String email = SharedPreferenceHelper.loadStringFromPreference(
										getActivity(), "Email_Text");
								new SearchLoaderManager(getActivity(), email, 2);
							}
						}
                    } else {
                    	// Shows an error, hides the container and re-enables the buttons so the
                    	// user can retry.
                    	ReverseGenieUtils.showDialog(getActivity(),
								"DB Error",
								"We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
                    	mainActivity.getContainerLayout().setVisibility(View.GONE);
                    	SetClickable(true);
                    }
                }
           }

            @Override
            public void onLoaderReset(final Loader<UserIdParentData> loader) {
            }

            private void initUserIdLoader() {
                // restartLoader discards any earlier load under id 2, so each sign-in requests a
                // new user id with the captured values.
                getActivity().getSupportLoaderManager().restartLoader(2, null, this);
            }

        }
    }
}
