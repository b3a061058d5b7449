/*
 * Wraps the application's interstitial listener and passes each callback to it unchanged. A
 * subclass can therefore override only the callbacks it adds behaviour to, while the rest keep
 * passing through. The wrapped listener is called without a null check.
 */
package com.elrilor.ad.mobile.sdk.controllers;

import com.elrilor.ad.mobile.sdk.errors.OXMError;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdInterstitialControllerEventsListener;

/**
 * Passes every callback on to the application's listener; OXMAdInterstitialController overrides
 * adControllerDidLoadAd to add the interstitial's own callback.
 */
class OXMAdInterstitialControllerEventsInterceptor implements OXMAdInterstitialControllerEventsListener {
    /**
     * Every method calls this field without a guard, so a null listener makes the first callback
     * throw NullPointerException.
     */
    private final OXMAdInterstitialControllerEventsListener mListener;

    OXMAdInterstitialControllerEventsInterceptor(OXMAdInterstitialControllerEventsListener listener) {
        mListener = listener;
    }

    public void adControllerWillLoadAd(OXMAdBaseController adController) {
        mListener.adControllerWillLoadAd(adController);
    }

    /**
     * An override that adds behaviour here should still call this method, or the application loses
     * its adControllerDidLoadAd callback.
     */
    public void adControllerDidLoadAd(OXMAdBaseController adController) {
        mListener.adControllerDidLoadAd(adController);
    }

    public void adControllerDidFailWithNonCriticalError(OXMAdBaseController adController, OXMError error) {
        mListener.adControllerDidFailWithNonCriticalError(adController, error);
    }

    public void adControllerDidFailToReceiveAdWithError(OXMAdBaseController adController, Throwable throwable) {
        mListener.adControllerDidFailToReceiveAdWithError(adController, throwable);
    }

    public void adControllerActionUnableToBegin(OXMAdBaseController adController) {
        mListener.adControllerActionUnableToBegin(adController);
    }

    public boolean adControllerActionShouldBegin(OXMAdBaseController adController, boolean willLeaveApp) {
        return mListener.adControllerActionShouldBegin(adController, willLeaveApp);
    }

    public void adControllerActionDidFinish(OXMAdBaseController adController) {
        mListener.adControllerActionDidFinish(adController);
    }

    public void adControllerInterstitialDidLoadAd(OXMAdBaseController adController) {
        mListener.adControllerInterstitialDidLoadAd(adController);
    }

    public void adControllerInterstitialDidUnloadAd(OXMAdBaseController adController) {
        mListener.adControllerInterstitialDidUnloadAd(adController);
    }
}
