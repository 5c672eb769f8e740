/*
 * Shows a full-screen WebView that opens a remote login page with JavaScript enabled, and watches
 * where the page navigates. Each URL it moves to is handed to a background loader with id 9. A
 * non-empty result from that loader is saved in shared preferences under the social login page
 * key, while a null result brings up a database error dialog.
 */
package com.gardeza.android.reverse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.interfaces.SharedPreferenceConstants;
import com.gardeza.android.reverse.loaders.TestUserIdLoader;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

public class LoginActivity extends FragmentActivity{
	boolean flag;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_layout);
		
		SharedPreferenceHelper.loadStringFromPreference(this, SharedPreferenceConstants.SOCIAL_LOGIN_PAGE_HTML);
		
		WebView webview=(WebView)findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new CustomWebViewClient());
		
	
		webview.loadUrl("https://www.lookup-service.example/m_api/?yahoo_login&ip=127.0.0.1&user=android_user&pass=YOUR_API_PASSWORD");
		
		
		
		
	}
	private class CustomWebViewClient extends WebViewClient{
		

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Starting the loader does not hold up the page: returning false lets the WebView load
			// the URL itself while the same URL is fetched in the background.
			new TestUserIdLoaderManager(url);
			
			return false;
		}

	}
	
	 private final class TestUserIdLoaderManager implements LoaderManager.LoaderCallbacks<String> {
			private String url;
		 public TestUserIdLoaderManager(String url){
			 this.url=url;
			 initUserIdLoader();
		 }
		@Override
		 public Loader<String> onCreateLoader(int id, Bundle args) {
		  
		   // Reads the url of the callbacks object passed to restartLoader or initLoader, so each
		   // restart fetches the most recently navigated URL.
		   return new TestUserIdLoader(getApplicationContext(),url);
		 }

		 @Override
		 public void onLoadFinished(Loader<String> loader, String returnedData) {
			 // An empty string is dropped without storing anything or alerting; only a null loader
			 // or null result shows the error dialog.
			 if(loader!=null && returnedData!=null){
			  if(!returnedData.isEmpty()) {
			   SharedPreferenceHelper.storeStringInPreference(getApplicationContext(), SharedPreferenceConstants.SOCIAL_LOGIN_PAGE_HTML, returnedData);
			  
			   
			  }
			  
			 }else{
			  ReverseGenieUtils.showDialog(getApplicationContext(), "DB Error", "We are sorry but there seems to be an issue with the database connection. Please try a bit later.");
			  
			 }
			
		 }

		 @Override
		 public void onLoaderReset(Loader<String> loader) {
		  
		  
		 }

		 /**
		  * When loader 9 already exists, initLoader would hand back that loader still holding its
		  * old url, so restartLoader is used to discard it and build a new one for this url.
		  */
		 private void initUserIdLoader() {
		  Loader<String> loginPageLoader = getSupportLoaderManager()
		    .getLoader(9);
		  if (loginPageLoader != null) {
		   getSupportLoaderManager().restartLoader(9, null, this);
		  } else {
		   getSupportLoaderManager().initLoader(9, null,
		     this);
		  }
		  
		 }
		}
	

}
