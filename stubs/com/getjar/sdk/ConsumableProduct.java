// Stands in for the GetJar SDK's consumable product.
package com.getjar.sdk;

public class ConsumableProduct {
	private final String id, name, description;
	private final long amount;

	public ConsumableProduct(String id, String name, String description, long amount) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.amount = amount;
	}

	public String getProductId() {
		return id;
	}

	public String getProductName() {
		return name;
	}

	public String getProductDescription() {
		return description;
	}

	public long getAmount() {
		return amount;
	}
}
