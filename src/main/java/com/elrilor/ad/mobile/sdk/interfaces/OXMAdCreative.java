/*
 * A creative's size in pixels together with its impression and click tracking URLs.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import java.io.Serializable;

/**
 * One creative of an ad: its size in pixels and its tracking URLs.
 */
public interface OXMAdCreative extends Serializable {

    int getWidth();

    int getHeight();

    OXMAdTracking getTracking();
}
