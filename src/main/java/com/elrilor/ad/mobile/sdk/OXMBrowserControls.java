/*
 * Builds a horizontal control panel for an SDK window and passes each button press to that window
 * through OXMBrowserControlsEventsListener. The navigation group starts hidden, so only Close
 * shows until showNavigationControls is called. updateNavigationButtonsState reads the listener's
 * history state each time it runs and sets Back and Forward to match. The constructor also
 * registers a CLOSE_ACTIVE_INTERNAL_WINDOW listener with the shared events manager, and dispose
 * must be called when the panel goes away to unregister it.
 */
package com.elrilor.ad.mobile.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrilor.ad.mobile.sdk.interfaces.OXMBrowserControlsEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventListener;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

/**
 * The panel above the in-app browser and the interstitial: a close button, and for the browser back, forward,
 * reload and open in an external browser. A button whose image is not packed shows a word instead.
 */
class OXMBrowserControls extends LinearLayout {
    private final OXMBrowserControlsEventsListener mListener;
    private final LinearLayout mNavigation;
    private final Button mBack;
    private final Button mForth;
    private final OXMEventListener mCloseListener;

    OXMBrowserControls(final Context context, final OXMBrowserControlsEventsListener listener) {
        super(context);
        mListener = listener;
        setBackgroundColor(OXMConstants.BROWSER_CONTROLS_PANEL_COLOR);
        mNavigation = new LinearLayout(context);
        // It stays hidden until showNavigationControls runs, so a window that never calls it shows
        // only the Close button.
        mNavigation.setVisibility(View.GONE);
        // Back and Forward start with their inactive images, and updateNavigationButtonsState
        // later swaps the images and sets the enabled state.
        mBack = addButton(mNavigation, OXMConstants.BROWSER_INACTIVE_BACK_BTN_FNAME, "Back", new OnClickListener() {
            public void onClick(View v) { mListener.onGoBack(); }
        });
        mForth = addButton(mNavigation, OXMConstants.BROWSER_INACTIVE_FORTH_BTN_FNAME, "Forward", new OnClickListener() {
            public void onClick(View v) { mListener.onGoForward(); }
        });
        addButton(mNavigation, OXMConstants.BROWSER_REFRESH_BTN_FNAME, "Reload", new OnClickListener() {
            public void onClick(View v) { mListener.onRelaod(); }
        });
        addButton(mNavigation, OXMConstants.BROWSER_OPEN_IN_EXT_APP_BTN_FNAME, "Open", new OnClickListener() {
            public void onClick(View v) { openURLInExternalBrowser(mListener.getCurrentURL()); }
        });
        // Width 0 with weight 1 makes the navigation group take all the space that Close leaves.
        // Close is added after it, so it stays at the right end.
        addView(mNavigation, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addButton(this, OXMConstants.BROWSER_CLOSE_BTN_FNAME, "Close", new OnClickListener() {
            public void onClick(View v) { mListener.closeBrowser(); }
        });

        // Another window of the SDK is opening: close this one when it is the view's creator (null: any).
        mCloseListener = new OXMEventListener() {
            @Override
            public void onPerform(OXMEvent event) {
                // The test is by identity: args must be the very Context passed to the
                // constructor. setCreatorOfView is always called before closeBrowser.
                if (event.getArgs() == null || event.getArgs() == context) {
                    mListener.setCreatorOfView(event.getArgs());
                    mListener.closeBrowser();
                }
            }
        };
        // The events manager keeps a reference to this listener until dispose runs, and through
        // the listener it also reaches the panel and its context.
        OXMManagersResolver.getInstance().getEventsManager()
                .registerEventListener(OXMEvent.OXMEventType.CLOSE_ACTIVE_INTERNAL_WINDOW, mCloseListener);
    }

    private Button addButton(ViewGroup parent, String imageName, String word, OnClickListener onClick) {
        Button button = new Button(getContext());
        setImage(button, imageName, word);
        button.setOnClickListener(onClick);
        parent.addView(button);
        return button;
    }

    /**
     * When OXMUtils.getDrawable gives null, only the text is set and the background is left as it
     * was. A button that had an image earlier therefore keeps that image and also gets the word.
     */
    private static void setImage(Button button, String imageName, String word) {
        Drawable image = OXMUtils.getDrawable(imageName);
        if (image != null) {
            button.setBackgroundDrawable(image);
        } else {
            button.setText(word);
        }
    }

    void showNavigationControls() {
        mNavigation.setVisibility(View.VISIBLE);
    }

    void updateNavigationButtonsState() {
        // Both answers are read before either button changes, and each button's image is chosen to
        // match its new enabled state.
        boolean canGoBack = mListener.canGoBack(), canGoForward = mListener.canGoForward();
        mBack.setEnabled(canGoBack);
        setImage(mBack, canGoBack ? OXMConstants.BROWSER_ACTIVE_BACK_BTN_FNAME : OXMConstants.BROWSER_INACTIVE_BACK_BTN_FNAME, "Back");
        mForth.setEnabled(canGoForward);
        setImage(mForth, canGoForward ? OXMConstants.BROWSER_ACTIVE_FORTH_BTN_FNAME : OXMConstants.BROWSER_INACTIVE_FORTH_BTN_FNAME, "Forward");
    }

    /**
     * A null URL does nothing. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that
     * is not an Activity. If no app can handle the URL, the only result is a log line.
     */
    void openURLInExternalBrowser(String url) {
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                OXMUtils.log(this, String.format(OXMUtils.getLogMessage("could_not_handle_intent"), url));
            }
        }
    }

    /**
     * Unregistering is what stops later close events from reaching a panel whose window is gone.
     */
    void dispose() {
        OXMManagersResolver.getInstance().getEventsManager()
                .unregisterEventListener(OXMEvent.OXMEventType.CLOSE_ACTIVE_INTERNAL_WINDOW, mCloseListener);
    }
}
