package com.elrilor.ad.mobile.sdk.controllers;

import android.app.Activity;

import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.errors.OXMAndroidSDKVersionNotSupported;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdInterstitialControllerEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

/**
 * Start class to recover an advertisement to an OpenX server and display it to the user with an interstitial mode.
 */

public final class OXMAdInterstitialController extends OXMAdBaseController {
    /**
     * Listener notified when the interstitial window is closed.
     */
    private OXMEventListener mInterstitialWindowClosedListener;
    /**
     * Indicates whether ad loading has finished
     */
    private boolean mFullyLoaded;
    /**
     * Sets mFullyLoaded value.
     * @param fullyLoaded will be assigned.
     */
    private void setIsFullyLoaded(boolean fullyLoaded) {
        mFullyLoaded = fullyLoaded;
    }
    /**
     * Get the value of mFullyLoaded.
     * @return mFullyLoaded.
     */
    private boolean getIsFullyLoaded() {return mFullyLoaded;}

    /**
     * Indicates if it's scaled for density adj.
     */
    private boolean densityScalingEnabled;

    /**
     * Constructor setting the activity that hosts it and the domain.
     * @param act Activity that hosts the controller
     * @param domain publisher domain
     * @throws OXMAndroidSDKVersionNotSupported If the Android device does not meet the minimum API level
     */
    public OXMAdInterstitialController(Activity act, String domain) throws OXMAndroidSDKVersionNotSupported {
        // The superclass constructor runs first, so getCore() is already available to the listener
        // defined below.
        super(act, domain);
        final OXMEventsManager eventsManagerInstance = OXMManagersResolver.getInstance().getEventsManager();
        //Whenever you close the open Interstitial window must generate a notification of this event.
        OXMEventListener inerstitialWindowClosedListener = new OXMEventListener(){
            @Override
            public void onPerform(OXMEvent eventObject) {
                // The events manager is shared, so the listener only reacts to close events that
                // belong to this controller.
                if (getCore().isCurrentControllerEvent(eventObject)) {
                    // Only listeners wrapped by setAdControllerEventsListener receive the unload
                    // callback; a listener set any other way is skipped.
                    if (getCore().getAdControllerEventsListener() != null && getCore().getAdControllerEventsListener() instanceof OXMAdInterstitialControllerEventsInterceptor) {
                        ((OXMAdInterstitialControllerEventsInterceptor) getCore().getAdControllerEventsListener()).adControllerInterstitialDidUnloadAd(OXMAdInterstitialController.this);
                    }
                }
            }
        };
        // The reference is kept so that dispose() can unregister the same instance.
        setInterstitialWindowClosedListener(inerstitialWindowClosedListener);
        eventsManagerInstance.registerEventListener(OXMEvent.OXMEventType.INTERSTITIAL_WINDOW_CLOSED, inerstitialWindowClosedListener);
    }
    private void setInterstitialWindowClosedListener(OXMEventListener listener) { mInterstitialWindowClosedListener = listener; }
    private OXMEventListener getInterstitialWindowClosedListener() { return mInterstitialWindowClosedListener; }

    /**
     *Fills internal attributes with the unique id of the ad unit.
     * @param publisherAdUnitId Unique id given the publisher ad unit you want to show in the application.
     * @param libraryAdUnitId Unique id assigned by OpenX for setting the ad unit.
     */
    public void initForAdUnitIds(long publisherAdUnitId ,long libraryAdUnitId){ getCore().initForAdUnitIds(publisherAdUnitId, libraryAdUnitId); }

    /**
     * Sets up the controller events handler structure of ad OXMAdInterstitialControllerEventsListener type.
     * @param adControllerEventsListener structure with the events handler.
     */
    public void setAdControllerEventsListener(OXMAdInterstitialControllerEventsListener adControllerEventsListener) {
        // Wraps the caller's listener so that interstitial-specific callbacks can be added on top
        // of the base ones.
        getCore().setAdControllerEventsListener(new OXMAdInterstitialControllerEventsInterceptor(adControllerEventsListener) {
            @Override
            public void adControllerDidLoadAd(OXMAdBaseController controller) {
                super.adControllerDidLoadAd(controller);
                // adControllerDidLoadAd may fire more than once per load; the flag makes the
                // interstitial load callback fire at most once until startLoading resets it.
                if (!getIsFullyLoaded()){
                    setIsFullyLoaded(true);
                    if (getCore().getAdControllerEventsListener() != null) {
                        ((OXMAdInterstitialControllerEventsInterceptor) getCore().getAdControllerEventsListener()).adControllerInterstitialDidLoadAd(OXMAdInterstitialController.this);
                    }
                }
            }
        });
    }

    /**
     * Function which is to begin the loading of the ad.
     */
    @Override
    public void startLoading() {
        // The flag is cleared before loading starts so that the next load can report completion
        // again.
        setIsFullyLoaded(false);
        super.startLoading();
    }

    /**
     * It gets the OXMAdBannerView object associated with the controller.
     * @return The OXMAdBannerView object associated with the controller.
     */
    public OXMAdBannerView getAdBannerView() { return getCore().getAdBannerView(); }

    /**
     * Method that returns a constant that identifies the type of ad controller.
     * @return Constant that identifies the type of ad controller.
     */
    @Override
    public OXMAdControllerType getControllerType() {
        return OXMAdControllerType.INTERSTITIAL;
    }

    /**
     * Releases the objects associated with this controller to reduce memory overhead.
     */
    @Override()
    public void dispose() {
        // Unregisters before the superclass releases the core, so a late close event cannot reach
        // a disposed controller.
        final OXMEventsManager eventsManagerInstance = OXMManagersResolver.getInstance().getEventsManager();
        //Removes the events manager listener to the open window Interstistial of the openX SDK.
        eventsManagerInstance.unregisterEventListener(OXMEvent.OXMEventType.INTERSTITIAL_WINDOW_CLOSED, getInterstitialWindowClosedListener());
        super.dispose();
    }

    /**
     * Shows a modal ad interstitial
     */
    public void showInterstitialModalAd() {
        final OXMAdBannerView view = getAdBannerView();
        if (view != null) {
            // The scaling setting is copied to the view on every show, so changes made after
            // loading still take effect.
            view.setDensityScalingEnabled(isDensityScalingEnabled());
            view.showInterstitialModalAd();
        }
    }
    
    public boolean isDensityScalingEnabled() {
        return densityScalingEnabled;
    }

    public void setDensityScalingEnabled(boolean densityScalingEnabled) {
        this.densityScalingEnabled = densityScalingEnabled;
    }

}
