// Stands in for the Twitter sign-in and status service: nobody is signed in unless a test's signIn() says so; a
// signed-in user's tweets are kept here.
package twitter;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class TwitterUtils {
	static boolean signedIn;
	/** What was tweeted, in order. */
	public static final List<String> tweets = new ArrayList<String>();

	/** A test's call: a user is (or is no longer) signed in. */
	public static void signIn(boolean in) {
		signedIn = in;
	}

	public static boolean isAuthenticated(SharedPreferences prefs) {
		return signedIn;
	}

	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception {
		if (!signedIn) {
			throw new Exception("not signed in to Twitter");
		}
		tweets.add(msg);
	}
}
