/*
 * Holds the Context a manager needs. isInit is true from init until dispose, which drops the
 * context reference, and init may be called again to replace it.
 */
package com.elrilor.ad.mobile.sdk.managers;

import android.content.Context;

/**
 * A manager of the SDK: initialised with the context it works in, until disposed.
 */
class OXMBaseManager {
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public boolean isInit() {
        return mContext != null;
    }

    protected Context getContext() {
        return mContext;
    }

    public void dispose() {
        mContext = null;
    }
}
