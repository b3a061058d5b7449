/*
 * Offer provider contract: show offers with no argument, request new money, report the earned
 * total.
 */
package com.sytera.angrygranturtle;

public interface SponsorPayInterface {
	
	public void showOffers();
	
	public void requestNewMoney();
	
	public int getTotalMoneyEarned();

}
