// Stands in for the GetJar SDK's app context: keeps the app's result receiver and the pages shown; nothing is paid
// unless a test's purchaseSucceeded() says so.
package com.getjar.sdk;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.getjar.sdk.response.PurchaseSucceededResponse;

import java.util.ArrayList;
import java.util.List;

public class GetJarContext {
	public final String appToken;
	private final ResultReceiver receiver;
	/** The products whose purchase pages were shown, in order. */
	public final List<ConsumableProduct> shown = new ArrayList<ConsumableProduct>();

	GetJarContext(String appToken, ResultReceiver receiver) {
		this.appToken = appToken;
		this.receiver = receiver;
	}

	/** A test's call: the user paid for the product; the app's receiver hears of it. */
	public void purchaseSucceeded(ConsumableProduct product) {
		Bundle data = new Bundle();
		data.putSerializable("response", new PurchaseSucceededResponse(product.getProductName()));
		receiver.send(0, data);
	}
}
