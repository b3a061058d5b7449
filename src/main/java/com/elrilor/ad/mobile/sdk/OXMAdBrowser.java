/*
 * Shows either an in-app web page or a full-screen interstitial ad, chosen in onCreate by whether
 * the "AdUrl" extra is empty. With a URL, a WebView opens it under an OXMBrowserControls panel
 * whose listener drives reload, back and forward. Without one, an ad view from OXMAdViewFactory is
 * bound to the controller found by "ControllerUID", loaded, and centred, with the panel on top
 * unless the ad has its own close button. onDestroy reports the closing through the events
 * manager, but only when no creator was handed in by the panel's listener. The mode chosen in
 * onCreate is kept in mIsBrowser so onDestroy knows which events to fire.
 */
package com.elrilor.ad.mobile.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.interfaces.OXMBrowserControlsEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMControllersManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;
import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An implementation of the class which shows an internal browser.
 */
public final class OXMAdBrowser extends Activity {
    /**
     * Set only through the panel listener's setCreatorOfView; any non-null value makes onDestroy
     * fire no events.
     */
    private Object mCreator;
    private int mControllerUID;
    private WebView mWebView;
    private OXMBrowserControls mBrowserControls;
    /**
     * True only when a non-empty "AdUrl" extra was given; onDestroy uses it to pick which events
     * to fire.
     */
    private boolean mIsBrowser;
    private OXMAd mAd;
    /**
     * Read only in browser mode, where it adds an INTERSTITIAL_WINDOW_CLOSED event after
     * ACTION_HAS_DONE.
     */
    private boolean mIsLongClosingCycle;
    /**
     * Copied from the intent and passed unchanged to the interstitial ad view before it loads.
     */
    private boolean densityScalingEnabled;

//--------------------------------------------------------------------------------------------------------------------//
    //region Private methods
    private void setBrowserControls(OXMBrowserControls browserControls)
    {
        mBrowserControls = browserControls;
    }

    private OXMBrowserControls getBrowserControls()
    {
        return mBrowserControls;
    }

    private void setIsLongClosingCycle(boolean isLongClosingCycle)
    {
        mIsLongClosingCycle = isLongClosingCycle;
    }

    private boolean getIsLongClosingCycle()
    {
        return mIsLongClosingCycle;
    }

    private void setIsBrowser(boolean isBrowser)
    {
        mIsBrowser = isBrowser;
    }

    private boolean getIsBrowser()
    {
        return mIsBrowser;
    }

    private void setCreator(Object creator)
    {
        mCreator = creator;
    }

    private Object getCreator()
    {
        return mCreator;
    }

    private int getControllerUID() {
        return mControllerUID;
    }

    private void setControllerUID(int controllerUID) {
        this.mControllerUID = controllerUID;
    }

    private com.elrilor.ad.mobile.sdk.interfaces.OXMAd getAd() {
        return mAd;
    }

    private void setAd(com.elrilor.ad.mobile.sdk.interfaces.OXMAd ad) {
        this.mAd = ad;
    }

    private void setWebView(WebView webView)
    {
        mWebView = webView;
    }

    private WebView getWebView()
    {
        return mWebView;
    }

    //endregion

//--------------------------------------------------------------------------------------------------------------------//
    //region Activity life cycle methods

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "Ad" extra must implement OXMAd, since it is cast to that type below; a missing key
        // leaves mAd null.
        Serializable interstitialAd = getIntent().getExtras().getSerializable("Ad");
        String externalUrl = getIntent().getExtras().getString("AdUrl");
        // The key is read with this spelling, so callers must put the extra under the same name.
        final boolean hasCustomCloseButton = getIntent().getExtras().getBoolean("HasCutomCloseButton");
        // Bundle.getInt returns 0 when the key is absent, so the controller lookup then uses UID
        // 0.
        int controllerUID = getIntent().getExtras().getInt("ControllerUID");
        setIsLongClosingCycle(getIntent().getExtras().getBoolean("LongClosingCycle"));
        densityScalingEnabled = getIntent().getExtras().getBoolean("densityScalingEnabled");

        // The panel is shown by default; only an interstitial with a custom close button turns it
        // off.
        boolean addBrowserControls = true;
        View currentView = null;

        setControllerUID(controllerUID);

        if(interstitialAd != null)
        {
            setAd((com.elrilor.ad.mobile.sdk.interfaces.OXMAd)interstitialAd);
        }

        // Bridges the panel's buttons to the WebView; reload, forward, back and URL lookup do
        // nothing or give null when there is no WebView, as in interstitial mode.
        final OXMBrowserControls bc = new OXMBrowserControls(this, new OXMBrowserControlsEventsListener() {
            @Override
            public void setCreatorOfView(Object creator) {
                // Storing a creator here makes onDestroy skip both closing events.
                OXMAdBrowser.this.setCreator(creator);
            }

            @Override
            public void onRelaod() {
                if(getWebView() != null)
                {
                    getWebView().reload();
                }
            }

            @Override
            public void onGoForward() {
                if(getWebView() != null)
                {
                    getWebView().goForward();
                }
            }

            @Override
            public void onGoBack() {
                if(getWebView() != null)
                {
                    getWebView().goBack();
                }
            }

            @Override
            public String getCurrentURL() {
                return getWebView() != null ? getWebView().getUrl() : null;
            }

            @Override
            public void closeBrowser() {
                // Finishing the activity leads to onDestroy, which fires the closing events.
                OXMAdBrowser.this.finish();
            }

            @Override
            public boolean canGoForward() {
                return getWebView().canGoForward();
            }

            @Override
            public boolean canGoBack() {
                return getWebView().canGoBack();
            }
        });

        setBrowserControls(bc);

        // Calls equals on the extra, so "AdUrl" must be present; an empty string selects the
        // interstitial branch.
        if(!externalUrl.equals(""))      //If external URL has set => we shall show WebView with pages navigation controls
        {
            setIsBrowser(true);

            setWebView(new WebView(OXMAdBrowser.this));

            // 100 means the page starts at 100 percent scale instead of the WebView's own fit.
            getWebView().setInitialScale(100);
            getWebView().getSettings().setJavaScriptEnabled(true);
            getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            getWebView().getSettings().setPluginsEnabled(false);
            getWebView().setHorizontalScrollBarEnabled(false);
            getWebView().setVerticalScrollBarEnabled(false);
            // LOAD_NO_CACHE makes each page load go to the network rather than the HTTP cache.
            getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            getWebView().getSettings().setBuiltInZoomControls(true);
            getWebView().loadUrl(externalUrl);
            getWebView().setWebViewClient(
                    new WebViewClient()
                    {
                        @Override
                        public void onPageFinished(WebView view, String url)
                        {
                            // History changes after each load, so the back and forward buttons are
                            // refreshed to match canGoBack and canGoForward.
                            getBrowserControls().updateNavigationButtonsState();
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url)
                        {
                            // Any URL starting with "http", which covers "https", stays in the
                            // WebView; others such as "tel:" or "market:" go to the external
                            // handler, and returning true stops the WebView loading them.
                            if(url.startsWith("http"))
                                return super.shouldOverrideUrlLoading(view,url);
                            else
                            {
                                bc.openURLInExternalBrowser(url);
                                return true;
                            }
                        }
                    }
            );

            // Navigation buttons are revealed only in browser mode; the interstitial keeps the
            // panel without them.
            getBrowserControls().showNavigationControls();

            currentView = getWebView();
        }
        else                           //Interstitial Ad content
        {

            if(getAd() != null)
            {
                OXMManagersResolver managersResolver = OXMManagersResolver.getInstance();
                // Portrait and landscape lock the activity to that orientation and tell the
                // factory the same; any other value leaves the orientation unlocked and asks for
                // BOTH.
                int orientation = managersResolver.getDeviceManager().getDeviceOrientation();

                OXMAdViewFactory.OXMViewOrientation oxmOrientation = OXMAdViewFactory.OXMViewOrientation.UNDEFINED;

                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    oxmOrientation = OXMAdViewFactory.OXMViewOrientation.PORTRAIT;
                }
                else
                {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        oxmOrientation = OXMAdViewFactory.OXMViewOrientation.LANDSCAPE;
                    }
                    else
                    {
                        oxmOrientation = OXMAdViewFactory.OXMViewOrientation.BOTH;
                    }
                }

                OXMAdViewFactory factory = OXMAdViewFactory.getInstance();

                OXMAdBannerView adView = factory.createNewView(this, "interstitial", this, oxmOrientation);
                // The controller registered under the intent's UID is bound to the view before the
                // ad is set and loaded.
                OXMAdBaseController controller = getController();
                controller.bindToView(adView);

                currentView = (View)adView;

                adView.setAd(getAd());
                adView.setDensityScalingEnabled(densityScalingEnabled);
                adView.loadAd();

                // The wrapper takes the full area while WRAP_CONTENT with CENTER keeps the ad at
                // its own size in the middle.
                FrameLayout originalView;
                originalView = new FrameLayout(OXMAdBrowser.this);
                FrameLayout.LayoutParams crntParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                originalView.addView(currentView, crntParams);

                currentView = originalView;

                // An ad that draws its own close button does not need the panel, so it is left
                // out.
                if(hasCustomCloseButton)
                    addBrowserControls = false;
            }
        }

        // Vertical stack: the panel first at its own height, then the content filling the rest; if
        // neither branch made a view, only the panel is shown.
        LinearLayout mainLayout = new LinearLayout(OXMAdBrowser.this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams blParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if(addBrowserControls) {
            mainLayout.addView(bc, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if(currentView != null)
            mainLayout.addView(currentView, blParams);

        // Android requires requestWindowFeature before setContentView, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mainLayout);

    }


    @Override
    protected void onDestroy()
    {
        // No creator: browser mode fires ACTION_HAS_DONE, plus INTERSTITIAL_WINDOW_CLOSED when the
        // long closing cycle is set; interstitial mode fires only INTERSTITIAL_WINDOW_CLOSED.
        Object creator = getCreator();

        if(creator == null)
        {
            if(getIsBrowser()) {
                actionHasDone();                            //External URL set => fire action has done
                if(getIsLongClosingCycle())
                    interstitialWindowClosed();
            }
            else
            {
                interstitialWindowClosed();                 //Interstitial content => fire interstitial window closed
            }
        }

        // The panel is disposed after the events fire and before the base class tears down.
        getBrowserControls().dispose();

        super.onDestroy();
    }
    //endregion

//--------------------------------------------------------------------------------------------------------------------//
    //region Private methods

    private OXMAdBaseController getController()
    {
        // Resolves the controller from the shared controllers manager by the UID taken from the
        // intent.
        OXMManagersResolver managersResolver = OXMManagersResolver.getInstance();
        OXMControllersManager controllersManager = managersResolver.getControllersManager();
        OXMAdBaseController controller = controllersManager.getController(getControllerUID());

        return controller;
    }

    private void actionHasDone()
    {
        OXMManagersResolver managersResolver = OXMManagersResolver.getInstance();
        OXMEventsManager eventsManager = managersResolver.getEventsManager();

        Hashtable<String,Object> info = new Hashtable<String, Object>();
        // Hashtable rejects null values, so "Ad" is put only when an "Ad" extra was supplied.
        if(getAd() != null)
            info.put("Ad", getAd());
        // The int UID is boxed to Integer so listeners can match the event to its controller.
        info.put("ControllerUID",getControllerUID());

        // This activity is the event source here, unlike the window-closed event, which passes
        // null.
        com.elrilor.ad.mobile.sdk.OXMEvent newEvent = new com.elrilor.ad.mobile.sdk.OXMEvent(OXMEvent.OXMEventType.ACTION_HAS_DONE, this, info);
        eventsManager.fireEvent(newEvent);
    }

    private void interstitialWindowClosed()
    {
        OXMManagersResolver managersResolver = OXMManagersResolver.getInstance();
        OXMEventsManager eventsManager = managersResolver.getEventsManager();

        Hashtable<String,Object> info = new Hashtable<String, Object>();
        // Only the controller UID is sent, so listeners find the ad through the controller rather
        // than through an "Ad" entry.
        info.put("ControllerUID",getControllerUID());

        com.elrilor.ad.mobile.sdk.OXMEvent newEvent = new com.elrilor.ad.mobile.sdk.OXMEvent(OXMEvent.OXMEventType.INTERSTITIAL_WINDOW_CLOSED, null,info);
        eventsManager.fireEvent(newEvent);
    }
    //endregion
}
