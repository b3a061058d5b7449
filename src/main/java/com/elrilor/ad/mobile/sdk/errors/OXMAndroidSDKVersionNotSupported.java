/*
 * Thrown by OXMAdBaseController's constructor when Build.VERSION.SDK_INT is below its minimum
 * level.
 */
package com.elrilor.ad.mobile.sdk.errors;

/**
 * The device runs an Android version older than the SDK needs.
 */
public class OXMAndroidSDKVersionNotSupported extends OXMError {

    public OXMAndroidSDKVersionNotSupported(String message) {
        super(message);
    }
}
