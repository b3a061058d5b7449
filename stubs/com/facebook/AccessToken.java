// Stands in for the Facebook SDK 4.x AccessToken (sign-in service): a local token, set by the LoginManager stand-in.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class AccessToken {
	private static AccessToken current;
	private final String token;
	private final Set<String> permissions;

	public AccessToken(String token, Set<String> permissions) {
		this.token = token;
		this.permissions = permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/** Makes token the current one and tells every tracker. */
	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		AccessTokenTracker.notifyAll(old, token);
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	/**
	 * Always empty in this stub, unlike the SDK, which returns the permissions the user declined.
	 */
	public Set<String> getDeclinedPermissions() {
		return new HashSet<String>();
	}

	public String getToken() {
		return token;
	}
}
