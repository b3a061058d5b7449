/*
 * Hosts a libGDX game on Android and owns the platform services the game reaches through the
 * getters below. onCreate wires everything in a fixed order: it installs a download Copier for
 * DynamicAdLoader, sets orientation and window flags, builds each manager from the keys the
 * subclass returns, embeds the game view in a LinearLayout and finally starts a consent check. The
 * later lifecycle callbacks forward to those managers without null checks, so they rely on
 * onCreate having run first. The consent result is kept in the static ConsentForPersonalisedAds
 * flag.
 */
package com.sytera.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sytera.ads.Copier;
import com.sytera.ads.DynamicAdLoader;
import com.sytera.billing.AVInAppManager;
import com.sytera.billing.IAP;
import com.sytera.consent.AVConsent;
import com.sytera.core.AVGame;
import com.sytera.core.AnalyticsControl;
import com.sytera.core.AndroidActivityBase;
import com.sytera.core.BannerControl;
import com.sytera.core.BillingControl;
import com.sytera.core.InterstitialInterface;
import com.sytera.core.NativeControl;
import com.sytera.core.VideoAdInterface;
import com.sytera.googleplay.AVGoogleGameService;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.managers.AndroidAnalytics;
import com.sytera.managers.AndroidBanners;
import com.sytera.managers.AndroidControl;
import com.sytera.managers.AndroidInterstitials;
import com.sytera.managers.AndroidVideoAds;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public abstract class GdxActivity extends AndroidApplication implements
		AndroidActivityBase
{

	/**
	 * Process-wide flag that starts false. checkConsent sets it true outside the EEA or for
	 * PERSONALIZED consent, and false for NON_PERSONALIZED. It is left unchanged when the status
	 * is still unknown or the lookup fails.
	 */
	public static boolean ConsentForPersonalisedAds = false;

	// AV System
	protected AVGame game;
	protected View gameView;
	protected LinearLayout m_MainView;

	// Google Play
	private GooglePlayInterface googleGameService;

	// Management
	protected AndroidVideoAds videoAdManager;
	protected AndroidControl nativeManager;
	protected AVGoogleGameService playManager;
	protected AVInAppManager billingManager;
	protected AndroidAnalytics analyticsManager;
	protected AndroidBanners bannerManager;
	protected AndroidInterstitials interstitialManager;

	/**
	 * Holds this activity so the anonymous consent listener, where this means the listener, can
	 * hand the activity to AVConsent.
	 */
	private Activity act;

	protected abstract String getBase64Key();

	protected abstract String getInterstitialKey();

	protected abstract String getVideoAdKey();

	protected abstract String getAnalyticsKey();

	protected abstract String getBannerKey();

	protected abstract String getFacebookID();

	/**
	 * Read twice in onCreate: once to lock the screen orientation and once to configure
	 * AndroidControl.
	 */
	public abstract boolean isLandscape();

	protected abstract AVGame getGame();

	protected abstract IAP[] getInventory();

	public AnalyticsControl getAnalyticsManager()
	{
		return analyticsManager;
	}

	public NativeControl getNativeControlManager()
	{
		return nativeManager;
	}

	public BannerControl getBannerManager()
	{
		return bannerManager;
	}

	public BillingControl getBillingManager()
	{
		return billingManager;
	}

	public GooglePlayInterface getGooglePlayManager()
	{
		return playManager;
	}

	public InterstitialInterface getInterstitialManager()
	{
		return interstitialManager;
	}

	public VideoAdInterface getVideoAdManager()
	{
		return videoAdManager;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// analyticsManager is created in onCreate, which Android runs before onStart.
		analyticsManager.onStart();
		// googleGameService is assigned in onCreate from playManager.
		if (googleGameService != null)
		{
			googleGameService.onStart();
		}

	}

	@Override
	public void onStop()
	{
		super.onStop();
		analyticsManager.onStop();
		if (googleGameService != null)
		{
			googleGameService.onStop();
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		billingManager.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		nativeManager.onResume();
		videoAdManager.onResume();

	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		act = this;

		// Replaces the plain FileOutputStream path in DynamicAdLoader.copyFile with a download
		// into this app's private files via openFileOutput, so localLocation is used there as a
		// file name. Any error is printed and swallowed, so the caller sees a normal return.
		DynamicAdLoader.setCopier(new Copier()
		{

			@Override
			public void copyFile(String serverLocation, String localLocation)
			{
				try
				{
					URL copyurl;
					copyurl = new URL(serverLocation);

					InputStream outputFile = copyurl.openStream();

					FileOutputStream out = openFileOutput(localLocation,
							Context.MODE_PRIVATE);

					int c;
					while ((c = outputFile.read()) != -1)
					{
						out.write(c);
					}

					outputFile.close();
					out.close();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		if (isLandscape())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Must come before setContentView below, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		m_MainView = new LinearLayout(this);

		setContentView(m_MainView);

		analyticsManager = new AndroidAnalytics(this, getAnalyticsKey());

		bannerManager = new AndroidBanners(this, getBannerKey());

		nativeManager = new AndroidControl(this, isLandscape(), null);

		interstitialManager = new AndroidInterstitials(this,
				getInterstitialKey());

		videoAdManager = new AndroidVideoAds(this, getVideoAdKey());

		billingManager = new AVInAppManager(this, getBase64Key(),
				getInventory());

		playManager = new AVGoogleGameService(this);
		googleGameService = playManager;

		nativeManager.createPreLoader();

		nativeManager.hideSystemUI();
		nativeManager.establishScreenSize();

		game = getGame();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks libGDX for a multisampled surface with 5 samples and turns on accelerometer input.
		config.numSamples = 5;
		config.useAccelerometer = true;
		// initializeForView starts the libGDX application for game and returns its view, which is
		// then placed in the root layout set as content above.
		gameView = initializeForView(game, config);

		m_MainView.addView(gameView);

		// Passes true, so a first-run consent form is prepared in its delayed form.
		checkConsent(true);
	}

	/**
	 * Asks the consent SDK for the current status and updates ConsentForPersonalisedAds in the
	 * callback, which arrives later. Example: an EEA user with status UNKNOWN keeps the old flag
	 * and is shown a consent form, which is delayed when delayed is true. A user outside the EEA
	 * gets true whatever the status.
	 */
	public void checkConsent(boolean delayed)
	{

		ConsentInformation consentInformation = ConsentInformation
				.getInstance(getApplicationContext());
		String[] publisherIds =
		{ "pub-XXXXXXXXXXXXXXXX" };
		consentInformation.requestConsentInfoUpdate(publisherIds,
				new ConsentInfoUpdateListener()
				{
					@Override
					public void onConsentInfoUpdated(
							ConsentStatus consentStatus)
					{
						System.out.println("AV CONSENT " + consentStatus);
						// User's consent status successfully updated.

						if (ConsentInformation
								.getInstance(getApplicationContext())
								.isRequestLocationInEeaOrUnknown())
						{
							if (consentStatus == ConsentStatus.PERSONALIZED)
							{
								System.out.println("AV CONSENST WAS GIVEN");
								ConsentForPersonalisedAds = true;
							}
							else if (consentStatus == ConsentStatus.NON_PERSONALIZED)
							{
								System.out.println("AV CONSENST WAS NOT GIVEN");
								ConsentForPersonalisedAds = false;
							}
							else
							{
								System.out.println("AV CONSENT HASNT BEEN ASKED");

								AVConsent avConsent = new AVConsent();
								avConsent.SetupPrivacy(act);

								if (delayed)
									avConsent.PrepareConsentFormDelayed();
								else
									avConsent.PrepareConsentForm();

							}
						}
						else
						{
							ConsentForPersonalisedAds = true;
						}

					}

					@Override
					public void onFailedToUpdateConsentInfo(String errorDescription)
					{
						// On failure the flag keeps its previous value, which is false unless an
						// earlier check set it.
						System.out.println("AV CONSENT FAIL");
						// User's consent status failed to update.
					}
				});
	}

	/**
	 * Prepares a non-delayed consent form regardless of the current consent status.
	 */
	public void updateConsent()
	{
		AVConsent avConsent = new AVConsent();
		avConsent.SetupPrivacy(act);
		avConsent.PrepareConsentForm();
	}

	protected void onPause()
	{
		super.onPause();
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		nativeManager.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Billing gets every result first. The game service is called only when it exists, and the
		// cast is guarded by instanceof.
		billingManager.onActivityResult(requestCode, resultCode, data);
		if (googleGameService != null
				&& googleGameService instanceof AVGoogleGameService)
		{
			((AVGoogleGameService) googleGameService).onActivityResult(
					requestCode, resultCode, data);
		}
	}

	/**
	 * Returns a fixed value; the device locale is not consulted.
	 */
	public String getUserLanguage()
	{
		return "English";
	}
}
