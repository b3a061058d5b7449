/*
 * Answers device questions for the SDK from the Context given to init: screen state and size,
 * orientation, carrier and several device identifiers. Identifiers that depend on a permission
 * check it first and return null when it is missing. getOpenUDID is the only method that writes.
 * On its first call it creates a random UUID and stores it in the default shared preferences, so
 * later calls return the same value. Every method goes through getContext(), so none may be called
 * before init or after dispose.
 */
package com.elrilor.ad.mobile.sdk.managers;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elrilor.ad.mobile.sdk.OXMUtils;
import com.elrilor.ad.mobile.sdk.interfaces.OXMDeviceManager;

import java.util.UUID;

/**
 * Device facts read from the context's system services; an identifier whose permission the app lacks is null.
 */
class OXMDeviceManagerImpl extends OXMBaseManager implements OXMDeviceManager {
    /**
     * The preference key under which getOpenUDID keeps its generated id.
     */
    private static final String PREF_OPEN_UDID = "openx_openudid";

    @Override
    public boolean isScreenLocked() {
        return ((KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    @Override
    public boolean isScreenOn() {
        return ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    @Override
    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean isPermissionGranted(String permission) {
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getDeviceId() {
        try {
            // SecurityException is also caught, so a permission refused at call time still gives
            // null instead of an exception.
            return isPermissionGranted(Manifest.permission.READ_PHONE_STATE) ? getTelephonyManager().getDeviceId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String getDeviceMacAddress() {
        if (!isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing connection info gives null rather than an exception.
        return wifi.getConnectionInfo() != null ? wifi.getConnectionInfo().getMacAddress() : null;
    }

    /**
     * @return SHA1 of the ANDROID_ID
     */
    @Override
    public String getODIN1() {
        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A device that reports no ANDROID_ID gives null instead of a hash.
        return androidId != null ? OXMUtils.generateSHA1(androidId) : null;
    }

    /**
     * @return a random id, made once and kept in the preferences
     */
    @Override
    public String getOpenUDID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String id = prefs.getString(PREF_OPEN_UDID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString(PREF_OPEN_UDID, id).commit();
        }
        return id;
    }

    @Override
    public String getCarrier() {
        return getTelephonyManager().getNetworkOperatorName();
    }

    /**
     * @return Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
     */
    @Override
    public int getDeviceOrientation() {
        return getContext().getResources().getConfiguration().orientation;
    }
}
