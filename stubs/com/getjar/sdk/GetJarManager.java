// Stands in for the GetJar SDK's entry point: makes a local context, contacts no payment service.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarManager {
	public static GetJarContext createContext(String appToken, String encryptionKey, Context context, ResultReceiver receiver) {
		return new GetJarContext(appToken, receiver);
	}
}
