// Stands in for Google's in-app billing helper product details.
package com.sytera.inappbilling;

public class SkuDetails {
	private final String sku, price;

	public SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	/**
	 * Only the price is readable here; the helper's SkuDetails also gives sku, title, description
	 * and type.
	 */
	public String getPrice() {
		return price;
	}
}
