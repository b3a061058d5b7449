/*
 * Adds two interstitial-only callbacks to the controller listener, and
 * OXMAdInterstitialControllerEventsInterceptor forwards them like the inherited ones.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;

/**
 * The controller's callbacks plus the interstitial's: loaded once a load, and unloaded when its window closes.
 */
public interface OXMAdInterstitialControllerEventsListener extends OXMAdControllerEventsListener {

    void adControllerInterstitialDidLoadAd(OXMAdBaseController adController);

    void adControllerInterstitialDidUnloadAd(OXMAdBaseController adController);
}
