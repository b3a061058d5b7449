/*
 * Builds a promotion popup over a RelativeLayout. A full-size gradient overlay is added to the
 * parent, and this view holds the ad image above a download button and a close button. Either
 * button removes the image, the popup and the overlay, and clears
 * AngryGranTurtleAndroidActivity.showingPromo, which the constructor sets. The download button
 * opens the store listing for the package name held in adData.adurl.
 */
package com.sytera.webaccess;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytera.angrygrantoss.AngryGranTurtleAndroidActivity;
import com.sytera.angrygrantoss.R;

public class PromoView extends LinearLayout {

	private LinearLayout gradient;

	public PromoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PromoView(Context context) {
		super(context);
	}

	public PromoView(int wt, int ht, float x, float y, Context context, final DynamicAdData adData, float heightRatio, final Context activity, final RelativeLayout parent) {
		super(context);

		AngryGranTurtleAndroidActivity.showingPromo = true;
		// The popup is 353 by 308 units scaled by heightRatio, and x and y place it as a fraction
		// of the space left over. For example, wt 1280, heightRatio 1 and x 0.5 give a left margin
		// of (1280 - 353) × 0.5 = 463.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (353 * heightRatio), (int) (308 * heightRatio));
		params.leftMargin = (int) ((wt - 353 * heightRatio) * x);
		params.topMargin = (int) ((ht - 308 * heightRatio) * y);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.promowindow);

		gradient = new LinearLayout(context);
		gradient.setBackgroundResource(R.drawable.gradient);
		LayoutParams params4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gradient.setLayoutParams(params4);

		// Only the gradient is added to parent here, although both buttons later remove this view
		// from parent as well.
		parent.addView(gradient);

		final LinearLayout top = new LinearLayout(context);
		LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = (int) (30 * heightRatio);
		top.setLayoutParams(params2);
		top.setGravity(Gravity.CENTER_HORIZONTAL);
		top.addView(adData.img);
		this.addView(top);

		LinearLayout base = new LinearLayout(context);
		base.setGravity(Gravity.CENTER);

		final LinearLayout download = new LinearLayout(context);
		download.setBackgroundResource(R.drawable.download);

		final LinearLayout close = new LinearLayout(context);
		close.setBackgroundResource(R.drawable.close);

		LayoutParams params5 = new LayoutParams((int) (216 * heightRatio), (int) (51 * heightRatio));
		download.setLayoutParams(params5);

		LayoutParams params6 = new LayoutParams((int) (84 * heightRatio), (int) (35 * heightRatio));
		close.setLayoutParams(params6);

		LayoutParams params3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params3.topMargin = (int) (25 * heightRatio);
		base.setLayoutParams(params3);

		base.addView(download);
		base.addView(close);

		final PromoView view = this;

		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A View can have only one parent, so the image is detached from top before the
				// popup is dropped. This lets the same ImageView be added to a popup again.
				top.removeView(adData.img);
				final String appPackageName = adData.adurl;
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
				// Needed when activity is a Context that is not an Activity, because starting an
				// activity from outside one requires a new task.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(myIntent);
				parent.removeView(view);
				parent.removeView(gradient);
				AngryGranTurtleAndroidActivity.showingPromo = false;
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				top.removeView(adData.img);
				parent.removeView(view);
				parent.removeView(gradient);
				AngryGranTurtleAndroidActivity.showingPromo = false;
			}
		});

		this.addView(base);

	}

}
