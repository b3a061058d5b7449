// Stands in for Tapjoy's TapjoyConnect (offer wall): no offers exist, so the point total is always 0.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffers() {
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		// Currency name fixed here; Tapjoy sends the app's own.
		notifier.getUpdatePoints("points", 0);
	}
}
