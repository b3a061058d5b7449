/*
 * Keeps one list of listeners per event type and calls them in registration order when an event of
 * that type is fired. The lists are CopyOnWriteArrayList, so fireEvent iterates a snapshot without
 * holding a lock. Only list creation and dispose are synchronized.
 */
package com.elrilor.ad.mobile.sdk.managers;

import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;

import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners by event type. An event goes to the listeners registered when it is fired; they may unregister
 * themselves or others meanwhile.
 */
class OXMEventsManagerImpl extends OXMBaseManager implements OXMEventsManager {
    private final EnumMap<OXMEvent.OXMEventType, List<OXMEventListener>> mListeners =
            new EnumMap<OXMEvent.OXMEventType, List<OXMEventListener>>(OXMEvent.OXMEventType.class);

    private synchronized List<OXMEventListener> getListeners(OXMEvent.OXMEventType type) {
        List<OXMEventListener> listeners = mListeners.get(type);
        if (listeners == null) {
            // A list is created on the first register, unregister or fire for a type, so every
            // type has a list from then on.
            listeners = new CopyOnWriteArrayList<OXMEventListener>();
            mListeners.put(type, listeners);
        }
        return listeners;
    }

    @Override
    public void registerEventListener(OXMEvent.OXMEventType type, OXMEventListener listener) {
        getListeners(type).add(listener);
    }

    @Override
    public void unregisterEventListener(OXMEvent.OXMEventType type, OXMEventListener listener) {
        getListeners(type).remove(listener);
    }

    @Override
    public void fireEvent(OXMEvent event) {
        for (OXMEventListener listener : getListeners(event.getType())) {
            listener.onPerform(event);
        }
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        // Drops every registration, and a later register starts a fresh list.
        mListeners.clear();
    }
}
