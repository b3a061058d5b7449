/*
 * The single callback through which OXMEventsManager delivers an event to a listener.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.OXMEvent;

/**
 * Receives the events of the types it is registered for with the events manager.
 */
public interface OXMEventListener {

    void onPerform(OXMEvent event);
}
