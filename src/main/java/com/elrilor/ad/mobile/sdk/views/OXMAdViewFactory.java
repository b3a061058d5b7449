/*
 * Single shared factory that builds OXMAdBannerViewImpl views and hands them out as
 * OXMAdBannerView, so callers don't depend on the concrete class. The eager instance and the
 * private constructor keep it the only factory.
 */
package com.elrilor.ad.mobile.sdk.views;

import android.content.Context;

import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;

/**
 * Makes the views that show ads.
 */
public final class OXMAdViewFactory {
    /** The orientations an ad view is shown in. */
    public enum OXMViewOrientation { UNDEFINED, PORTRAIT, LANDSCAPE, BOTH }

    private static final OXMAdViewFactory sInstance = new OXMAdViewFactory();

    public static OXMAdViewFactory getInstance() {
        return sInstance;
    }

    private OXMAdViewFactory() {
    }

    /**
     * @param context the activity the view is shown in (it starts the SDK's windows)
     * @param placementType "inline" or "interstitial"
     * @param creator the object that makes the view: its controller, or the OXMAdBrowser showing it
     */
    public OXMAdBannerView createNewView(Context context, String placementType, Object creator,
            OXMViewOrientation allowableOrientations) {
        // All four arguments go to the view unchanged; the view test passes a null creator.
        return new OXMAdBannerViewImpl(context, placementType, creator, allowableOrientations);
    }
}
