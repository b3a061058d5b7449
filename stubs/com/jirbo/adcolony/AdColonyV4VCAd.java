// Stands in for the legacy AdColony SDK's rewarded video: shows a ready video at once and reports its reward.
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
	private boolean shown;

	public AdColonyV4VCAd(String zoneId) {
	}

	public AdColonyV4VCAd withResultsDialog() {
		return this;
	}

	public boolean isReady() {
		return AdColony.videos > 0;
	}

	public int getAvailableViews() {
		return AdColony.videos;
	}

	public void show() {
		if (isReady()) {
			AdColony.videos--;
			shown = true;
			for (AdColonyV4VCListener l : AdColony.listeners) {
				l.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
			}
		}
	}

	public boolean shown() {
		return shown;
	}
}
