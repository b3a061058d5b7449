// Stands in for the Facebook SDK 4.x CallbackManager (sign-in service): no sign-in activity runs, so no result is handled.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false here; the SDK dispatches registered callbacks.
		return false;
	}
}
