// Stands in for the GetJar SDK's report of a paid purchase.
package com.getjar.sdk.response;

import java.io.Serializable;

public class PurchaseSucceededResponse implements Serializable {
	private final String productName;

	public PurchaseSucceededResponse(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}
}
