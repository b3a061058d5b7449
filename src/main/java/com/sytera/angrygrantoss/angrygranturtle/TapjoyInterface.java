/*
 * Contract for a points provider: refresh, read points, show offers. DesktopTapjoy implements it.
 */
package com.sytera.angrygrantoss.angrygranturtle;

public interface TapjoyInterface {

    public void updateTapMoney();

    public int getTapjoyPoints();

    public void showOffers();

}
