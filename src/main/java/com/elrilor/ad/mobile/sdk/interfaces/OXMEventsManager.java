/*
 * A publish-subscribe hub for OXMEvent: listeners register per type, and fireEvent calls each of
 * them with the event.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.OXMEvent;

/**
 * Sends each fired event to the listeners registered for its type, on the caller's thread.
 */
public interface OXMEventsManager {

    void registerEventListener(OXMEvent.OXMEventType type, OXMEventListener listener);

    void unregisterEventListener(OXMEvent.OXMEventType type, OXMEventListener listener);

    void fireEvent(OXMEvent event);
}
