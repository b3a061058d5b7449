/*
 * An OXMError subclass that adds nothing beyond its own type.
 */
package com.elrilor.ad.mobile.sdk.errors;

/**
 * An error with no more particular type, e.g. a click URL that could not be followed.
 */
public class OXMUnknownError extends OXMError {

    public OXMUnknownError(String message) {
        super(message);
    }
}
