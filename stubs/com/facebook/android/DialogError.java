// Stands in for the old Facebook Android SDK's login dialog error.
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
