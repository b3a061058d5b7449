/*
 * Shows an HTML ad in a WebView held inside a custom ViewGroup and links MRAID-style JavaScript in
 * the page to Java. loadAd wraps the ad markup in a page, adding the bundled mraid script when the
 * markup references mraid.js, writes the page to an app-private file named after the ad id, and
 * loads that file; onLayout then reports the impression once per load. The inner OXMJSBridge is
 * exposed to the page as "jsBridge". Java reads page values by evaluating JavaScript that calls
 * back javaScriptCallback with a handler key, while page calls to expand, open and close drive a
 * modal PopupWindow, an in-app browser activity or external apps. The listeners the constructor
 * registers with the shared events manager stay registered until dispose, which also deletes the
 * HTML file and destroys the WebView.
 */
package com.elrilor.ad.mobile.sdk.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.elrilor.ad.mobile.sdk.OXMAdBrowser;
import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.OXMUtils;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.errors.OXMUnknownError;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdCreative;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdTracking;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdViewEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMDeviceManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;
import com.elrilor.ad.mobile.sdk.models.OXMBaseAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A view that displays OXM ads.
 */
class OXMAdBannerViewImpl extends ViewGroup implements OXMAdBannerView {

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * OXMAdBannerViewImpl Constructor, initialize the OXMAdBannerViewImpl.
	 * 
	 * @param context
	 *            Android Activity Context.
	 * @param placementType
	 *            The type of the placement to render the ad.
	 * @param creator
	 *            The object that created this view.
	 * @param allowableOrientations
	 *            The orientations allowed for this ad.
	 * 
	 */
	public OXMAdBannerViewImpl(Context context, String placementType, Object creator, OXMAdViewFactory.OXMViewOrientation allowableOrientations) {
		super(context);
		setCreator(creator);
		setViewOrientation(allowableOrientations);

		// Set WebView which use to show ad
		setWebView(new WebView(context));
		
		// Without density scaling the page starts at 100 percent. setDensityScalingEnabled later
		// sets the scale to 100 times the display density.
		if (!isDensityScalingEnabled()) {
			getWebView().setInitialScale(100);
		}
		// JavaScript must stay enabled, because every bridge query and MRAID notification is
		// delivered through loadUrl("javascript:...").
		getWebView().getSettings().setJavaScriptEnabled(true);
		getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		getWebView().getSettings().setPluginsEnabled(false);
		getWebView().setHorizontalScrollBarEnabled(false);
		getWebView().setVerticalScrollBarEnabled(false);
		getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Get JS Bridge object
		setJSBridge(new OXMJSBridge());

		// The name "jsBridge" is the one that callJavaScriptMethodWithResult's generated script
		// calls back into, so the two must match. The bridge is built after super(context) because
		// its constructor creates a second WebView from getContext().
		getWebView().addJavascriptInterface(getJSBridge(), "jsBridge");
		// set PlacementType
		setPlacementType(placementType);
		getWebView().setWebChromeClient(new WebChromeClient());
		// On MRAID pages, page completion fires mraid.onReady and starts viewability reporting
		// before the listener hears that the view loaded.
		getWebView().setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Notify MRAID that the ad is ready and start viewability checks.
				if (getIsMRAID()) {
					getJSBridge().onReady();
					startCheckingViewableTimer();
				}
				if (getAdViewEventsListener() != null) {
					getAdViewEventsListener().adViewDidLoad();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The creative's click-tracking URL with its query string cut off becomes the base
				// for matching. For a click URL of the form base?params, any navigation whose URL
				// contains base is sent to OXMGetOriginalUrlAsyncTask to find where it leads. Any
				// other navigation is reported as a "click" tracking event with the full click URL
				// and then opened directly. With no creative or no tracking the base is the empty
				// string, so every navigation takes the direct path.
				OXMAdCreative creative = getCreative();
				String baseTrackingURL = creative != null ? (creative.getTracking() != null ? creative.getTracking().getClickURL() : "") : "";
				String baseURL = baseTrackingURL;
				if (baseURL != null && !baseURL.equals("")) {
					int queryStart = baseURL.indexOf("?");
					if (queryStart >= 0) {
						baseURL = baseURL.substring(0, queryStart);
					}
				}
				OXMUtils.log(this, String.format(OXMUtils.getLogMessage("opening_url"), url));
				if (baseURL != null && !baseURL.equals("") && url != null && !url.equals("") &&
					url.indexOf(baseURL) != -1) {					
					OXMGetOriginalUrlAsyncTask oxmRedirectedUrlAsyncTask = new OXMGetOriginalUrlAsyncTask();
					OXMGetOriginalUrlAsyncTask.GetRedirectedUrlParams params = new OXMGetOriginalUrlAsyncTask.GetRedirectedUrlParams();
					params.url = url;
					
					// A resolved non-empty URL is opened through the bridge. A null result is only
					// logged, and a failure is wrapped in OXMUnknownError and passed to the
					// listener as non-critical.
					oxmRedirectedUrlAsyncTask.setResponseListener(new OXMBaseAsyncTask.ResponseListener<OXMGetOriginalUrlAsyncTask.GetRedirectedUrlResult>() {
						public void success(OXMGetOriginalUrlAsyncTask.GetRedirectedUrlResult response) {
							if (response != null && response.originalUrl != null) {
								OXMUtils.log(this, String.format(OXMUtils.getLogMessage("server_redirected"), response.originalUrl));
								if (response.originalUrl != null && !response.originalUrl.equals("") && getJSBridge() != null) {	
									getJSBridge().open(response.originalUrl);
								}
							} else {
								OXMUtils.log(this, OXMUtils.getLogMessage("server_redirected_to_incorrect_url"));
							}
						}
						
						public void failed(Exception e) {
							OXMUnknownError err = new OXMUnknownError(e.getMessage());
							OXMUtils.log(this, err.getMessage());							
							if (getAdViewEventsListener() != null) {
								getAdViewEventsListener().adViewNonCriticalError(err);
							}
						}
					});
					oxmRedirectedUrlAsyncTask.execute(params);
				} else {
					if (getAdViewEventsListener() != null) {
						if (baseTrackingURL != null) {							
							getAdViewEventsListener().adViewOnTrackingEvent("click", baseTrackingURL);
						}
					}
					if (url != null && !url.equals("") && getJSBridge() != null) {						
						getJSBridge().open(url);
					}
				}
				// Returning true on every path means the WebView never follows a link itself; all
				// navigation goes through the bridge's open or the redirect task.
				return true;
			}
		});
		addView(getWebView());

		// Create OXMEventListener that listens for ACTION_HAS_DONE events
		OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
		// Restarts viewability reporting when the listener recognises an ACTION_HAS_DONE event as
		// belonging to its controller. Such events are fired by actionDidFinish after an expanded
		// ad is closed.
		OXMEventListener actionHasDoneListener = new OXMEventListener() {

			@Override
			public void onPerform(OXMEvent event) {
				if (getAdViewEventsListener() != null) {

					boolean hasClosedTheAd = getAdViewEventsListener().isCurrentControllerEvent(event);
					if (hasClosedTheAd && getIsMRAID()) {
						startCheckingViewableTimer();
					}
				}
			}
		};
		setActionHasDoneListener(actionHasDoneListener);
		eventsManager.registerEventListener(OXMEvent.OXMEventType.ACTION_HAS_DONE, getActionHasDoneListener());

		// Create a OXMEventListener that listens for CONFIGURATION_CHANGED events
		OXMEventListener confChangedListener = new OXMEventListener() {

			// An open modal is closed first without re-showing the banner. Then, only when the
			// view is limited to one orientation, a known different orientation hides the ad and
			// anything else reloads it. Example: with the view fixed to PORTRAIT, an event
			// carrying LANDSCAPE hides the ad, while PORTRAIT or a non-orientation argument
			// (treated as UNDEFINED) calls loadAd. Views allowing BOTH ignore the event apart from
			// closing the modal.
			@Override
			public void onPerform(OXMEvent event) {
				// CHECK USER ORIENTATION
				if (getJSBridge() != null && getJSBridge().isModalAdWindowOpened()) {
					getJSBridge().closeThroughJS(false);
				}

				if (getViewOrientation() != OXMAdViewFactory.OXMViewOrientation.BOTH) {
					Object _args = event.getArgs();
					if (_args != null && _args instanceof OXMAdViewFactory.OXMViewOrientation) {
						_args = (OXMAdViewFactory.OXMViewOrientation) _args;
					} else {
						_args = OXMAdViewFactory.OXMViewOrientation.UNDEFINED;
					}
					if (_args != OXMAdViewFactory.OXMViewOrientation.UNDEFINED && _args != getViewOrientation()) {
						hideAd();
					} else {
						loadAd();
					}
				}
			}
		};
		setConfigurationChangedListener(confChangedListener);
		eventsManager.registerEventListener(OXMEvent.OXMEventType.CONFIGURATION_CHANGED, getConfigurationChangedListener());

		setBackgroundColor(Color.WHITE);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////
	// Properties
	///////////////////////////////////////////

	// Property : ViewOrientation
	/**
	 * Private reference of the OXMViewOrientation oblect
	 */
	private OXMAdViewFactory.OXMViewOrientation mViewOrientation = OXMAdViewFactory.OXMViewOrientation.UNDEFINED;

	private void setViewOrientation(OXMAdViewFactory.OXMViewOrientation value) {
		mViewOrientation = value;
	}

	/**
	 * Get the OXMViewOrientation object.
	 * 
	 * @return mViewOrientation The OXMViewOrientation object.
	 */
	public OXMAdViewFactory.OXMViewOrientation getViewOrientation() {
		return mViewOrientation;
	}

	// Property : Creator
	private Object	mCreator;

	private void setCreator(Object value) {
		mCreator = value;
	}

	public Object getCreator() {
		return mCreator;
	}

	// Property : CheckViewableInterval
	private int		mCheckViewableInterval	= 500;

	/**
	 * The same 500 ms value serves as the first delay and the repeat period of the viewability
	 * timer.
	 */
	private int getCheckViewableInterval() {
		return mCheckViewableInterval;
	}

	// Property : OXMAdPlacementStype
	/**
	 * Private variable that hold the placement type.
	 */
	private String	mPlacementType;

	private void setPlacementType(String value) {
		mPlacementType = value;
	}

	private String getPlacementType() {
		return mPlacementType;
	}

	// Property : JSBridge
	/**
	 * Reference to JS interface.
	 */
	private OXMJSBridge	mBridge;

	private void setJSBridge(OXMJSBridge value) {
		mBridge = value;
	}

	private OXMJSBridge getJSBridge() {
		return mBridge;
	}

	// Property : WebView
	/**
	 * Reference to the WebView object that use to show add.
	 */
	private WebView	mWebView;

	private void setWebView(WebView value) {
		mWebView = value;
	}

	private WebView getWebView() {
		return mWebView;
	}

	// Property : JSTimer
	/**
	 * Reference to the Timer object.
	 */
	private Timer	mCheckViewableTimer;

	private void setCheckViewableTimer(Timer value) {
		mCheckViewableTimer = value;
	}

	/**
	 * The timer is created lazily. stopCheckingViewableTimer cancels it and clears the field, and
	 * a cancelled java.util.Timer cannot schedule again, so each restart needs this fresh
	 * instance.
	 */
	private Timer getCheckViewableTimer() {
		if (mCheckViewableTimer == null) {
			mCheckViewableTimer = new Timer();
		}
		return mCheckViewableTimer;
	}

	private void startCheckingViewableTimer() {
		// Only inline controllers poll. Each tick hops to the UI thread through queueUIThreadTask,
		// because checkViewable reads view geometry. clearFlags runs first so the next state and
		// viewability values are always sent to the page, even when they match the last ones sent.
		// Other controller types get a single check instead.
		if (hasViewableStateChecking()) {
			getJSBridge().clearFlags();
			getCheckViewableTimer().schedule(new TimerTask() {
				public void run() {
					getParentController().queueUIThreadTask(new Runnable() {
						public void run() {
							checkViewable();
						}
					});
				}

			}, getCheckViewableInterval(), getCheckViewableInterval());
		} else {
			checkViewable();
		}
	}

	private boolean hasViewableStateChecking() {
		// getParentController returns null when no events listener is set, so this check needs
		// setAdViewEventsListener to have been called first.
		return (getParentController().getControllerType() == OXMAdBaseController.OXMAdControllerType.INLINE);
	}

	private void stopCheckingViewableTimer() {
		// Inline controllers cancel and purge the timer and drop it. Other types, which never
		// polled, get one more viewability check instead.
		if (hasViewableStateChecking()) {
			if (getCheckViewableTimer() != null) {
				getCheckViewableTimer().cancel();
				getCheckViewableTimer().purge();
			}
			setCheckViewableTimer(null);
		} else {
			checkViewable();
		}
	}

	/**
	 * Allows to get current OXMJSBridge state and returns it through Handler
	 */
	public void isExpanded(Handler handler) {
		// The reply arrives on the handler with "value" holding the mraid state string. For a page
		// without MRAID the handler is called at once with an empty value.
		getJSBridge().getState(handler);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a creative loaded, any dimension the parent leaves as AT_MOST or UNSPECIFIED is
		// replaced by the creative size times the density factor, and EXACTLY sizes are kept.
		// Example: a 320x50 creative with scaling on at density 1.5 measures 480x75. The AT_MOST
		// limit itself is not applied. With no creatives the default ViewGroup measurement is
		// used.
		if (getAd() != null && getAd().getCreatives() != null && getAd().getCreatives().size() > 0) {
			OXMAdCreative creative = getCreative();

			// Retrieve the width and height.
			int width_measuredWidth = MeasureSpec.getMode(widthMeasureSpec);
			int width_unmeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			int height_measuredWidth = MeasureSpec.getMode(heightMeasureSpec);
			int height_unmeasuredWidth = MeasureSpec.getSize(heightMeasureSpec);
			
			double factor = densityScalingFactor();
			// If the ad has unspecified dimensions, use the scaled creative size.
			if (width_measuredWidth == MeasureSpec.AT_MOST || width_measuredWidth == MeasureSpec.UNSPECIFIED) {
				width_unmeasuredWidth = (int) (creative != null ? Math.round( creative.getWidth() * factor ) : 0);
			}

			if (height_measuredWidth == MeasureSpec.AT_MOST || height_measuredWidth == MeasureSpec.UNSPECIFIED) {
				height_unmeasuredWidth = (int) (creative != null ? Math.round( creative.getHeight() * factor ) : 0);
			}
			setMeasuredDimension(width_unmeasuredWidth, height_unmeasuredWidth);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	// Property : ConfigurationChangedued Listener
	/**
	 * Private listener to listen to "aConfigurationHasChanged" event
	 */
	private OXMEventListener	mConfChangedListener;

	private void setConfigurationChangedListener(OXMEventListener value) {
		mConfChangedListener = value;
	}

	private OXMEventListener getConfigurationChangedListener() {
		return mConfChangedListener;
	}

	// Property : ActionHasDone Listener
	/**
	 * Private listener to listen to "ActionHasDone" event
	 */
	private OXMEventListener	mActionHasDoneListener;

	private void setActionHasDoneListener(OXMEventListener value) {
		mActionHasDoneListener = value;
	}

	private OXMEventListener getActionHasDoneListener() {
		return mActionHasDoneListener;
	}

	private void setViewable(final boolean newState) {
		// Asks the page for its current isViewable value and notifies it only when that value
		// differs from newState. A non-MRAID page answers with an empty string, which counts as
		// false. onViewableChange also skips values already sent since the last clearFlags.
		getJSBridge().isViewable(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String value = msg.getData().getString("value");
				boolean currentState = (value.equals("true"));
				if (newState != currentState) {
					getJSBridge().onViewableChange(newState);
				}
			}
		});
	}

	/**
	 * Private method that check if the mraid view is visible.
	 */
	private void checkViewable() {
		// The ad counts as not viewable when the screen is off or locked, or when this view is
		// GONE. Otherwise it is viewable if any part of it has a visible rectangle on screen. Only
		// GONE is tested here, not INVISIBLE.
		OXMDeviceManager deviceManager = OXMManagersResolver.getInstance().getDeviceManager();
		boolean isScreenOn = deviceManager.isScreenOn();
		boolean isScreenLocked = deviceManager.isScreenLocked();

		if (this.getVisibility() == View.GONE || !isScreenOn || (isScreenOn && isScreenLocked)) {
			setViewable(false);
		} else {
			Rect rect = new Rect();
			boolean viewable = getGlobalVisibleRect(rect);
			setViewable(viewable);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the first child is laid out, and it fills the measured size. During expansion that
		// child may have been moved into the modal window, leaving no child here. The first layout
		// with a visible child after each loadAd triggers the impression.
		int childCount = getChildCount();
		if (childCount > 0) {
			View child = getChildAt(0);
			if (child.getVisibility() != View.GONE) {
				child.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
				if (!getImpressionTracked()) {
					trackImpressionEvent();
					setImpressionTracked(true);
				}
			}
		}
	}
	
	private void trackImpressionEvent() {
		// The impression goes only through the listener and needs an ad plus a non-null impression
		// URL. onLayout sets the tracked flag even when nothing was reported, so a missing URL is
		// not retried until the next loadAd.
		if (getAdViewEventsListener() != null && getAd() != null) {
			OXMAdCreative cretaive = getCreative();
			String impressionURL = cretaive != null ? (cretaive.getTracking() != null ? cretaive.getTracking().getImpressionURL() : null) : null;
			if (impressionURL != null) {
				getAdViewEventsListener().adViewOnTrackingEvent("impression", impressionURL);
			}
		}
	}

	// Property : Ad
	/**
	 * Reference to the OXMAd object.
	 */
	private OXMAd	mAd;

	public void setAd(OXMAd value) {
		mAd = value;
	}

	public OXMAd getAd() {
		return mAd;
	}

	/**
	 * Get the first OXMCreative object from the internal OXMAd object.
	 * 
	 * @return OXMCreative object.
	 */
	public OXMAdCreative getCreative() {
		// Only the first creative counts. The result is null when there is no ad, no creative list
		// or an empty list.
		return (getAd() != null && getAd().getCreatives() != null && getAd().getCreatives().size() > 0) ?
			(OXMAdCreative) getAd().getCreatives().elementAt(0) :
			null;
	}

	/**
	 * Get the OXMTracking object from the first OXMCreative object.
	 * 
	 * @return OXMTracking object.
	 */
	public OXMAdTracking getTracking() {
		OXMAdCreative _creative = getCreative();
		return (_creative != null ? _creative.getTracking() : null);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////
	
	public void showInterstitialModalAd() {
		// Passing a null URL makes showModalAd take its interstitial path: the browser activity
		// gets an empty AdUrl and no ACTION_HAS_BEGAN event is fired.
		if (getJSBridge() != null) {
			getJSBridge().showModalAd(getContext(), null);
		}
	}

	// Show the Ad
	/**
	 * Shows this OXMAdBannerView
	 */
	public void showAd() {
		setVisibility(View.VISIBLE);
		ViewGroup prntText = getParentContainer();
		if (prntText != null) {
			// Raises the view above its siblings so a banner sharing its parent with other views
			// stays on top.
			prntText.bringChildToFront(this);
		}
	}

	// Hide the Ad
	/**
	 * Hides this OXMAdBannerView
	 */
	public void hideAd() {
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Cleans up and prepares the object for release from memory.
	 */
	public void dispose() {
		// Steps run in order: the listener is notified, any modal window is closed, both event
		// listeners are unregistered, the ad's HTML file is deleted, viewability polling is
		// stopped while still attached, the view is detached, and the WebView is destroyed.
		// Afterwards getWebView returns null; evaluateJavaScript tolerates that, but loadAd and
		// most other methods expect a WebView.
		if (getAdViewEventsListener() != null) {
			getAdViewEventsListener().adViewOnRemove(this);
		}

		if (getJSBridge() != null) {
			getJSBridge().closeModalAdWindow();
		}

		OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
		eventsManager.unregisterEventListener(OXMEvent.OXMEventType.ACTION_HAS_DONE, getActionHasDoneListener());
		eventsManager.unregisterEventListener(OXMEvent.OXMEventType.CONFIGURATION_CHANGED, getConfigurationChangedListener());

		// Delete created html file in the file structure.
		if (getAd() != null) {
			String fileNameHTML = getAd().getAdId() + ".html";
			getContext().deleteFile(fileNameHTML);
		}

		ViewGroup prntTxt = getParentContainer();
		if (prntTxt != null) {
			if (getIsMRAID()) {
				stopCheckingViewableTimer();
			}
			prntTxt.removeView(this);
		}

		getWebView().destroy();
		setWebView(null);
	}

	// Property : AdViewEventsListener
	/**
	 * Reference to the OXMAdViewEventsListener.
	 */
	private OXMAdViewEventsListener	mAdViewEventsListener;

	private OXMAdViewEventsListener getAdViewEventsListener() {
		return mAdViewEventsListener;
	}

	public void setAdViewEventsListener(OXMAdViewEventsListener value) {
		mAdViewEventsListener = value;
	}

	// Property : ImpressionTracked
	private boolean	mImpressionTracked;

	private void setImpressionTracked(boolean value) {
		mImpressionTracked = value;
	}

	private boolean getImpressionTracked() {
		return mImpressionTracked;
	}

	// Property : IsMRAID
	private boolean	mIsMRAID;

	private void setIsMRAID(boolean value) {
		mIsMRAID = value;
	}

	private boolean getIsMRAID() {
		return mIsMRAID;
	}

	// Load the Ad
	/**
	 * Loads the ad
	 */
	public void loadAd() {
		OXMDeviceManager deviceManager = OXMManagersResolver.getInstance().getDeviceManager();
		boolean isScreenOn = deviceManager.isScreenOn();
		boolean isScreenLocked = deviceManager.isScreenLocked();
		// An inline ad with the screen off or locked is not loaded at all; the call only logs, and
		// the previous page and file stay as they are.
		if (getPlacementType().equals("inline") && (!isScreenOn || (isScreenOn && isScreenLocked))) {
			OXMUtils.log(this, OXMUtils.getLogMessage("idle"));
		} else {
			// Delete old html ad before loading new one
			if (getAd() != null) {
				String fileNameHTML = getAd().getAdId() + ".html";
				getContext().deleteFile(fileNameHTML);
			}
			setImpressionTracked(false);

			if (getIsMRAID()) {
				stopCheckingViewableTimer();
			}
			String HTMLData = getAd() != null ? getAd().getHTML() : null;
			OXMAdCreative _creative = getCreative();
			if (HTMLData != null && !HTMLData.equals("")) {
				
				if (_creative != null && _creative.getTracking() != null && _creative.getTracking().getImpressionURL() != null) {
					String impressionURL = _creative.getTracking().getImpressionURL();
					
					if (impressionURL != null && !impressionURL.equals("")) {
						// Every occurrence of the impression URL is removed from the markup, which
						// leaves trackImpressionEvent as the code path that reports the
						// impression. The loop repeats because a removal can join a new match.
						// Example: removing "ab" from "aabb" gives "ab", and the second pass
						// leaves "".
						while (HTMLData.indexOf(impressionURL) >= 0) {
							HTMLData = HTMLData.replace(impressionURL, "");
						}
					}
				}
				
				// Matches a script tag that mentions mraid.js, ignoring case. find accepts a match
				// anywhere, but without DOTALL the tag and its closing tag must sit on one line.
				// Example: <script src="mraid.js"></script> marks the ad as MRAID and pulls in the
				// bundled mraid script.
				String mraidPattern = "<script\\s+.*mraid[.]{1}js.*>.*</script>";
				Pattern p = Pattern.compile(mraidPattern, Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(HTMLData);
				setIsMRAID(m.find());
				String mraidScript = "";
				if (getIsMRAID()) {
					mraidScript = OXMUtils.loadJavaScriptFile("mraid");
				}
				HTMLData = "<html><head><script type='text/javascript'>" + mraidScript
				+ "</script><head><body style='margin: 0; padding: 0;'>"
				+ HTMLData
				+ "</body></html>";
				// The page is written to app-private storage (mode 0) in UTF-8 under the ad id.
				// getAd is non-null here because HTMLData came from it. A write failure is only
				// logged, and the WebView still loads whatever file exists at that path.
				FileOutputStream fosHMTL = null;
				String fileNameHTML = getAd().getAdId() + ".html";
				try {
					// create ad html page in the files structure.
					if (getContext().getFileStreamPath(fileNameHTML).exists()) {
						getContext().deleteFile(fileNameHTML);
					}
					fosHMTL = getContext().openFileOutput(fileNameHTML, 0);
					fosHMTL.write(HTMLData.getBytes("utf-8"));
				} catch (Exception e) {
					OXMUtils.log(this, e.getMessage());
				} finally {
					if (fosHMTL != null) {
						try {
							fosHMTL.close();
						} catch (IOException e) {
							OXMUtils.log(this, e.getMessage());
						}
					}
				}
				File f = getContext().getFileStreamPath(fileNameHTML);
				String filePath = f.getPath();
				
				// load ad into the WebView object
				LayoutParams lParamsWebView = null;
				// The creative decides the WebView size: with a creative it fills this view,
				// otherwise it gets 0x0 layout params.
				getWebView().clearView();
				getWebView().loadUrl("file://" + filePath);
				if (_creative != null) {
					lParamsWebView = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				} else {
					lParamsWebView = new LayoutParams(0, 0);
				}
				getWebView().setLayoutParams(lParamsWebView);
				showAd();
			}
		}
	}

	/**
	 * Get the OXMAdBaseController object from the internal object of the OXMAdBannerViewImpl object.
	 * 
	 * @return The OXMAdBaseController object.
	 */
	private OXMAdBaseController getParentController() {
		// Many callers dereference this result directly, so most bridge actions and viewability
		// polling need an events listener that supplies a controller.
		return (getAdViewEventsListener() != null ? getAdViewEventsListener().getController() : null);
	}

	/**
	 * This is a helper method that returns parent view of this object.<br>
	 * Actually it returns a ViewGroup object.
	 * 
	 * @return The ViewGroup object.
	 */
	private ViewGroup getParentContainer() {
		ViewParent tempVP = this.getParent();
		// Returns null when there is no parent or when the parent is not a ViewGroup.
		tempVP = tempVP != null && tempVP instanceof ViewGroup ? (ViewGroup) tempVP : null;
		return (ViewGroup) tempVP;
	}

	public void presentAdInViewGroup(ViewGroup superview) {
		// Re-parents the view only when the target differs from the current parent, so calling
		// again with the same parent does nothing. superview must not be null.
		ViewGroup prntTxt = getParentContainer();
		if (prntTxt != superview) {
			if (prntTxt != null) {
				prntTxt.removeView(this);
			}
			superview.addView(this);
		}
	}

	public void presentAdInViewGroup(ViewGroup superview, LayoutParams params) {
		ViewGroup prntTxt = getParentContainer();
		if (prntTxt != superview) {
			if (prntTxt != null) {
				prntTxt.removeView(this);
			}
			superview.addView(this, params);
		}
	}

	private boolean	densityScalingEnabled = false;
	
	public void setDensityScalingEnabled(boolean enabled) {
		// Example: at density 2.0, enabling sets the WebView's initial scale to 200; disabling
		// sets it back to 100.
		densityScalingEnabled = enabled;
		double factor = densityScalingFactor();
		WebView webView = getWebView();
		if (webView != null) {
			webView.setInitialScale((int)(100 * factor));
		}
	}
	
	public boolean isDensityScalingEnabled() {
		return densityScalingEnabled;
	}
	
	private double densityScalingFactor() {
		return isDensityScalingEnabled() ? getContext().getResources().getDisplayMetrics().density : 1;
	}
	
	/**
	 * Exposed to the page as "jsBridge". It also tracks the last state and viewability values sent
	 * to the page, pending result handlers keyed by identity hash, and the modal window used while
	 * the ad is expanded.
	 */
	class OXMJSBridge {

		private Hashtable<String, Handler>	mHandlersQueue;

		public OXMJSBridge() {
			mHandlersQueue = new Hashtable<String, Handler>();
			mCurrentState = null;
			mCurrentViewable = null;
			mExpandProperties = null;
			// A separate WebView for expand calls that carry a URL. Its client loads every link
			// inside itself rather than passing it to open.
			setWebViewForExpanding(new WebView(getContext()));
			
			getWebViewForExpanding().setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}

		public String getPlacementType() {
			return OXMAdBannerViewImpl.this.getPlacementType();
		}

		public void close() {
			closeThroughJS(true);
		}

		public void expand() {
			expand(null);
		}
		
		/**
		 * The listener can refuse permission; without a listener, permission is granted.
		 * ACTION_HAS_BEGAN fires before the page state is read, and expansion continues only from
		 * a state other than loading, hidden or expanded. For non-MRAID pages the state is an
		 * empty string, so expansion proceeds.
		 */
		public void expand(String url) {
			boolean hasPermissionToExpand = true;
			if (getAdViewEventsListener() != null) {
				hasPermissionToExpand = getAdViewEventsListener().adViewActionShouldBegin("expandAd", false);
			}
			if (hasPermissionToExpand) {
				OXMUtils.log(this, OXMUtils.getLogMessage("perm_granted"));
				actionHasBegan();
				
				setExpandedWithURL((url != null));
				
				if (isExpandedWithURL()) {
					setURLForExpanding(url);
				}
				
				getJSBridge().getState(new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						
						String currentState = msg.getData().getString("value");
						
						if (!currentState.equals("loading") && !currentState.equals("hidden") && !currentState.equals("expanded")) {
					
							getJSBridge().getExpandProperties(new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									setExpandProperties(msg.getData().getString("value"));
									
									JSONObject jsonExpandProperties = null;
									
									int defaultModalWidth = 0, defaultModalHeight = 0;
									try {
										// Missing or zero width and height fall back to the screen
										// size minus the status bar. Example: a 720x1280 screen
										// with a 50 px status bar and properties {"width":300}
										// gives a 300x1230 modal. Unparsable properties leave both
										// at 0, so the modal fills the screen.
										jsonExpandProperties = new JSONObject(getExpandProperties());
										
										defaultModalWidth = jsonExpandProperties.optInt("width");
										defaultModalHeight = jsonExpandProperties.optInt("height");
									} catch (JSONException e) {
										OXMUtils.log(this, e.getMessage());
									}				
									OXMDeviceManager deviceManager = OXMManagersResolver.getInstance().getDeviceManager();
									int statusBarHeight = getParentController().getStatusBarHeight();									
																		
									int screenWidth = deviceManager.getScreenWidth();
									int screenHeight = deviceManager.getScreenHeight();
									if (statusBarHeight > 0) {
										screenHeight -= statusBarHeight;
									}

									defaultModalWidth = defaultModalWidth == 0 ? screenWidth : defaultModalWidth;
									defaultModalHeight = defaultModalHeight == 0 ? screenHeight : defaultModalHeight;

									// If the JSON could not be parsed, useCustomClose stays true
									// and no close button is drawn unless the expansion loads a
									// URL. Parsed JSON without the key yields false, so the button
									// is drawn.
									boolean useCustomClose = true;
									if (jsonExpandProperties != null) {
										useCustomClose = jsonExpandProperties.optBoolean("useCustomClose");
									}

									// Start Reset
									if (isModalAdWindowOpened()) {
										closeModalAdWindow();
									} else {
										getParentController().queueUIThreadTask(new Runnable() {
											public void run() {
												if (!isExpandedWithURL()) {
													OXMAdBannerViewImpl.this.removeView(OXMAdBannerViewImpl.this.getWebView());
												}
												hideAd();
											}
										});
									}
									// End Reset

									if (getParentController() != null) {							
										getParentController().stopLoading();
									}			

									// Start Initialize AdLayout
									final FrameLayout modalAdLayout = new FrameLayout(getContext());
									// The backdrop is black at alpha 140 of 255 and covers the
									// screen, with the ad view centred at the expanded size.
									modalAdLayout.setBackgroundColor(Color.argb(140, 0, 0, 0));
									
									final FrameLayout.LayoutParams modalAdLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
									modalAdLayout.setLayoutParams(modalAdLayoutParams);

									View webView = isExpandedWithURL() ? getWebViewForExpanding() : getWebView();
									LayoutParams adLayoutParams = new FrameLayout.LayoutParams(defaultModalWidth, defaultModalHeight, Gravity.CENTER);
									final View webViewCopy = webView;
									getParentController().queueUIThreadTask(new Runnable() {
										public void run() {
											modalAdLayout.addView(webViewCopy, adLayoutParams);
										}
									});
									
									if (!useCustomClose || isExpandedWithURL()) {
										// Start Initialize Button
										Button cutomCloseButton = new Button(getContext());
										cutomCloseButton.setTag("closeButton");
										Drawable closeButtonDrawable = OXMUtils.getDrawable("mraid_close.png");
										if (closeButtonDrawable != null) {
											cutomCloseButton.setBackgroundDrawable(closeButtonDrawable);
										}
										FrameLayout.LayoutParams cutomCloseButtonLayoutParams = new FrameLayout.LayoutParams(50, 50, Gravity.TOP | Gravity.RIGHT);
										// The margins put the 50x50 button at the modal's
										// top-right corner. Example: with a 720x1230 area and a
										// 300x600 modal, the top margin is 615 - 300 = 315 and the
										// right margin 360 - 150 = 210, using integer division.
										cutomCloseButtonLayoutParams.setMargins(0, screenHeight / 2 - defaultModalHeight / 2, screenWidth / 2 - defaultModalWidth / 2, 0);
										cutomCloseButton.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) { 
												getJSBridge().close();
											}
										});
										modalAdLayout.addView(cutomCloseButton, cutomCloseButtonLayoutParams);
										// End Initialize Button
									}
									if (isExpandedWithURL()) {
										getWebViewForExpanding().loadUrl(getURLForExpanding());
									}
									
									PopupWindow expandedAd = new PopupWindow(modalAdLayout);
									setModalAdWindow(expandedAd);
									getModalAdWindow().setWidth(screenWidth);
									getModalAdWindow().setHeight(screenHeight);
									// Dismissing clears the content and drops the window
									// reference, so isModalAdWindowOpened becomes false again and
									// a later expand starts clean.
									getModalAdWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {								
										public void onDismiss() {	
											((FrameLayout)getModalAdWindow().getContentView()).removeAllViews();
											getModalAdWindow().setContentView(null);
											setModalAdWindow(null);
										}
									});									

									getParentController().queueUIThreadTask(new Runnable() {								
										public void run() {
											// The ad view is added through the UI-thread queue
											// while the button is added directly, so the ad view
											// can end up on top. The button is found by its tag
											// and raised above it.
											getModalAdWindow().showAtLocation(OXMAdBannerViewImpl.this, Gravity.CENTER, 0, 0);
											int childsCount = modalAdLayout.getChildCount();
											for (int cCount = 0; cCount < childsCount; cCount++) {
												View child = modalAdLayout.getChildAt(cCount);
												if (child != null) {
													Object tag = child.getTag();
													if (tag != null && String.valueOf(tag).equalsIgnoreCase("closeButton")) {
														modalAdLayout.bringChildToFront(child);
													}
												}
											}
										}
									});
									// The "expanded" state is sent right away, before the queued
									// UI tasks have shown the window.
									onStateChange("expanded");
								}
							});
						}
						else {
							onError(OXMUtils.getMRAIDErrMessage("expand_can_only_from_def"), "expand");
						}
					}
				});				
			} else {
				onError(OXMUtils.getMRAIDErrMessage("expand_perm_denied"), "expand");
				OXMUtils.log(this, OXMUtils.getLogMessage("perm_denied"));
				if (getAdViewEventsListener() != null) {
					getAdViewEventsListener().adViewActionUnableToBegin("expandAd");
				}
			}
		}

		public void open(String url) {
			// Links that OXMUtils recognises go to an external app through a new-task VIEW intent,
			// after permission from the listener (granted when there is no listener). After a
			// successful launch, an interstitial controller is asked to close its window. http and
			// https links open the in-app browser. Anything else, including a null URL, is
			// reported to the listener and to the page as an error.
			if (OXMUtils.isRecognizedUrl(url)) {
				// Handle Market, Youtube, etc links
				OXMUtils.log(this, OXMUtils.getLogMessage("check_perm_to_launch_ext_app"));
				boolean hasPermissionToOpen = true;
				if (getAdViewEventsListener() != null) {
					hasPermissionToOpen = getAdViewEventsListener().adViewActionShouldBegin("openExternalApp", true);
				}
				if (hasPermissionToOpen) {
					OXMUtils.log(this, OXMUtils.getLogMessage("perm_granted"));
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						getContext().startActivity(intent);

						if (getAdViewEventsListener() != null) {
							getAdViewEventsListener().adViewActionDidFinish("openExternalApp");
						}

						if (getParentController() != null && getParentController().getControllerType() == OXMAdBaseController.OXMAdControllerType.INTERSTITIAL) {
							OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
							OXMEvent event = new OXMEvent(OXMEvent.OXMEventType.CLOSE_ACTIVE_INTERNAL_WINDOW, getParentController(), getCreator());
							eventsManager.fireEvent(event);
						}
					} catch (ActivityNotFoundException anfe) {
						if (getAdViewEventsListener() != null) {
							getAdViewEventsListener().adViewActionUnableToBegin("openExternalApp");
						}
						String message = String.format(OXMUtils.getLogMessage("could_not_handle_intent"), url);
						onError(message, "open");
						OXMUtils.log(this, message);
					}
				} else {
					onError(OXMUtils.getMRAIDErrMessage("open_ext_app_perm_denied"), "open");
					OXMUtils.log(this, OXMUtils.getLogMessage("perm_denied"));
					if (getAdViewEventsListener() != null) {
						getAdViewEventsListener().adViewActionUnableToBegin("openExternalApp");
					}
				}
			}  else if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
				showModalAd(getContext(), url);
			} else {
				// Handle <a href="myScheme://..."> and other non-default
				// scheme, as well as the case where there is no app present to
				// handle
				if (getAdViewEventsListener() != null) {
					getAdViewEventsListener().adViewActionUnableToBegin("openExternalApp");
				}
				String message = String.format(OXMUtils.getLogMessage("could_not_handle_intent"), url);
				onError(message, "open");
				OXMUtils.log(this, message);
			}
		}

		public void javaScriptCallback(String handlerHash, String method, String value) {
			// Called from page JavaScript with the key made by queueHandler. The reply is posted
			// to the main looper, and the entry is removed right away so each handler is answered
			// once. Unknown or repeated keys are ignored.
			final Handler currentHandler = findHandler(handlerHash);
			if (currentHandler != null) {
				final Message responseMessage = new Message();
				Bundle b = new Bundle();
				b.putString("method", method);
				b.putString("value", value);
				responseMessage.setData(b);
				new Handler(getContext().getMainLooper()).post(new Runnable() {
					public void run() {
						currentHandler.dispatchMessage(responseMessage);
					}
				});
				removeHandler(handlerHash);
			}
		}

		protected void onError(String errorMessage, String action) {
			// Both values are inserted as single-quoted JavaScript string literals.
			String onErrorString = String.format("mraid.onError('%1$s', '%2$s');", errorMessage, action);
			evaluateJavaScript(onErrorString);
		}

		protected void onReady() {
			evaluateJavaScript("mraid.onReady();");
		}

		protected void onStateChange(String newState) {
			// A state is sent only when it differs from the last one sent. clearFlags resets that
			// memory, so after a restart the next state is always sent.
			if (newState != null && (getCurrentState() == null || !getCurrentState().equals(newState))) {
				setCurrentState(newState);
				String onStateChangeString = String.format("mraid.onStateChange('%1$s');", newState);
				evaluateJavaScript(onStateChangeString);
			}
		}

		protected void onViewableChange(boolean newViewable) {
			// Same deduplication as onStateChange, with a null Boolean meaning nothing has been
			// sent yet.
			if (getCurrentViewable() == null || getCurrentViewable() != newViewable) {
				setCurrentViewable(newViewable);
				String onViewableChangeString = String.format("mraid.onViewableChange(%1$b);", newViewable);
				evaluateJavaScript(onViewableChangeString);
			}
		}

		protected void getExpandProperties(Handler handler) {
			callJavaScriptMethodWithResult("getExpandProperties", handler);
		}

		/**
		 * Like getExpandProperties and isViewable, the answer arrives later on the handler under
		 * "value". For non-MRAID pages it arrives at once as an empty string.
		 */
		protected void getState(Handler handler) {
			callJavaScriptMethodWithResult("getState", handler);
		}

		protected void isViewable(Handler handler) {
			callJavaScriptMethodWithResult("isViewable", handler);
		}

		protected void clearFlags() {
			setCurrentState(null);
			setCurrentViewable(null);
		}

		private void closeThroughJS(final boolean forceBannerShow) {
			// Loading or hidden states report an error. Expanded returns the WebView to the banner
			// at the creative size (unless a URL page was shown), optionally re-shows the banner,
			// fires ACTION_HAS_DONE and switches to default. Default switches to hidden: inline
			// ads hide and stop viewability reporting, while other placements ask their controller
			// to close its window. Non-MRAID pages answer with an empty state, which matches no
			// branch, so nothing happens.
			OXMUtils.log(this, OXMUtils.getLogMessage("perm_granted"));
			getJSBridge().getState(new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					String currentState = msg.getData().getString("value");
					if (currentState.equals("loading") || currentState.equals("hidden")) {
						onError(OXMUtils.getMRAIDErrMessage("close_already_hidden"), "close");
					} else {
						if (currentState.equals("expanded")) {
							getParentController().queueUIThreadTask(new Runnable() {
								public void run() {
									// Modal view is opened and needs to be closed
									if (isModalAdWindowOpened()) {
										closeModalAdWindow();
									}
									
									// Add webView object into current content view "expanding"
									// from the modal view to the original position.
									if (!isExpandedWithURL()) {
										OXMAdCreative cretaive = getCreative();
										if (cretaive != null) {
											OXMAdBannerViewImpl.this.getWebView().setLayoutParams(new LayoutParams(cretaive.getWidth(), cretaive.getHeight()));
										}
										addView(getWebView());
									}
									
									// Finally show banner Ad.
									if (forceBannerShow) {
										showAd();
									}
									actionDidFinish();
								}
							});
							onStateChange("default");
							// The re-check happens before the queued UI task has put the WebView
							// back, so it reflects the view as it is at that moment.
							if (hasViewableStateChecking()) {
								checkViewable();
							}
						} else if (currentState.equals("default")) {
							onStateChange("hidden");
							getParentController().queueUIThreadTask(new Runnable() {
								public void run() {
									// Hide current view.
									if (getPlacementType().equals("inline")) {
										hideAd();
										viewBecameInvisible();
									} else {
										OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
										OXMEvent event = new OXMEvent(OXMEvent.OXMEventType.CLOSE_ACTIVE_INTERNAL_WINDOW, getParentController(), null);
										eventsManager.fireEvent(event);	
									}
								}
							});
						}
					}
				}			
			});
		}

		/**
		 * Stops viewability checks and reports the ad as not viewable.
		 */
		private void viewBecameInvisible() {
			stopCheckingViewableTimer();
			setViewable(false);
		}

		private void actionHasBegan() {
			OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
			// The event carries this view as its source and the controller as its argument.
			OXMEvent event = new OXMEvent(OXMEvent.OXMEventType.ACTION_HAS_BEGAN, OXMAdBannerViewImpl.this, getParentController());
			eventsManager.fireEvent(event);
		}

		private void actionDidFinish() {
			OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
			Hashtable<String, Object> args = new Hashtable<String, Object>();
			args.put("Ad", getAd());
			// The controller is identified by its identity hash, the same value showModalAd passes
			// to the browser as "ControllerUID". The constructor's ACTION_HAS_DONE listener
			// receives this event.
			args.put("ControllerUID", System.identityHashCode(getParentController()));
			OXMEvent event = new OXMEvent(OXMEvent.OXMEventType.ACTION_HAS_DONE, OXMAdBannerViewImpl.this, args);
			eventsManager.fireEvent(event);
		}

		// Property : ExpandProperties
		private String	mExpandProperties;

		private void setExpandProperties(String value) {
			mExpandProperties = value;
		}

		private String getExpandProperties() {
			return mExpandProperties;
		}

		// Property : CurrentState
		private String	mCurrentState;

		private void setCurrentState(String value) {
			mCurrentState = value;
		}

		private String getCurrentState() {
			return mCurrentState;
		}

		// Property : CurrentViewable
		private Boolean	mCurrentViewable;

		private void setCurrentViewable(Boolean value) {
			mCurrentViewable = value;
		}

		private Boolean getCurrentViewable() {
			return mCurrentViewable;
		}

		private String	mURLForExpanding;

		private String getURLForExpanding() {
			return mURLForExpanding;
		}

		private void setURLForExpanding(String value) {
			mURLForExpanding = value;
		}

		private boolean	mExpandedWithURL;

		private boolean isExpandedWithURL() {
			return mExpandedWithURL;
		}

		private void setExpandedWithURL(boolean value) {
			mExpandedWithURL = value;
		}

		private WebView	mWebViewForExpanding;

		private WebView getWebViewForExpanding() {
			return mWebViewForExpanding;
		}

		private void setWebViewForExpanding(WebView value) {
			mWebViewForExpanding = value;
		}

		// Property : HandlersQueue
		private Hashtable<String, Handler> getHandlersQueue() {
			return mHandlersQueue;
		}

		private PopupWindow	mModalAdWindow;

		private void setModalAdWindow(PopupWindow value) {
			mModalAdWindow = value;
		}

		private PopupWindow getModalAdWindow() {
			return mModalAdWindow;
		}

		private boolean isModalAdWindowOpened() {
			return (getModalAdWindow() != null);
		}
		
		private void closeModalAdWindow() {
			// dismiss triggers the window's dismiss listener, which clears the stored window.
			if (getJSBridge().isModalAdWindowOpened()) {
				getModalAdWindow().dismiss();
			}
		}

		private void callJavaScriptMethodWithResult(final String method, Handler handler) {
			// On MRAID pages the handler is stored under its key, and the script calls
			// mraid.<method>(), converts object results to JSON text and passes them to
			// jsBridge.javaScriptCallback. A null handler makes the key null, so no script runs.
			// On other pages the handler is answered at once on the caller's thread with an empty
			// value.
			if (getIsMRAID()) {
				String queueHash = queueHandler(handler);
				if (queueHash != null)
					evaluateJavaScript("jsBridge.javaScriptCallback('" + queueHash + "', '" + method + "', (function() { var retVal = mraid." + method
						+ "(); if (typeof retVal === 'object') { retVal = JSON.stringify(retVal); } return retVal; })())");
			} else {
				if (handler != null) {
					Message responseMessage = new Message();
					Bundle b = new Bundle();
					b.putString("method", method);
					b.putString("value", "");
					responseMessage.setData(b);
					handler.dispatchMessage(responseMessage);
				}
			}
		}

		private void evaluateJavaScript(String js) {
			// The window.mraid guard keeps calls from running before the mraid script exists.
			// After dispose, when there is no WebView, the call is silently dropped.
			if (getWebView() != null)
				getWebView().loadUrl("javascript: if (window.mraid) { " + js + " }");
		}

		private String queueHandler(Handler handler) {
			// The key is the handler's identity hash. Queuing the same handler again replaces its
			// earlier entry, so only one reply is pending per handler.
			String hash = (handler == null ? null : String.valueOf(System.identityHashCode(handler)));
			if (hash != null) {
				if (getHandlersQueue().containsKey(hash))
					getHandlersQueue().remove(hash);
				getHandlersQueue().put(hash, handler);
			}
			return hash;
		}

		private Handler findHandler(String hash) {
			if (hash != null && !hash.equals("") && getHandlersQueue().containsKey(hash)) {
				return getHandlersQueue().get(hash);
			} else {
				return null;
			}
		}

		private void removeHandler(String hash) {
			if (hash != null && !hash.equals("") && getHandlersQueue().containsKey(hash)) {
				getHandlersQueue().remove(hash);
			}
		}

		private void showModalAd(Context context, String url) {
			String message = OXMUtils.getLogMessage("check_perm_to_proc_url");
			// Permission comes from the listener and is granted when there is no listener. Only
			// URL openings fire ACTION_HAS_BEGAN, but every granted call asks the controller to
			// close its active window. The browser intent carries the ad, the URL (empty for
			// interstitials), the controller identity (-1 without one), whether the creator is
			// itself an OXMAdBrowser, and the density setting.
			boolean hasPermissionToProccess = true;
			if (getAdViewEventsListener() != null) {
				hasPermissionToProccess = getAdViewEventsListener().adViewActionShouldBegin("openBrowser", false);
			}
			
			if (hasPermissionToProccess) {
				OXMUtils.log(this, OXMUtils.getLogMessage("perm_granted"));
				OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();
				if (url != null) {		
					message = OXMUtils.getLogMessage("show_inapp_browser");
					OXMUtils.log(this, message);
					actionHasBegan();
				} else {
					message = OXMUtils.getLogMessage("starting_interstitial");
					OXMUtils.log(this, message);
				}

				OXMEvent event = new OXMEvent(OXMEvent.OXMEventType.CLOSE_ACTIVE_INTERNAL_WINDOW, getParentController(), getCreator());
				eventsManager.fireEvent(event);				
				final Intent startBrowserActivity = new Intent(context, OXMAdBrowser.class);
				startBrowserActivity.putExtra("Ad", getAd());
				startBrowserActivity.putExtra("AdUrl", url == null ? "" : url);
				int controllerUID = -1;
				if (getParentController() != null) {
					controllerUID = System.identityHashCode(getParentController());
				}
				startBrowserActivity.putExtra("ControllerUID", controllerUID);
				startBrowserActivity.putExtra("LongClosingCycle", (getCreator() != null && getCreator() instanceof OXMAdBrowser));
				startBrowserActivity.putExtra("densityScalingEnabled", isDensityScalingEnabled());
				
				// MRAID pages wait for the expand properties so the browser learns whether the ad
				// draws its own close button. Missing or unparsable properties give false.
				// Viewability is reported as lost before the activity starts. Non-MRAID pages
				// start the activity at once without that extra.
				if (getIsMRAID()) {
					getJSBridge().getExpandProperties(new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							String expandProperties = msg.getData().getString("value");				

							JSONObject jsonExpandProperties = null;
							boolean useCustomClose = false;
							try {
								jsonExpandProperties = new JSONObject(expandProperties);
								useCustomClose = (jsonExpandProperties != null) ? 
									jsonExpandProperties.optBoolean("useCustomClose") :
									true;
							} catch (JSONException e) {
								OXMUtils.log(this, e.getMessage());
							}
							startBrowserActivity.putExtra("HasCutomCloseButton", useCustomClose);
							viewBecameInvisible();
							context.startActivity(startBrowserActivity);
						}
					});
				} else {
					context.startActivity(startBrowserActivity);
				}
				// The controller is stopped right away, which on MRAID pages can happen before the
				// browser activity has been started.
				if (getParentController() != null) {
					getParentController().stopLoading();							
				}			
			} else {
				// A denied interstitial (null URL) sends no error to the page. The listener still
				// hears that openBrowser could not begin.
				if (url != null) {
					onError(OXMUtils.getMRAIDErrMessage("open_perm_denied"), "open");
				}
				OXMUtils.log(this, OXMUtils.getLogMessage("perm_denied"));
				if (getAdViewEventsListener() != null) {
					getAdViewEventsListener().adViewActionUnableToBegin("openBrowser");
				}
			}
		}
	}
}
