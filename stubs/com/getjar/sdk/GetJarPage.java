// Stands in for the GetJar SDK's purchase page: records the product on its context; the user never pays here.
package com.getjar.sdk;

public class GetJarPage {
	private final GetJarContext context;
	private ConsumableProduct product;

	public GetJarPage(GetJarContext context) {
		this.context = context;
	}

	public void setProduct(ConsumableProduct product) {
		this.product = product;
	}

	public void showPage() {
		context.shown.add(product);
	}
}
