/*
 * Implemented by the desktop simulator, which keeps points in libGDX preferences under "money".
 */
package com.sytera.angrygranturtle;

public interface TapjoyInterface {
	
	public void showOffers();
	
	public void updateTapMoney();
	
	public int getTapjoyPoints();

}
