/*
 * Contract for reporting screen views and category, action, label and value events.
 */
package com.sytera.core;

public interface AnalyticsControl {


    public void sendScreenView(String view);

    public void trackEvent(final String category, final String eventAction, final String eventLabel, final long value);



}
