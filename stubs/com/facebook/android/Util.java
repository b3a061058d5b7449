// Stands in for the old Facebook Android SDK's response parser.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		// Unlike the SDK, which turns a bare "true" into {value: true}, a "true" response throws
		// JSONException here.
		if (response.equals("false")) {
			throw new FacebookError("request failed");
		}
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").getString("message"));
		}
		return json;
	}
}
