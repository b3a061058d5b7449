// Stands in for SponsorPay SDK 1.x CurrencyServerAbstractResponse (offer service): a currency server answer and its error.
package com.sponsorpay.sdk.android.publisher.currency;

public abstract class CurrencyServerAbstractResponse {
	/**
	 * Fixed here; the SDK reports the error type from the server's answer.
	 */
	public String getErrorType() {
		return "NO_ERROR";
	}
}
