// Stands in for Play services' banner view: an empty frame that keeps the requests it was asked to load, fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout {
	public String adUnitId;
	public AdSize adSize;
	public final List<AdRequest> requests = new ArrayList<AdRequest>();

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void loadAd(AdRequest request) {
		requests.add(request);
	}
}
