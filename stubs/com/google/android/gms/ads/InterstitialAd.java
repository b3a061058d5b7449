// Stands in for Play services' full-screen ad: loads nothing; only a test's fill() makes one ready, and show()
// counts the showing and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
	public String adUnitId;
	public final List<AdRequest> requests = new ArrayList<AdRequest>();
	public int shown;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		requests.add(request);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** A test's call: the last request is filled. */
	public void fill() {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Calls only onAdClosed, before returning; the library calls it when the user dismisses the
	 * ad.
	 */
	public void show() {
		if (loaded) {
			loaded = false;
			shown++;
			if (listener != null) {
				listener.onAdClosed();
			}
		}
	}
}
