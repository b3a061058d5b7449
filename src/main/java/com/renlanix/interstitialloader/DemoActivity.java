package com.renlanix.interstitialloader;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Demo screen whose single button triggers an interstitial load through one shared
 * InterstitialLoader.
 */
public class DemoActivity extends Activity {

	Button button;

	InterstitialLoader iLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (BuildConfig.DEBUG) {
			System.out.println("++onCreate()");
		}
		super.onCreate(savedInstanceState);

		//TODO set AUIDs
		iLoader = new InterstitialLoader(this);

		setContentView(R.layout.activity_demo);
				
		// Unit ids must be set before the first button press, because the loader reads them only
		// once, when it builds its controller.
		iLoader.portrait_320x480 = 291167; // PHONE - TODO set public house id
		iLoader.landscape_480x320 = 319659; // PHONE - TODO set public house id
	
		iLoader.portrait_480x800 = 298801; // PHONE - TODO set public house id
		iLoader.landscape_800x480 = 298803; // PHONE - TODO set public house id

		iLoader.portrait_640x960 = 319664; // TABLE - TODO set public house id
		iLoader.landscape_960x640 = 319666; // TABLE - TODO set public house id
		
		// Registers a listener with the shared events manager; calling it more than once adds
		// another listener each time.
		iLoader.activateLogging();
		
		addButtonListener();
	}

	private void addButtonListener() {
		button = (Button) findViewById(R.id.button1);

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				iLoader.loadInterstitial();
			}

		});
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (BuildConfig.DEBUG) {
			System.out.println("onConfigurationChanged()");
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		if (BuildConfig.DEBUG) {
			System.out.println("++onDestroy()");
		}
		// Releases the shared OpenX managers before the activity itself is torn down.
		iLoader.dispose();
		super.onDestroy();
	}

}
