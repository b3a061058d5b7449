// Stands in for SponsorPay SDK 1.x SponsorPayPublisher (offer wall): no offers exist, so the currency server always reports no new coins.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	public static Intent getIntentForOfferWallActivity(Context context, String userId) {
		return new Intent("com.sponsorpay.sdk.android.OFFER_WALL");
	}

	public static void requestNewCoins(Context context, String userId, SPCurrencyServerListener listener,
			String transactionId, String securityToken, String applicationId) {
		listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(0, transactionId));
	}
}
