// Stands in for the Facebook SDK 4.x LoginManager (sign-in service): signs in at once with a local token holding the asked permissions.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	/**
	 * The SDK opens a login screen and reports later; here a token is set at once.
	 */
	private void logIn(Collection<String> permissions) {
		Set<String> granted = new HashSet<String>(permissions);
		AccessToken old = AccessToken.getCurrentAccessToken();
		if (old != null) {
			granted.addAll(old.getPermissions());
		}
		AccessToken.setCurrentAccessToken(new AccessToken("local", granted));
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
