/*
 * Runs one ad load at a time. startLoading builds the request URL from the ad unit id for the
 * current orientation and sends it with an OXMHttpGetAsyncTask. The JSON answer is parsed into an
 * OXMAd, any earlier view is replaced by a new one from OXMAdViewFactory, and the ad is loaded
 * into it. Only the latest request counts: mRequest names it, and answers to older or stopped
 * requests are ignored. Views report back through mAdViewEventsListener, which sets mLoaded and
 * passes events on to the application's listener. If initForAdUnitIds is never called, both ids
 * stay 0.
 */
package com.elrilor.ad.mobile.sdk.controllers;

import android.content.res.Configuration;

import com.elrilor.ad.mobile.sdk.OXMAdCallParams;
import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.OXMUtils;
import com.elrilor.ad.mobile.sdk.errors.OXMError;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdControllerEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdViewEventsListener;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;
import com.elrilor.ad.mobile.sdk.models.OXMAdImpl;
import com.elrilor.ad.mobile.sdk.models.OXMBaseAsyncTask;
import com.elrilor.ad.mobile.sdk.models.OXMHttpGetAsyncTask;
import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory;

import java.util.Hashtable;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The work behind a controller. It asks the ad server for an ad:
 * GET http://{domain}/ad?auid={ad unit id of the current orientation}&af=..&sp=..&cnt=..
 * whose answer is one JSON object: {"id", "html", "width", "height", "impression", "click"}. It then makes the view
 * for the ad, binds it to the controller and loads the ad into it.
 */
class OXMAdControllerCore {
    static final String AD_REQUEST_PATH = "/ad";

    private final OXMAdBaseController mController;
    private final String mDomain;
    /**
     * A single client serves both the ad request and every tracking hit, and dispose shuts down
     * its connection manager.
     */
    private final DefaultHttpClient mHttpClient = OXMUtils.getThreadSafeClient();
    private long mPortraitAdUnitId;
    private long mLandscapeAdUnitId;
    private OXMAdControllerEventsListener mListener;
    private OXMAdBannerView mAdBannerView;
    /**
     * The request whose answer is still awaited. It is null when none is pending or after
     * stopLoading or dispose.
     */
    private OXMHttpGetAsyncTask mRequest;
    /**
     * False from startLoading until the new view calls adViewDidLoad.
     */
    private boolean mLoaded;

    OXMAdControllerCore(OXMAdBaseController controller, String domain) {
        mController = controller;
        mDomain = domain;
    }

    /**
     * @param portraitAdUnitId the ad unit asked for in portrait
     * @param landscapeAdUnitId the ad unit asked for in landscape
     */
    void initForAdUnitIds(long portraitAdUnitId, long landscapeAdUnitId) {
        mPortraitAdUnitId = portraitAdUnitId;
        mLandscapeAdUnitId = landscapeAdUnitId;
    }

    OXMAdControllerEventsListener getAdControllerEventsListener() {
        return mListener;
    }

    void setAdControllerEventsListener(OXMAdControllerEventsListener listener) {
        mListener = listener;
    }

    OXMAdBannerView getAdBannerView() {
        return mAdBannerView;
    }

    boolean isLoaded() {
        return mLoaded;
    }

    /**
     * @return whether the event's args name this core's controller: the controller itself, or a Hashtable whose
     *         "ControllerUID" is its System.identityHashCode
     */
    boolean isCurrentControllerEvent(OXMEvent event) {
        Object args = event.getArgs();
        // Windows pass a Hashtable that carries "ControllerUID", while other events carry the
        // controller object itself.
        if (args instanceof Hashtable) {
            args = ((Hashtable<?, ?>) args).get("ControllerUID");
        }
        // Integer.valueOf(...).equals(args) is false for null or non-Integer args, so an event
        // without a matching key is never taken as this controller's. For example, identity hash
        // 12345 matches a table whose "ControllerUID" is Integer 12345.
        return args == mController || Integer.valueOf(System.identityHashCode(mController)).equals(args);
    }

    void startLoading() {
        // It is reset before the request, so isLoaded is false while a new ad is on its way, even
        // if an older view is still on screen.
        mLoaded = false;
        if (mListener != null) {
            mListener.adControllerWillLoadAd(mController);
        }
        OXMManagersResolver managers = OXMManagersResolver.getInstance();
        // The orientation is read once here and captured, so the answer is shown in the
        // orientation its ad unit was chosen for, even if the device has turned in the meantime.
        final boolean landscape = managers.getDeviceManager().getDeviceOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        OXMAdCallParams params = new OXMAdCallParams(landscape ? mLandscapeAdUnitId : mPortraitAdUnitId,
                managers.getNetworkManager().getConnectionType());
        String url = "http://" + mDomain + AD_REQUEST_PATH + "?" + params.getQueryString();
        OXMUtils.log(this, String.format(OXMUtils.getLogMessage("requesting_ad"), url));

        final OXMHttpGetAsyncTask request = new OXMHttpGetAsyncTask(mHttpClient);
        // Storing the new request makes any earlier one stale. Its callbacks then fail the request
        // == mRequest test and do nothing.
        mRequest = request;
        request.setResponseListener(new OXMBaseAsyncTask.ResponseListener<OXMHttpGetAsyncTask.Result>() {
            public void success(OXMHttpGetAsyncTask.Result response) {
                // mRequest is cleared before the ad is shown, so a later stopLoading has nothing
                // left to drop for this answer.
                if (request == mRequest) {
                    mRequest = null;
                    try {
                        showAd(parseAd(response.body), landscape ? OXMAdViewFactory.OXMViewOrientation.LANDSCAPE
                                : OXMAdViewFactory.OXMViewOrientation.PORTRAIT);
                    } catch (JSONException e) {
                        failedToReceiveAd(e);
                    }
                }
            }

            public void failed(Exception e) {
                if (request == mRequest) {
                    mRequest = null;
                    failedToReceiveAd(e);
                }
            }
        });
        request.execute(url);
    }

    static OXMAd parseAd(String answer) throws JSONException {
        JSONObject ad = new JSONObject(answer);
        // impression and click are optional and become null when absent. The other four keys are
        // required, and a missing one throws JSONException.
        return new OXMAdImpl(ad.getString("id"), ad.getString("html"), ad.getInt("width"), ad.getInt("height"),
                ad.optString("impression", null), ad.optString("click", null));
    }

    /**
     * Serves both network failures and parse failures, and tells the listener only when one is
     * set.
     */
    private void failedToReceiveAd(Exception e) {
        OXMUtils.log(this, String.format(OXMUtils.getLogMessage("no_ad"), e));
        if (mListener != null) {
            mListener.adControllerDidFailToReceiveAdWithError(mController, e);
        }
    }

    private void showAd(OXMAd ad, OXMAdViewFactory.OXMViewOrientation orientation) {
        // The old view is disposed before the new one is made, so each core holds at most one view
        // at a time.
        if (mAdBannerView != null) {
            mAdBannerView.dispose();
        }
        // INLINE maps to "inline", and every other controller type maps to "interstitial".
        String placementType = mController.getControllerType() == OXMAdBaseController.OXMAdControllerType.INLINE
                ? "inline" : "interstitial";
        mAdBannerView = OXMAdViewFactory.getInstance().createNewView(mController.getActivity(), placementType,
                mController, orientation);
        // Binding comes before setAd and loadAd, so the view can report adViewDidLoad and errors
        // to this core from the start.
        mController.bindToView(mAdBannerView);
        mAdBannerView.setAd(ad);
        mAdBannerView.loadAd();
    }

    void stopLoading() {
        // This only forgets the request. The HTTP task keeps running, and its answer is ignored by
        // the identity check.
        mRequest = null;
    }

    void dispose() {
        mRequest = null;
        if (mAdBannerView != null) {
            mAdBannerView.dispose();
        }
        // After this the shared client's connections are shut down, for the ad request and
        // tracking hits alike.
        mHttpClient.getConnectionManager().shutdown();
    }

    /**
     * The single listener that bindToView gives to every view of this core. Views also use
     * getController and isCurrentControllerEvent to pick out their own controller's events.
     */
    private final OXMAdViewEventsListener mAdViewEventsListener = new OXMAdViewEventsListener() {
        public void adViewDidLoad() {
            mLoaded = true;
            if (mListener != null) {
                mListener.adControllerDidLoadAd(mController);
            }
        }

        public void adViewNonCriticalError(OXMError error) {
            if (mListener != null) {
                mListener.adControllerDidFailWithNonCriticalError(mController, error);
            }
        }

        public void adViewOnTrackingEvent(String type, String url) {
            OXMUtils.log(this, String.format(OXMUtils.getLogMessage("tracking"), type, url));
            // No response listener is set, so the tracking answer is never looked at and a failed
            // hit goes unreported.
            new OXMHttpGetAsyncTask(mHttpClient).execute(url);
        }

        public boolean isCurrentControllerEvent(OXMEvent event) {
            return OXMAdControllerCore.this.isCurrentControllerEvent(event);
        }

        public void adViewOnRemove(OXMAdBannerView view) {
            // Only the current view clears the field. A view that showAd already replaced, and
            // that reports its removal later, leaves the new view in place.
            if (view == mAdBannerView) {
                mAdBannerView = null;
            }
        }

        public boolean adViewActionShouldBegin(String action, boolean willLeaveApp) {
            // With no application listener set, every action may begin.
            return mListener == null || mListener.adControllerActionShouldBegin(mController, willLeaveApp);
        }

        public void adViewActionUnableToBegin(String action) {
            if (mListener != null) {
                mListener.adControllerActionUnableToBegin(mController);
            }
        }

        public void adViewActionDidFinish(String action) {
            if (mListener != null) {
                mListener.adControllerActionDidFinish(mController);
            }
        }

        public OXMAdBaseController getController() {
            return mController;
        }
    };

    OXMAdViewEventsListener getAdViewEventsListener() {
        return mAdViewEventsListener;
    }
}
