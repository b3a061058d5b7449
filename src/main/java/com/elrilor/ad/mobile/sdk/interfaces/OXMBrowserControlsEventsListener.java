/*
 * Lets OXMBrowserControls drive the window it sits in: navigation, reload, close, and the history
 * state that enables Back and Forward.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

/**
 * What the browser's control panel asks of the window it sits in.
 */
public interface OXMBrowserControlsEventsListener {

    /** The window is closed because its view's creator opens another one. */
    void setCreatorOfView(Object creator);

    void onRelaod();

    void onGoForward();

    void onGoBack();

    String getCurrentURL();

    void closeBrowser();

    boolean canGoForward();

    boolean canGoBack();
}
