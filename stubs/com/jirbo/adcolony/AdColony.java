// Stands in for the legacy AdColony SDK: no videos unless a test's addVideo() makes one ready; a video shown pays
// its reward to the listeners.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	static final List<AdColonyV4VCListener> listeners = new ArrayList<AdColonyV4VCListener>();
	static int videos;
	public static String appId;
	public static boolean paused;

	/** A new configuration starts with no listeners and no videos. */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		AdColony.appId = appId;
		listeners.clear();
		videos = 0;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		listeners.add(listener);
	}

	public static void pause() {
		paused = true;
	}

	public static void resume(Activity activity) {
		paused = false;
	}

	/** A test's call: one more video is ready to show. */
	public static void addVideo() {
		videos++;
	}
}
