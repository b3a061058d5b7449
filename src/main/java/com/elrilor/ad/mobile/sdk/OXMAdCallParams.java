/*
 * Builds the query string of one ad request from an ad unit id and a connection type, and
 * OXMAdControllerCore appends it after "?" to the request URL.
 */
package com.elrilor.ad.mobile.sdk;

import android.net.Uri;

/**
 * The parameters of an ad call, as the query string of the ad request.
 */
public final class OXMAdCallParams {
    public enum OXMConnectionType { OFFLINE, CELL, WIFI }

    private final long mAdUnitId;
    private final OXMConnectionType mConnectionType;

    public OXMAdCallParams(long adUnitId, OXMConnectionType connectionType) {
        mAdUnitId = adUnitId;
        mConnectionType = connectionType;
    }

    /**
     * @return "auid=..&af=..&sp=..&cnt=..": the ad unit id, the defaults of OXMDefaults and the connection type.
     */
    public String getQueryString() {
        // Only the two default strings go through Uri.encode, because the id is a long and the
        // enum name is only lowercased. For example, WIFI gives "cnt=wifi".
        return "auid=" + mAdUnitId + "&af=" + Uri.encode(OXMDefaults.AF_PARAM_DEFAULT)
                + "&sp=" + Uri.encode(OXMDefaults.SP_PARAM_DEFAULT) + "&cnt=" + mConnectionType.name().toLowerCase();
    }
}
