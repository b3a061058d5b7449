/*
 * Loads and shows a full-screen interstitial ad through the ad SDK, choosing ad unit ids by screen
 * size. The caller sets the six public ids, then calls loadInterstitial, which builds the
 * controller on first use and starts loading. The SDK reports back through the listener, which
 * shows the ad once it is loaded. activateLogging adds verbose logs and SDK log forwarding, and
 * dispose releases the shared managers resolver.
 */
package com.renlanix.interstitialloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdInterstitialController;
import com.elrilor.ad.mobile.sdk.errors.OXMAndroidSDKVersionNotSupported;
import com.elrilor.ad.mobile.sdk.errors.OXMError;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdInterstitialControllerEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

public class InterstitialLoader {
	private static final String TAG = "InterstitialLoader";

	private static final String DOMAIN = "ad.adhost.example";

	/** System property naming another ad server (host:port), e.g. the local stand-in; DOMAIN when unset. */
	static final String DOMAIN_PROPERTY = "interstitialloader.domain";

	/**
	 * Set only by activateLogging and never cleared, so verbose logging stays on for the rest of
	 * this object's life.
	 */
	private boolean logging = false;

	private Activity activity;

	/**
	 * Built on first use and reused afterwards; stays null while construction fails.
	 */
	private OXMAdInterstitialController interstitialController;

	/**
	 * Ad unit ids for each size tier. Zero means unset, and such a tier is skipped by getAUIDs,
	 * except the smallest one, which is used as the fallback. These must be set before the first
	 * loadInterstitial, because the ids are read only when the controller is built.
	 */
	public int portrait_320x480 = 0;
	public int portrait_480x800 = 0;
	public int portrait_640x960 = 0;
	public int landscape_480x320 = 0;
	public int landscape_800x480 = 0;
	public int landscape_960x640 = 0;

	public InterstitialLoader(Activity activity) {
		this.activity = activity;
		setupOMX();
	}

	private void setupOMX() {
		OXMManagersResolver.getInstance().prepare(activity);
	}

	/**
	 * Does nothing when the controller cannot be built, for example on an unsupported Android SDK
	 * version.
	 */
	public void loadInterstitial() {
		OXMAdInterstitialController controler = getInterstitialController();
		if (null == controler) {
			return;
		}

		// Density scaling is turned off before every load, not just the first one.
		controler.setDensityScalingEnabled(false);
		
		controler.startLoading();
	}

	/**
	 * Each call registers another listener object, so repeated calls can forward each SDK log
	 * message more than once. The log argument is cast to String, so a non-String argument would
	 * throw.
	 */
	public void activateLogging() {
		this.logging = true;
		OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
		eventsManager.registerEventListener(OXMEvent.OXMEventType.LOG, new OXMEventListener() {

			@Override
			public void onPerform(OXMEvent event) {
				String msg = (String) event.getArgs();
				Log.v("OXM Log", msg);
			}
		});
	}

	private OXMAdInterstitialController getInterstitialController() {
		if (logging) {
			Log.v(TAG, "++OXMAdInterstitialController()");
		}
		if (null == interstitialController) {
			try {
				interstitialController = new OXMAdInterstitialController(activity, System.getProperty(DOMAIN_PROPERTY, DOMAIN));
			} catch (OXMAndroidSDKVersionNotSupported e) {
				e.printStackTrace();
				// The field stays null, so the next loadInterstitial tries to build the controller
				// again.
				return null;
			}
			// Reached only when the constructor succeeded, so the controller is set here.
			interstitialController.setAdControllerEventsListener(new OXMAdInterstitialControllerEventsListener() {

				public void adControllerWillLoadAd(OXMAdBaseController adController) {
					if (logging) {
						Log.v(TAG, "++adControllerWillLoadAd()");
					}
				}

				// Creative dimensions are logged only when logging is on. The display metrics and
				// densityDpi are logged on every load.
				public void adControllerDidLoadAd(OXMAdBaseController adController) {
					if (logging) {
						Log.v(TAG, "++adControllerDidLoadAd()");
						Log.v(TAG, "++adControllerActionDidFinish() with Creative dimensions: "
								+ interstitialController.getAdBannerView().getCreative().getWidth()
								+ "x"
								+ interstitialController.getAdBannerView().getCreative().getHeight());
					}

					Log.v(TAG,
							"dpi: " + activity.getResources().getDisplayMetrics());
					DisplayMetrics dm = activity.getResources()
							.getDisplayMetrics();
					int dpi = dm.densityDpi;
					Log.v(TAG, "densityDpi: " + dpi);
				}

				public void adControllerDidFailWithNonCriticalError(OXMAdBaseController adController,
						OXMError error) {
					if (logging) {
						Log.v(TAG, "++adControllerDidLoadAd()");
					}
					error.printStackTrace();
				}

				public void adControllerDidFailToReceiveAdWithError(
						OXMAdBaseController adController, Throwable throwable) {
					if (logging) {
						Log.v(TAG, "++adControllerDidFailToReceiveAdWithError()");
					}
					throwable.printStackTrace();
				}

				public void adControllerActionUnableToBegin(OXMAdBaseController adController) {
					if (logging) {
						Log.v(TAG, "++adControllerActionUnableToBegin()");
					}
				}

				// Always returns true, so the SDK is allowed to begin every ad action, including
				// ones that leave the app.
				public boolean adControllerActionShouldBegin(OXMAdBaseController adController, boolean willLeaveApp) {
					if (logging) {
						Log.v(TAG, "++adControllerActionShouldBegin()");
					}
					return true;
				}

				public void adControllerActionDidFinish(OXMAdBaseController adController) {
				}

				public void adControllerInterstitialDidUnloadAd(OXMAdBaseController adController) {
					if (logging) {
						Log.v(TAG, "++adControllerInterstitialDidUnloadAd()");
					}

				}

				public void adControllerInterstitialDidLoadAd(OXMAdBaseController adController) {
					if (logging) {
						Log.v(TAG, "++adControllerInterstitialDidLoadAd()");
					}

					// The ad is shown only if the controller reports it as loaded. Otherwise the
					// callback only logs and the ad is not shown.
					if (interstitialController.isLoaded()) {
						if (logging) {
							Log.v(TAG, "--show Interstitial");
						}
						interstitialController.showInterstitialModalAd();
					} else {
						if (logging) {
							Log.v(TAG, "--Interstitial not loaded yet.");
						}
					}
				}
			});

			// Ad unit ids for portrait and landscape, chosen by screen size
			int[] auids = getAUIDs();
			// Ids are fixed here when the controller is first built, so later changes to the
			// public fields or the orientation do not pick a new tier.
			interstitialController.initForAdUnitIds(auids[0], auids[1]);
		}
		return interstitialController;
	}

	@SuppressWarnings("deprecation")
	private int[] getAUIDs() {
		ScreenSize<Integer, Integer> screenDimension = getScreenDimension();
		int portrait;
		int landscape;
		int width = screenDimension.width;
		int height = screenDimension.height;
		Log.v(TAG, "device dimensions: " + width + "x" + height);
		// A tier is chosen only when both of its ids are non-zero and the screen is large enough.
		// For example, 1280x720 passes 960x640 and is chosen. A portrait 720x1280 fails the 960
		// width test but passes 480x800 (720 >= 480, 1280 >= 800).
		if (portrait_640x960 != 0 && landscape_960x640 != 0
				&& width >= 960 && height >= 640) {
			portrait = portrait_640x960;
			landscape = landscape_960x640;
			Log.v(TAG, "chosen dimensions: 640x960");
		} else if (portrait_480x800 != 0 && landscape_800x480 != 0
				&& width >= 480 && height >= 800) {
			portrait = portrait_480x800;
			landscape = landscape_800x480;
			Log.v(TAG, "chosen dimensions: 480x800");
		} else {
			// The fallback takes the smallest tier as it is, even when its ids are still zero.
			portrait = portrait_320x480;
			landscape = landscape_480x320;
			Log.v(TAG, "chosen dimensions: default: smallest size 320x480");
		}
		if (logging) {
			Log.v(TAG, "getAUIDs()");
			Log.v(TAG, "device dimensions: " + width + "x" + height);
			Log.v(TAG, "AUIDs: portrait=" + portrait + ", landscape="
					+ landscape);
		}
		return new int[] { portrait, landscape };
	}

	/**
	 * Returns the current display size in pixels, so width and height swap when the device
	 * rotates.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private ScreenSize<Integer, Integer> getScreenDimension() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width;
		int height;
		Point size = new Point();
		// Up to API 13 the older getWidth and getHeight are used, because getSize is available
		// only from API 13 on.
		if (currentapiVersion <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			width = display.getWidth();
			height = display.getHeight();
		} else {
			display.getSize(size);
			width = size.x;
			height = size.y;
		}
		return new ScreenSize<Integer, Integer>(width, height);
	}

	public void dispose() {
		// Disposes the shared resolver that the constructor prepared, not only this loader's
		// controller.
		OXMManagersResolver.getInstance().dispose();
	}

	/**
	 * Holds a width and height pair. getScreenDimension fills it with Integer values, which
	 * getAUIDs unboxes.
	 */
	private class ScreenSize<X, Y> {

		public final X width;
		public final Y height;

		public ScreenSize(X width, Y height) {
			this.width = width;
			this.height = height;
		}
	}
}
