/*
 * A registry of live controllers. OXMAdBaseController registers in its constructor and unregisters
 * in dispose, using the same identity-hash key both times.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;

/**
 * Keeps the live controllers by key (System.identityHashCode of the controller), so a window can find the controller
 * of the ad it shows.
 */
public interface OXMControllersManager {

    void registerController(Integer key, OXMAdBaseController controller);

    void unregisterController(Integer key);

    OXMAdBaseController getController(Integer key);
}
