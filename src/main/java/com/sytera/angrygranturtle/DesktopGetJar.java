/*
 * Desktop implementation whose methods do nothing and always report zero money earned.
 */
package com.sytera.angrygranturtle;

public class DesktopGetJar implements GetJarInterface {
	
	public void showOffers(int position) {
		
	}
	
	public int getTotalMoneyEarned() {
		return 0;
	}
	
	public void requestNewMoney() {
		
	}
	
}
