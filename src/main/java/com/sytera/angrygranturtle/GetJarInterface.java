/*
 * Contract for an offer provider: show offers, refresh earnings, report the total.
 */
package com.sytera.angrygranturtle;

public interface GetJarInterface {
	
	public void showOffers(int track);
	
	public void requestNewMoney();
	
	public int getTotalMoneyEarned();
	
}
