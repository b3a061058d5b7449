/*
 * Gives the connection type that OXMAdControllerCore puts into each ad request as "cnt".
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.OXMAdCallParams;

/**
 * Reports how the device is connected.
 */
public interface OXMNetworkManager {

    OXMAdCallParams.OXMConnectionType getConnectionType();
}
