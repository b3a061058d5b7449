// Stands in for the GetJar SDK's price listener.
package com.getjar.sdk.listener;

import com.getjar.sdk.RecommendedPrices;

public interface RecommendedPricesListener {
	void recommendedPricesEvent(RecommendedPrices prices);
}
