/*
 * The base checked exception of the SDK, which keeps only a message.
 */
package com.elrilor.ad.mobile.sdk.errors;

/**
 * An error of the SDK.
 */
public class OXMError extends Exception {

    public OXMError(String message) {
        super(message);
    }
}
