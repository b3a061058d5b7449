// Stands in for the old Facebook Android SDK's Graph error.
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
