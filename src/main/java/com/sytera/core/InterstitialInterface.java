/*
 * Shows an interstitial advert; AndroidActivityBase.getInterstitialManager returns one.
 */
package com.sytera.core;

public interface InterstitialInterface {


    public void show();

}
