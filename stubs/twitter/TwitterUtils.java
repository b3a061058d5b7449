// Stands in for the Twitter sign-in and status service: nobody is ever signed in, so no tweet is sent.
package twitter;

import android.content.SharedPreferences;

public class TwitterUtils {
	public static boolean isAuthenticated(SharedPreferences prefs) {
		return false;
	}

	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception {
		throw new Exception("not signed in to Twitter");
	}
}
