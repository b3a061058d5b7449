// Stands in for SponsorPay SDK 1.x SponsorPayAdvertiser (offer service): there is no server to register the install with.
package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;

public class SponsorPayAdvertiser {
	public static void register(Context context) {
	}
}
