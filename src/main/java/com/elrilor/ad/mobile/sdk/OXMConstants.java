/*
 * Holds shared constants: classpath folders for drawable and raw resources, file names of the
 * close, navigation, refresh and open-externally button images, CSV files holding log and MRAID
 * error messages, the base density name, and the colour of the browser controls panel.
 */
package com.elrilor.ad.mobile.sdk;

import android.graphics.Color;

/**
 * Constants, used within the OXM SDK
 */
public class OXMConstants {
//--------------------------------------------------------------------------------------------------------------------//
    //region Resources file names
    public static final String DRAWABLE_RESOURCES_CLASSPATH = "com/elrilor/ad/mobile/sdk/resources/drawable";
    /**
     * Raw resources such as the CSV message files live under this classpath folder.
     */
    public static final String RAW_RESOURCES_CLASSPATH = "com/elrilor/ad/mobile/sdk/resources/raw";

    public static final String MRAID_CLOSE_BTN_FNAME = "mraid_close.png";
    public static final String BROWSER_CLOSE_BTN_FNAME = "close.png";
    /**
     * Back and forth buttons each have an active and an inactive image, swapped as navigation
     * becomes possible.
     */
    public static final String BROWSER_ACTIVE_BACK_BTN_FNAME = "back_active.png",
                                BROWSER_INACTIVE_BACK_BTN_FNAME = "back_inactive.png",
								BROWSER_ACTIVE_FORTH_BTN_FNAME = "forth_active.png",
								BROWSER_INACTIVE_FORTH_BTN_FNAME = "forth_inactive.png",
								BROWSER_REFRESH_BTN_FNAME = "refresh.png",
								BROWSER_OPEN_IN_EXT_APP_BTN_FNAME = "open_in_browser.png";

    public static final String LOG_MSGS_FNAME = "log_messages.csv";
    public static final String MRAID_ERR_MSGS_FNAME = "mraid_error_messages.csv";
    /**
     * Names the Android density bucket that resource images are taken to be drawn for.
     */
    public static final String BASE_DENSITY = "mdpi";
    //endregion

//--------------------------------------------------------------------------------------------------------------------//
    //region Other constants
    public static final int BROWSER_CONTROLS_PANEL_COLOR = Color.rgb(43,47,50);//0x2B2F32;
    //endregion
}
