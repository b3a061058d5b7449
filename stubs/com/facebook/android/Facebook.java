// Stands in for the old Facebook Android SDK's session and Graph client: no network. Only a test's signIn() lets
// authorize() succeed; posts are kept here and the Graph paths the game asks for are answered from them.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public interface ServiceListener {
	}

	/** The account authorize() signs in, set by a test; null: the user cancels the login. */
	static String userId, userName;
	/** Every player's best score, as {id, name, score}. */
	public static final List<Object[]> scores = new ArrayList<Object[]>();
	/** What was posted to me/feed, in order. */
	public static final List<Bundle> feed = new ArrayList<Bundle>();

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** A test signs this account in at the next authorize(). */
	public static void signIn(String id, String name) {
		userId = id;
		userName = name;
	}

	/** A test adds another player's best score to the app's score list. */
	public static void addScore(String id, String name, int score) {
		for (Object[] s : scores) {
			if (s[0].equals(id)) {
				s[2] = score;
				return;
			}
		}
		scores.add(new Object[] { id, name, score });
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * The SDK shows a login dialog or single sign-on and answers the listener later; here the
	 * listener is called before authorize returns, and the permissions are ignored.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		if (userId == null) {
			listener.onCancel();
			return;
		}
		accessToken = "token-" + userId;
		accessExpires = System.currentTimeMillis() + 60 * 24 * 3600 * 1000L;
		listener.onComplete(new Bundle());
	}

	/**
	 * Empty here, since authorize() finishes at once; in the SDK it completes a single sign-on
	 * login.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Always false here; the SDK returns true when no refresh is needed or the refresh service was
	 * started.
	 */
	public boolean extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
		return false;
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/** Answers "me", "<app id>/scores", "me/scores" (POST) and "me/feed" (POST); "false" when not signed in. */
	public String request(String graphPath, Bundle params, String httpMethod) throws MalformedURLException, IOException {
		try {
			if (!isSessionValid() || userId == null) {
				return "false";
			}
			if (graphPath.equals("me")) {
				return new JSONObject().put("id", userId).put("name", userName).toString();
			}
			if (graphPath.equals("me/scores") && httpMethod.equals("POST")) {
				addScore(userId, userName, Integer.parseInt(params.getString("score")));
				return "true";
			}
			if (graphPath.equals("me/feed") && httpMethod.equals("POST")) {
				feed.add(params);
				return new JSONObject().put("id", userId + "_" + feed.size()).toString();
			}
			if (graphPath.equals(appId + "/scores")) {
				JSONArray data = new JSONArray();
				List<Object[]> sorted = new ArrayList<Object[]>(scores);
				sorted.sort((a, b) -> (Integer) b[2] - (Integer) a[2]);
				for (Object[] s : sorted) {
					data.put(new JSONObject().put("score", s[2])
							.put("user", new JSONObject().put("id", s[0]).put("name", s[1])));
				}
				return new JSONObject().put("data", data).toString();
			}
			return new JSONObject().put("error", new JSONObject().put("message", "unknown path " + graphPath)).toString();
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}
}
