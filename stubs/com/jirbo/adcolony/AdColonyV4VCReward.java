// Stands in for the legacy AdColony SDK's reward report.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean success;

	public AdColonyV4VCReward(boolean success) {
		this.success = success;
	}

	/**
	 * Only success() here; the SDK's reward also gives name() and amount().
	 */
	public boolean success() {
		return success;
	}
}
