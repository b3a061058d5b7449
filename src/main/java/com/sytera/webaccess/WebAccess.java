/*
 * Sends a GET to location and returns the response body as a string, blocking the calling thread.
 */
package com.sytera.webaccess;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebAccess {

	public static String sendRequest(WebData[] data, String location) {
		String response = "";
		DefaultHttpClient hc = new DefaultHttpClient();
		ResponseHandler<String> res = new BasicResponseHandler();
		HttpGet postMethod = new HttpGet(location);
		
		// BasicResponseHandler throws on status codes of 300 and above, so those and any network
		// error return "".
		try {
			response = (String) hc.execute(postMethod, res);
			
		} catch (Exception e) {

		}
		return response;
	}

}
