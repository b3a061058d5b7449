// Stands in for Tapjoy's TapjoyNotifier (offer wall): the answer to a point total request.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
