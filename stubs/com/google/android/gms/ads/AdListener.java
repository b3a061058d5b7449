// Stands in for Play services' ad event listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only onAdClosed here; the library's AdListener also has onAdLoaded, onAdOpened and
	 * onAdFailedToLoad.
	 */
	public void onAdClosed() {
	}
}
