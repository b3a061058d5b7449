/*
 * Smaller host contract: ending the game and showing or removing the preloader.
 */
package com.sytera.angrygranturtle;

public interface AndroidBase {

	public void endGame();
	
	public void removePreloader();
	
	public void showPreLoader();
	
}
