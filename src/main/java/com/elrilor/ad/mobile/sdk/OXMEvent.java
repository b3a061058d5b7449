/*
 * An immutable event holding a type, a sender and an untyped argument, which OXMEventsManager
 * delivers to the listeners of that type. Receivers cast getArgs according to the type, as the
 * enum comment lists.
 */
package com.elrilor.ad.mobile.sdk;

/**
 * An event sent through the events manager: its type, the object that sent it, and arguments whose shape depends on
 * the type.
 */
public class OXMEvent {
    /**
     * LOG carries a String; ACTION_HAS_DONE and INTERSTITIAL_WINDOW_CLOSED a Hashtable with "ControllerUID";
     * ACTION_HAS_BEGAN the controller; CLOSE_ACTIVE_INTERNAL_WINDOW the creator of the view, or null;
     * CONFIGURATION_CHANGED an OXMAdViewFactory.OXMViewOrientation.
     */
    public enum OXMEventType {
        LOG, ACTION_HAS_BEGAN, ACTION_HAS_DONE, INTERSTITIAL_WINDOW_CLOSED, CONFIGURATION_CHANGED,
        CLOSE_ACTIVE_INTERNAL_WINDOW
    }

    private final OXMEventType mType;
    private final Object mSender;
    private final Object mArgs;

    public OXMEvent(OXMEventType type, Object sender, Object args) {
        mType = type;
        mSender = sender;
        mArgs = args;
    }

    public OXMEventType getType() {
        return mType;
    }

    public Object getSender() {
        return mSender;
    }

    /**
     * The result may be null. For CLOSE_ACTIVE_INTERNAL_WINDOW, OXMBrowserControls treats null as
     * addressed to every window.
     */
    public Object getArgs() {
        return mArgs;
    }
}
