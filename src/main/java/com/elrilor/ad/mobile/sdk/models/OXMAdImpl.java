/*
 * Model of one fetched ad: its id, its markup and exactly one creative, built in the constructor,
 * whose tracking holds the impression and click URLs. Creative and Tracking are package-private,
 * so outside code reaches them only through the OXMAdCreative and OXMAdTracking interfaces.
 */
package com.elrilor.ad.mobile.sdk.models;

import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdCreative;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdTracking;

import java.util.Vector;

/**
 * An ad with one creative: its HTML, size, and impression and click URLs.
 */
public class OXMAdImpl implements OXMAd {
    private final String mAdId;
    private final String mHTML;
    /**
     * Holds exactly one element after construction. getCreatives() returns this same Vector, so a
     * caller that changes the list changes the ad.
     */
    private final Vector<OXMAdCreative> mCreatives = new Vector<OXMAdCreative>();

    public OXMAdImpl(String adId, String html, int width, int height, String impressionURL, String clickURL) {
        mAdId = adId;
        mHTML = html;
        // Width, height and both URLs are kept exactly as passed, nulls included, as with the
        // MRAID ad the view test builds with null URLs.
        mCreatives.add(new Creative(width, height, new Tracking(impressionURL, clickURL)));
    }

    public String getAdId() {
        return mAdId;
    }

    public String getHTML() {
        return mHTML;
    }

    public Vector<OXMAdCreative> getCreatives() {
        return mCreatives;
    }

    static class Creative implements OXMAdCreative {
        private final int mWidth;
        private final int mHeight;
        private final OXMAdTracking mTracking;

        Creative(int width, int height, OXMAdTracking tracking) {
            mWidth = width;
            mHeight = height;
            mTracking = tracking;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public OXMAdTracking getTracking() {
            return mTracking;
        }
    }

    static class Tracking implements OXMAdTracking {
        private final String mImpressionURL;
        private final String mClickURL;

        Tracking(String impressionURL, String clickURL) {
            mImpressionURL = impressionURL;
            mClickURL = clickURL;
        }

        public String getImpressionURL() {
            return mImpressionURL;
        }

        public String getClickURL() {
            return mClickURL;
        }
    }
}
