/*
 * Base of the public ad controllers. It rejects devices below the minimum API level, creates the
 * OXMAdControllerCore that does the loading, and registers itself with the controllers manager so
 * that windows can find it by its identity hash. Most public methods delegate to the core.
 * Subclasses supply the controller type, which the core turns into the placement type of the view.
 * dispose removes the registration and then disposes the core.
 */
package com.elrilor.ad.mobile.sdk.controllers;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.elrilor.ad.mobile.sdk.errors.OXMAndroidSDKVersionNotSupported;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

/**
 * A controller loads ads from the ad server at its domain into views for the activity that hosts it. It registers
 * itself with the controllers manager under System.identityHashCode(this), the ControllerUID that its views pass on.
 */
public abstract class OXMAdBaseController {
    public enum OXMAdControllerType { INLINE, INTERSTITIAL }

    /** The oldest Android API level the SDK runs on. */
    private static final int MIN_SDK_VERSION = Build.VERSION_CODES.FROYO;

    private final Activity mActivity;
    private final OXMAdControllerCore mCore;

    /**
     * @param act Activity that hosts the controller
     * @param domain the ad server's host, with ":port" if not 80
     * @throws OXMAndroidSDKVersionNotSupported below MIN_SDK_VERSION
     */
    protected OXMAdBaseController(Activity act, String domain) throws OXMAndroidSDKVersionNotSupported {
        // The check runs before any field is set or any registration is made, so a rejected device
        // leaves nothing behind in the controllers manager.
        if (Build.VERSION.SDK_INT < MIN_SDK_VERSION) {
            throw new OXMAndroidSDKVersionNotSupported("Android API level " + Build.VERSION.SDK_INT + " < " + MIN_SDK_VERSION);
        }
        mActivity = act;
        mCore = new OXMAdControllerCore(this, domain);
        // The key is the same identity hash that OXMAdControllerCore.isCurrentControllerEvent
        // compares with an event's "ControllerUID".
        OXMManagersResolver.getInstance().getControllersManager().registerController(System.identityHashCode(this), this);
    }

    protected OXMAdControllerCore getCore() {
        return mCore;
    }

    Activity getActivity() {
        return mActivity;
    }

    public void startLoading() {
        getCore().startLoading();
    }

    /**
     * Drops the answer of a request still under way.
     */
    public void stopLoading() {
        getCore().stopLoading();
    }

    /**
     * @return whether the ad of the last startLoading() has loaded in its view
     */
    public boolean isLoaded() {
        return getCore().isLoaded();
    }

    /**
     * Lets the view report its events to this controller.
     */
    public void bindToView(OXMAdBannerView view) {
        view.setAdViewEventsListener(getCore().getAdViewEventsListener());
    }

    public void queueUIThreadTask(Runnable task) {
        // Activity.runOnUiThread runs the task at once when called on the UI thread and otherwise
        // posts it to that thread.
        mActivity.runOnUiThread(task);
    }

    public int getStatusBarHeight() {
        // The top edge of the window's visible display frame, in pixels, is taken as the status
        // bar height.
        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public abstract OXMAdControllerType getControllerType();

    public void dispose() {
        // Unregistering removes the key that windows look up. The core then disposes its view and
        // shuts down its HTTP client.
        OXMManagersResolver.getInstance().getControllersManager().unregisterController(System.identityHashCode(this));
        getCore().dispose();
    }
}
