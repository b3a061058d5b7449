// Stands in for the GetJar SDK's account picker: a local user is picked at once.
package com.getjar.sdk;

import com.getjar.sdk.listener.EnsureUserAuthListener;

public class UserAuth {
	public UserAuth(GetJarContext context) {
	}

	public void ensureUserAsync(String title, EnsureUserAuthListener listener) {
		listener.userAuthCompleted(new User());
	}
}
