/*
 * Reports the current connection type for ad requests by asking Android's ConnectivityManager
 * about the active network. init fetches the ConnectivityManager from the context once the base
 * manager is initialised, and getConnectionType depends on that call. Before init succeeds it
 * answers OFFLINE. A connected active network maps to CELL when it is a mobile type and to WIFI
 * otherwise, so any non-mobile link, such as Ethernet, also counts as WIFI.
 */
package com.elrilor.ad.mobile.sdk.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.elrilor.ad.mobile.sdk.OXMAdCallParams;
import com.elrilor.ad.mobile.sdk.interfaces.OXMNetworkManager;

class OXMNetworkManagerImpl extends OXMBaseManager implements OXMNetworkManager {

    /**
     * Stays null until init succeeds, and isInit guards its use.
     */
    private ConnectivityManager mConnectivityManager;

    private ConnectivityManager getConnectivityManager() {
        return mConnectivityManager;
    }

    private void setConnectivityManager(ConnectivityManager connectivityManager) {
        this.mConnectivityManager = connectivityManager;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (super.isInit()) {
            // get the ConnectivityManager
            setConnectivityManager((ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE));
        }
    }

    @Override
    public OXMAdCallParams.OXMConnectionType getConnectionType() {

        // OFFLINE is the answer when the manager is not initialised, there is no active network,
        // or the network is not connected.
        OXMAdCallParams.OXMConnectionType result = OXMAdCallParams.OXMConnectionType.OFFLINE;

        if (isInit()) {

            NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when there is no default network.
            if (info != null) {

                int netType = info.getType();

                if (info.isConnected()) {
                    // From FROYO (API 8) onward, the DUN, HIPRI, MMS and SUPL mobile types also
                    // count as cellular, so an active MMS connection gives CELL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                        boolean isMobile = netType == ConnectivityManager.TYPE_MOBILE
                                || netType == ConnectivityManager.TYPE_MOBILE_DUN
                                || netType == ConnectivityManager.TYPE_MOBILE_HIPRI
                                || netType == ConnectivityManager.TYPE_MOBILE_MMS
                                || netType == ConnectivityManager.TYPE_MOBILE_SUPL;
    
                        if (isMobile) {
                            result = OXMAdCallParams.OXMConnectionType.CELL;
                        } else {
                            result = OXMAdCallParams.OXMConnectionType.WIFI;
                        }

                    } else {
                        // Earlier releases test only TYPE_MOBILE, and every other connected type
                        // becomes WIFI.
                        if (netType == ConnectivityManager.TYPE_MOBILE) {
                            result = OXMAdCallParams.OXMConnectionType.CELL;
                        } else {
                            result = OXMAdCallParams.OXMConnectionType.WIFI;
                        }
                    }
                }
            }

        }

        return result;
    }
}
