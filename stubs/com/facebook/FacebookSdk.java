// Stands in for the Facebook SDK 4.x FacebookSdk (sign-in service): nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
