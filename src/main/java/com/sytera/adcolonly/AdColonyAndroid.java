/*
 * Wraps the AdColony rewarded-video SDK for the game. The constructor configures the SDK with the
 * app and zone ids and registers a reward listener. On a successful reward, the listener adds one
 * crystal to Settings.crystals and saves it to shared preferences. ShowAd builds an ad for the
 * stored zone and either shows it or toasts a reason through the game's base. onPause and onResume
 * pass activity lifecycle events through to the SDK.
 */
package com.sytera.adcolonly;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class AdColonyAndroid{

/**
 * Built during field initialisation, but it only reads activity when a reward arrives. The
 * constructor sets activity before it registers this listener.
 */
AdColonyV4VCListener listener = new AdColonyV4VCListener(){
    
@Override
public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
{
    // If the success of the reward is true
    if ( reward.success() )
    {
    	
    	Settings.crystals+=1;
    	// Writes the whole crystal count rather than the increment. commit is synchronous, so the
    	// value is on disk before the callback returns.
    	SharedPreferences settings = activity.getSharedPreferences( Settings.PREFS_NAME, 0);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt(Settings.SAVE_CRYSTALS, Settings.crystals);
    	editor.commit();
    }
    
}
};

Game game;

Activity activity;


String zoneId;

public AdColonyAndroid(Activity act, String client_options, String app_id, String zone_ids, Game game){
	this.game = game;
	this.activity = act;
	
	// The same string passed to configure as the zone list is reused below as the single zone for
	// every ad.
	this.zoneId = zone_ids;
	
	AdColony.configure(act, client_options, 
            app_id, 
            zone_ids);
	
	AdColony.addV4VCListener(listener);
				
}

public void onPause(){
	AdColony.pause();
}
public void onResume(){
	AdColony.resume(activity);
}



public void ShowAd(){
	 AdColonyV4VCAd ad = new AdColonyV4VCAd(zoneId).withResultsDialog();
  //     Now we can check if the ad is available
  if ( ad.isReady() )
  {

      ad.show();
      // isReady can be true while show still declines to play. That case gets the daily-limit
      // message.
      if (!ad.shown()) {
    	  game.getBase().toastMessage("Max Number Of AdColony Ads Watched Today, Please Come Back Tomorrow");
    	  
        }
      // No ad available, try again later
  } else if(ad.getAvailableViews() <=0){
	 game.getBase().toastMessage("Max Number Of AdColony Ads Watched Today, Please Come Back Tomorrow");
	  
  }
  else{
	  game.getBase().toastMessage("The video is currently still loading, please try again later");

  }
	
}


}
