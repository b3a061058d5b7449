/*
 * A creative's impression and click URLs, which views request through adViewOnTrackingEvent.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import java.io.Serializable;

/**
 * The URLs that count a creative's impression and its clicks.
 */
public interface OXMAdTracking extends Serializable {

    String getImpressionURL();

    String getClickURL();
}
