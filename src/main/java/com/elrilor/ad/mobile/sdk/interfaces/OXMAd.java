/*
 * An ad's id, page markup and creatives. OXMAdControllerCore builds one through OXMAdImpl from the
 * server's JSON answer.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import java.io.Serializable;
import java.util.Vector;

/**
 * An ad as the server answered it. Serializable: it travels to OXMAdBrowser as an Intent extra.
 */
public interface OXMAd extends Serializable {

    /** A file-name safe id: the view writes the ad's page to "<adId>.html". */
    String getAdId();

    String getHTML();

    /** The OXMAdCreative objects; the first one gives the size and the tracking URLs. */
    Vector<OXMAdCreative> getCreatives();
}
