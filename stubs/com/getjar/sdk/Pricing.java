// Stands in for the GetJar SDK's price.
package com.getjar.sdk;

public class Pricing {
	public final int price;

	public Pricing(int price) {
		this.price = price;
	}
}
