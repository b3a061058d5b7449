// Stands in for the Twitter sign-in screen: gets no token and ends at once.
package twitter;

import android.app.Activity;
import android.os.Bundle;

public class PrepareRequestTokenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
