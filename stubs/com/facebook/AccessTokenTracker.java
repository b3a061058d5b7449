// Stands in for the Facebook SDK 4.x AccessTokenTracker (sign-in service): tracks from construction until stopTracking().
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
	private static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

	public AccessTokenTracker() {
		trackers.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void stopTracking() {
		trackers.remove(this);
	}

	static void notifyAll(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		// Trackers are called at once on this thread; the SDK delivers changes by local broadcast.
		for (AccessTokenTracker t : new ArrayList<AccessTokenTracker>(trackers)) {
			t.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
		}
	}
}
