/*
 * Keeps one process-wide set of the SDK's four managers, and the context they were made with,
 * behind getInstance(). prepare() must run before any getter is used: until then every getter
 * returns null. prepare() also stores the context's display density in OXMUtils.density. dispose()
 * takes the managers down in the reverse of their creation order and drops the context. It leaves
 * the manager fields set, so the getters still return the disposed objects until the next
 * prepare().
 */
package com.elrilor.ad.mobile.sdk.managers;

import android.content.Context;

import com.elrilor.ad.mobile.sdk.OXMUtils;
import com.elrilor.ad.mobile.sdk.interfaces.OXMControllersManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMDeviceManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMNetworkManager;

/**
 * Holds the SDK's managers, made by prepare() for the activity that hosts the ads.
 */
public final class OXMManagersResolver {
    /**
     * Built eagerly when the class loads, so getInstance() needs no locking, and the private
     * constructor keeps it the only instance.
     */
    private static final OXMManagersResolver sInstance = new OXMManagersResolver();

    public static OXMManagersResolver getInstance() {
        return sInstance;
    }

    private Context mContext;
    private OXMEventsManagerImpl mEventsManager;
    private OXMDeviceManagerImpl mDeviceManager;
    private OXMNetworkManagerImpl mNetworkManager;
    private OXMControllersManagerImpl mControllersManager;

    private OXMManagersResolver() {
    }

    /**
     * Makes and initialises the managers; call it before any controller is made.
     */
    public void prepare(Context context) {
        mContext = context;
        // This is a static field, so every reader sees the density of the context most recently
        // passed here.
        OXMUtils.density = context.getResources().getDisplayMetrics().density;
        mEventsManager = new OXMEventsManagerImpl();
        mEventsManager.init(context);
        mDeviceManager = new OXMDeviceManagerImpl();
        mDeviceManager.init(context);
        mNetworkManager = new OXMNetworkManagerImpl();
        mNetworkManager.init(context);
        mControllersManager = new OXMControllersManagerImpl();
        mControllersManager.init(context);
    }

    /**
     * Disposes the controllers first: they unregister through the events manager, which is disposed last.
     */
    public void dispose() {
        // Needs an earlier prepare(): before it, this field is still null and the call throws a
        // NullPointerException.
        mControllersManager.dispose();
        mNetworkManager.dispose();
        mDeviceManager.dispose();
        mEventsManager.dispose();
        mContext = null;
    }

    public Context getContext() {
        return mContext;
    }

    public OXMEventsManager getEventsManager() {
        return mEventsManager;
    }

    public OXMDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    public OXMNetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    public OXMControllersManager getControllersManager() {
        return mControllersManager;
    }
}
