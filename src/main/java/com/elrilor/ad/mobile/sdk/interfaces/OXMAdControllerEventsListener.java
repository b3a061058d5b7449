/*
 * Callbacks that a controller makes to the application, each with the controller as first
 * argument. They cover the start and success of a load, errors, and the start and end of user
 * actions.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.errors.OXMError;

/**
 * What a controller tells the application about its ad.
 */
public interface OXMAdControllerEventsListener {

    void adControllerWillLoadAd(OXMAdBaseController adController);

    void adControllerDidLoadAd(OXMAdBaseController adController);

    void adControllerDidFailWithNonCriticalError(OXMAdBaseController adController, OXMError error);

    /** The ad request failed: no answer, or an answer that is no ad. */
    void adControllerDidFailToReceiveAdWithError(OXMAdBaseController adController, Throwable throwable);

    void adControllerActionUnableToBegin(OXMAdBaseController adController);

    /**
     * Returning false stops the action. When no listener is set, OXMAdControllerCore lets every
     * action begin.
     */
    boolean adControllerActionShouldBegin(OXMAdBaseController adController, boolean willLeaveApp);

    void adControllerActionDidFinish(OXMAdBaseController adController);
}
