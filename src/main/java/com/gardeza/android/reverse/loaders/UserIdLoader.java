package com.gardeza.android.reverse.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.gson.Gson;
import com.gardeza.android.reverse.data.userIdDatas.UserIdData;
import com.gardeza.android.reverse.data.userIdDatas.UserIdParentData;
import com.gardeza.android.reverse.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class UserIdLoader extends AsyncTaskLoader<UserIdParentData> {

	private String result;
	private UserIdParentData dataParent;
	private UserIdParentData parentData;
	private String url;
	private String providerId;
	private String name;
	private String email;
	private String imageURL;
	private String userName;

	public UserIdLoader(Context context, String providerId, String name, String email, String userName, String imageURL) {
		super(context);
		this.providerId = providerId;
		this.name = name;
		this.email = email;
		this.imageURL = imageURL;
		this.userName = userName;
	}

	@Override
	public UserIdParentData loadInBackground() {
		url = getSocialSiteUrl(providerId, name, email, userName, imageURL);
		result = NetworkUtil.readJSONFeed(url);
		parentData = new UserIdParentData();
		if (result != null && !result.equals("") && !result.contains("error") && !result.equals("{}") && !result.equals("[]")){
			parentData.setUserIdData(parseDataFromJson(result));
			if (parentData.getUserIdData() == null) {
				parentData.setErrorDesc("error:");
			}
		}else {
			parentData.setErrorDesc("error:");
		}
		return parentData;
	}

	@Override
	public void deliverResult(UserIdParentData listOfData) {
		if (listOfData.getErrorDesc() == null || !listOfData.getErrorDesc().equals("")) {
			if (isReset()) {
				// An async query came in while the loader is stopped
				if (listOfData != null) {
					onReleaseResources(listOfData);
				}
			}
			UserIdParentData oldApps = listOfData;
			dataParent = listOfData;
			if (isStarted()) {
				// If the Loader is in a started state, deliver the results to the
				// client. The superclass method does this for us.
				super.deliverResult(listOfData);
			}
			if (oldApps != null) {
				onReleaseResources(oldApps);
			}
		}
	}

	@Override
	protected void onStartLoading() {
		if (dataParent != null) {
			// Deliver any previously loaded data immediately.
			deliverResult(dataParent);
		}
		if (takeContentChanged() || dataParent == null) {
			// When the observer detects a change, it should call onContentChanged()
			// on the Loader, which will cause the next call to takeContentChanged()
			// to return true. If this is ever the case (or if the current data is
			// null), we force a new load.
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// The Loader is in a stopped state, so we should attempt to cancel the
		// current load (if there is one).
		cancelLoad();
	}

	@Override
	public void onCanceled(UserIdParentData apps) {
		// Attempt to cancel the current asynchronous load.
		super.onCanceled(apps);
		// The load has been canceled, so we should release the resources
		// associated with the data.
		onReleaseResources(apps);
	}

	@Override
	protected void onReset() {
		// Ensure the loader has been stopped.
		super.onReset();
		onStopLoading();
		// At this point we can release the resources associated with 'dataParent'
		if (dataParent != null) {
			onReleaseResources(dataParent);
			dataParent = null;
		}
	}

	protected void onReleaseResources(UserIdParentData apps) {
	}
	

	public UserIdData parseDataFromJson(String myJson) {
		UserIdData obj = null;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(myJson, UserIdData.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}
	
	public String getSocialSiteUrl(String providerId, String name, String email, String userName, String imageURL) {
		StringBuilder url = new StringBuilder();
		if (providerId != null && !providerId.equals("")) {
			url.append("https://www.lookup-service.example/m_api/?user_login&username=" + encodeParam(userName) + "&email=" + encodeParam(email) + 
					"&network=" + encodeParam(providerId) + "&name=" + encodeParam(name) + "&picture=" + encodeParam(imageURL) +
					"&ip=" + NetworkUtil.getLocalIpAddress() + "&user=YOUR_API_USER&pass=YOUR_API_PASSWORD");
		}	
		return url.toString();
	}
	
	public String postDataToServer(String url) throws Throwable {
		HttpPost request = new HttpPost(url);
		StringBuilder sb = new StringBuilder();
		String requestData = prepareRequest();
		StringEntity entity = new StringEntity(requestData);
		entity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
		request.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
		request.setHeader("Accept", "application/json");
		request.setEntity(entity);
		DefaultHttpClient httpClient = new DefaultHttpClient();

		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);

		HttpResponse response;
		try {
			response = httpClient.execute(request);
		} catch (SocketException se) {
			Log.e("SocketException", "" + se);
			throw se;
		}

		InputStream in = response.getEntity().getContent(); 

		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line = null;
		while((line = reader.readLine()) != null){
			sb.append(line);
		}
		Log.d("response in Post method", ""+sb.toString());
		httpClient.getConnectionManager().shutdown();
		return sb.toString();
	}

	public String prepareRequest() {
		return "player=Zer0conf&opt=all";
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
