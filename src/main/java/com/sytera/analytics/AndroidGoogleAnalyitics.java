package com.sytera.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

/**
 * Google Analytics for the Android host: the app's tracker, named with the app name it is given.
 */
public class AndroidGoogleAnalyitics {

	private Activity activity;
	private Tracker tracker;

	public AndroidGoogleAnalyitics(Activity activity, Context context, String appName) {
		this.activity = activity;
		tracker = EasyTracker.getInstance(context);
		tracker.set("&an", appName);
	}

	public Tracker getGaTracker() {
		return tracker;
	}
}
