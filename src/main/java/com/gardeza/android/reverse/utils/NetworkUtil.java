/*
 * HTTP and network helpers built on Apache HttpClient. sendRequestPost sends form fields and
 * returns the response body as one string, storing the status code in a static field. readJSONFeed
 * performs a GET with timeouts and returns the body or an error marker. The remaining methods
 * check connectivity and find a local IPv4 address.
 */
package com.gardeza.android.reverse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtil {

	/**
	 * Shared by every caller and written only by sendRequestPost, so it holds the code of the most
	 * recent POST that got a response.
	 */
	public static int statusCode;

	public static int getStatusCode(){
		return statusCode;
	}

	/**
	 * keys and values are parallel arrays, and values must be at least as long as keys. A repeated
	 * key keeps its last value, and pairs are sent in HashMap order rather than array order.
	 */
	public static String sendRequestPost(String serverURL, String[] keys, String[] values) throws UnsupportedEncodingException {
		HashMap<String, String> postParameters =new HashMap<String, String>() ;

		for(int i = 0; i < keys.length; i++){
			postParameters.put(keys[i], values[i]);
		}

		HttpClient client = new DefaultHttpClient();
		HttpPost request = null;
		try {
			request = new HttpPost(serverURL);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = null;		

		// With no keys the request is sent with no body.
		if (postParameters != null && !postParameters.isEmpty()) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					postParameters.size());
			String key = null;
			String value = null;
			for (Iterator<String> iterator = postParameters.keySet().iterator(); iterator
			.hasNext(); nameValuePairs.add(new BasicNameValuePair(key,
					value))) {
				key = iterator.next();
				value = postParameters.get(key);
			}
			UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(
					nameValuePairs);
			urlEntity.setContentEncoding("UTF-8");		
			request.setEntity(urlEntity);
		}
		try {
			// Response lines are concatenated without line breaks. Any exception during execution
			// or reading makes the method return null. If getContent throws IllegalStateException
			// before the builder is created, the result is also null.
			HttpResponse response = client.execute(request); 
			HttpEntity entity = response.getEntity();
			statusCode=response.getStatusLine().getStatusCode();

			try {
				InputStream mm=entity.getContent();
				BufferedReader rd = new BufferedReader(new InputStreamReader(mm));
				String line = "";sb = new StringBuilder();
				while ((line = rd.readLine())!=null){							
					sb.append(line);
				} mm.close();
			}  catch (IllegalStateException e) {e.printStackTrace();
			} 
			System.out.println("TAG UTILS str str str str str"+sb);
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection "); 
			System.out.println("TAG UTILS Error in http connection"+e.toString());			
			sb = null;
		}			
		return sb == null ? null : sb.toString();
	}

	/**
	 * ctx must be non-null. Returns true only when an active network exists and is both available
	 * and connected.
	 */
	public static boolean checkInternetConnection(Context ctx){		
		ConnectivityManager connectionManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectionManager.getActiveNetworkInfo()!=null && connectionManager.getActiveNetworkInfo().isAvailable() &&
				connectionManager.getActiveNetworkInfo().isConnected() ){
			return true;
		} else {
			Log.v("TAG", "Internet Connection Not Present"); return false;
		}		
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order. Returns null
	 * when none exists or when the interfaces cannot be listed.
	 */
	public static String getLocalIpAddress() { 
		try { 
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
				NetworkInterface intf = en.nextElement(); 
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
				{ 
					InetAddress inetAddress = enumIpAddr.nextElement(); 
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) { 
						String serverIPAddress = inetAddress.getHostAddress(); 
						Log.i("", "***** IP="+ serverIPAddress);
						return serverIPAddress; 
					} 
				} 
			} 
		} catch (SocketException ex) { 
			Log.e("", ex.toString()); 
		} 
		return null; 
	} 

	//read contents of the URL and store them in String 
	public static String readJSONFeed(String URL){  
		// The setting reverse.api (scheme and host, e.g. http://127.0.0.1:8123) points every request
		// at another server.
		String api = System.getProperty("reverse.api");
		if (api != null) {
			URL = api + URL.replaceFirst("^[a-zA-Z]+://[^/]+", "");
		}
		String result = "";  
		StringBuilder stringBuilder = new StringBuilder();   
		HttpGet httpGet = new HttpGet(URL);
		HttpParams httpParameters = new BasicHttpParams();
		// Both connecting and waiting for data are limited to 10 seconds each.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpClientParams.setRedirecting(new BasicHttpParams(), true);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		try{   
			HttpResponse response = httpClient.execute(httpGet);   
			StatusLine statusLine = response.getStatusLine();   
			int statusCode = statusLine.getStatusCode();   
			if(statusCode == 200){    
				HttpEntity entity = response.getEntity();    
				InputStream inputStream = entity.getContent();    
				//extract JSON    
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));    
				String line;    
				while((line = reader.readLine()) != null){     
					stringBuilder.append(line);    
				}    
				result = stringBuilder.toString();    
				inputStream.close();   
			} else {    
				Log.d("JSON", "Failed to download file");   
				result = "error: " + statusLine;  
			}    
		}catch(Exception e){   
			result = "error: " + e.getLocalizedMessage();
		} finally{
			// A non-200 status, an exception or an empty body all end here as exactly "error: ",
			// dropping any detail. Callers should therefore test for that prefix rather than parse
			// the message.
			if (result == null || result.contains("error:") || result.equals("")) {
				result = "error: "; 
			}
			Log.d("aaa", result);
			// Shutting down the connection manager releases the client's connections; a new client
			// is built on every call.
			httpClient.getConnectionManager().shutdown();
		}   
		return result; 
	}

}
