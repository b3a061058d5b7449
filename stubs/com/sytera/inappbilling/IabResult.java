// Stands in for Google's in-app billing helper result.
package com.sytera.inappbilling;

public class IabResult {
	static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	/**
	 * Shows the bare response number, where Google's helper gives its description instead.
	 */
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
