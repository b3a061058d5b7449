// Stands in for the GetJar SDK's price localisation: recommends the prices it is given, at once.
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
