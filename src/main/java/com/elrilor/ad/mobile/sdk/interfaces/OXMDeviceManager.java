/*
 * Declares queries about the device: screen lock and power state, screen size and orientation,
 * permission checks, carrier and several device identifiers, each returned as a String, int or
 * boolean.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

public interface OXMDeviceManager {

    public abstract boolean isScreenLocked();

    public abstract boolean isScreenOn();

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract boolean isPermissionGranted(String permission);

    public abstract String getDeviceId();

    public abstract String getDeviceMacAddress();

    public abstract String getODIN1();

    public abstract String getOpenUDID();

    public abstract String getCarrier();

    public abstract int getDeviceOrientation();

}
