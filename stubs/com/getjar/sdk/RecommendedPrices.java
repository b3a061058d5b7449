// Stands in for the GetJar SDK's recommended prices.
package com.getjar.sdk;

public class RecommendedPrices {
}
