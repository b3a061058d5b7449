/*
 * Declares the contract of a banner ad view: it holds an ad with its creative and tracking, loads
 * it, places it in a ViewGroup, shows, hides or disposes it, and accepts a listener for view
 * events.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import android.os.Handler;
import android.view.ViewGroup;

import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory;

public interface OXMAdBannerView {

    void setAd(OXMAd ad);

    OXMAd getAd();

    OXMAdCreative getCreative();

    OXMAdTracking getTracking();

    void loadAd();

    void setDensityScalingEnabled(boolean enabled);

    boolean isDensityScalingEnabled();

    void setAdViewEventsListener(OXMAdViewEventsListener listener);

    void presentAdInViewGroup(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void presentAdInViewGroup(ViewGroup viewGroup);

    void showAd();

    void showInterstitialModalAd();

    void hideAd();

    /**
     * Answers through the given Handler rather than a return value.
     */
    void isExpanded(Handler handler);

    OXMAdViewFactory.OXMViewOrientation getViewOrientation();

    Object getCreator();

    void dispose();
}
