/*
 * Callbacks from an ad view to its controller's core. The core implements them once and hands that
 * object to each view through bindToView. Besides reporting load, errors, tracking hits, removal
 * and actions, it lets the view reach its controller and test whether an event concerns it.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.errors.OXMError;

/**
 * What an ad view tells the controller it is bound to.
 */
public interface OXMAdViewEventsListener {

    void adViewDidLoad();

    void adViewNonCriticalError(OXMError error);

    /**
     * @param type "impression" or "click"
     * @param url the tracking URL to hit
     */
    void adViewOnTrackingEvent(String type, String url);

    boolean isCurrentControllerEvent(OXMEvent event);

    void adViewOnRemove(OXMAdBannerView view);

    /**
     * @param action "expandAd", "openExternalApp" or "openBrowser"
     * @return whether the action may begin
     */
    boolean adViewActionShouldBegin(String action, boolean willLeaveApp);

    void adViewActionUnableToBegin(String action);

    void adViewActionDidFinish(String action);

    OXMAdBaseController getController();
}
