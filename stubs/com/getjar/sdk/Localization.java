// Stands in for the GetJar SDK's price localisation: answers at once with no recommended prices.
package com.getjar.sdk;

import com.getjar.sdk.listener.RecommendedPricesListener;

import java.util.List;

public class Localization {
	public Localization(GetJarContext context) {
	}

	public void getRecommendedPricesAsync(List<Pricing> prices, RecommendedPricesListener listener) {
		listener.recommendedPricesEvent(new RecommendedPrices());
	}
}
