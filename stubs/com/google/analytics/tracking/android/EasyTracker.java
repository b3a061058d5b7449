// Stands in for Google Analytics v3's automatic activity tracker: one tracker a process, keeps the running activity.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;
	/** The activity between activityStart and activityStop, else null. */
	public Activity activity;

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		this.activity = activity;
	}

	public void activityStop(Activity activity) {
		this.activity = null;
	}
}
