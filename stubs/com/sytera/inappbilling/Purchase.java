// Stands in for Google's in-app billing helper purchase.
package com.sytera.inappbilling;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
