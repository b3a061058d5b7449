package com.sytera.billing;

/**
 * One in-app product: its store id, the price shown until the store gives a localised one, and
 * whether it is managed (bought once and kept) rather than consumed.
 */
public class IAP {
	public String googleID;
	public String defaultPrice;
	public boolean isManaged;

	/**
	 * The second id, the name and the amount are not kept; nothing reads them.
	 */
	public IAP(String googleID, String otherID, String name, String defaultPrice, boolean isManaged, int amount) {
		this.googleID = googleID;
		this.defaultPrice = defaultPrice;
		this.isManaged = isManaged;
	}
}
