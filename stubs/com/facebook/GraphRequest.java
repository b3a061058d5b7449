// Stands in for the Facebook SDK 4.x GraphRequest (sign-in service's Graph API): no server, so each request completes with no data.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "me", null, null, new Callback() {
			public void onCompleted(GraphResponse response) {
				callback.onCompleted(null, response);
			}
		});
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "me/friends", null, null, new Callback() {
			public void onCompleted(GraphResponse response) {
				callback.onCompleted(null, response);
			}
		});
	}

	public void setParameters(Bundle parameters) {
	}

	/**
	 * Completes at once on the calling thread, unlike the SDK, which sends the request in the
	 * background and calls back later.
	 */
	public void executeAsync() {
		if (callback != null) {
			callback.onCompleted(new GraphResponse());
		}
	}
}
