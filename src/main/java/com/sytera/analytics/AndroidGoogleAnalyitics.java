/*
 * The constructor gets the tracker from EasyTracker for the context and sets its "&an" field to
 * appName once. getGaTracker() then returns that same object for sending hits.
 */
package com.sytera.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

/**
 * Google Analytics for the Android host: the app's tracker, named with the app name it is given (the activity is
 * tracked by its onStart/onStop).
 */
public class AndroidGoogleAnalyitics {

	private Tracker tracker;

	public AndroidGoogleAnalyitics(Activity activity, Context context, String appName) {
		tracker = EasyTracker.getInstance(context);
		tracker.set("&an", appName);
	}

	public Tracker getGaTracker() {
		return tracker;
	}
}
