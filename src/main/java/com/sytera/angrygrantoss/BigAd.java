/*
 * Full-screen overlay for the "TitleScreen" dynamic ad. It draws a black border box and an inner
 * image area, sized from 758×400 and 750×392 scaled by heightRatio, with a close button at the top
 * right. It uses the bitmap of an active TitleScreen ad as the background and makes the whole view
 * open that ad's store link. Settings.showingBig is true while the overlay is up. Both click paths
 * remove the view from bigAdHolder and clear the flag.
 */
package com.sytera.angrygrantoss;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sytera.angrygranturtle.Settings;
import com.sytera.webaccess.DynamicAdData;

import games.MoreGames;

import java.util.ArrayList;

public class BigAd  extends LinearLayout{

	public BigAd(final Context context, final LinearLayout bigAdHolder, float heightRatio, ArrayList<DynamicAdData> ads) throws Exception {
		super(context);
		// Set before any throw below, so a failed construction leaves the flag true.
		Settings.showingBig = true;
		
		setGravity(Gravity.CENTER);
		
		
		LinearLayout border = new LinearLayout(context);
		border.setBackgroundResource(R.drawable.blackwindow);
		// With heightRatio 1 the inner area is 8 px smaller in each dimension, which leaves a 4 px
		// black frame on every side.
		LayoutParams params = new LayoutParams((int)(758*heightRatio), (int)(400*heightRatio));
		border.setLayoutParams(params);
		border.setGravity(Gravity.CENTER);
		
		addView(border);
		
		final LinearLayout add = new LinearLayout(context);
		LayoutParams params1 = new LayoutParams((int)(750*heightRatio), (int)(392*heightRatio));
		add.setLayoutParams(params1);

		
		
		
		
		
		
		// Every matching ad overwrites the background and click listener, so the last active one
		// with a bitmap wins. An inactive TitleScreen entry throws and aborts the whole overlay.
		for(int i = 0;i<ads.size();i++){
			final DynamicAdData ad = ads.get(i);
			
			if(ad.slotid.equals("TitleScreen")==true&&ad.getActive()==true){

				if(ad.bm ==null)
					ad.forceLoadImage();
				
				
				
				
				// If the image still cannot load, that ad is skipped, leaving no background or
				// store link from it.
				if(ad.bm ==null)
					continue;
				
				
				
				
				
				add.setBackgroundDrawable(new BitmapDrawable(ad.bm));
				
				this.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						bigAdHolder.removeView(BigAd.this);
						Settings.showingBig = false;
						MoreGames.openStore(context, ad.adurl);
						}
				});
				
			}
			else if(ad.slotid.equals("TitleScreen")==true&&ad.getActive()==false){
				throw new Exception("FAIL");
			}
		}
		
		
		border.addView(add);
		
		LinearLayout close = new LinearLayout(context);
		close.setBackgroundResource(R.drawable.closebutton);
		// Placed at the right edge of the image area because add uses RIGHT gravity, with a
		// 20-unit inset from the top and right.
		LayoutParams params2 = new LayoutParams((int)(68*heightRatio), (int)(68*heightRatio));
		params2.rightMargin = (int)(20*heightRatio);
		params2.topMargin = (int)(20*heightRatio);
		close.setLayoutParams(params2);
		
		final BigAd bigAd = this;
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bigAdHolder.removeView(bigAd);
				Settings.showingBig = false;
			}
		});
		add.setGravity(Gravity.RIGHT);
		
		
		
		add.addView(close);
	}
	
	
	
}
