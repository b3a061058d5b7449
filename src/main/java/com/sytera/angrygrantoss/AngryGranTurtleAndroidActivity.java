/*
 * Hosts the AGT game view inside one RelativeLayout and serves the game's platform calls: banner,
 * interstitial and video ads, server-fed promo images, Facebook sign-in and leaderboard pictures,
 * Twitter posting, purchases, saving, analytics and a daily notification alarm. The game calls the
 * AndroidActivityBase methods from its own thread, so nearly every view change is sent as a
 * Message to a Handler field; those Handlers are built while the activity is constructed on the
 * main thread, so their work runs there. Leaderboard state is four parallel lists sharing one
 * index per friend, filled by getScores and read by the show handlers. The processed, started and
 * imageShown flags decide whether a call fetches scores or draws pictures. onCreate must finish
 * first, because it creates the layout holders, save, inApps, googleAnalyitics and the game.
 */
package com.sytera.angrygrantoss;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import ixtalix.SaveData;

import com.sytera.adcolonly.AdColonyAndroid;
import com.sytera.analytics.AndroidGoogleAnalyitics;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.AndroidActivityBase;
import com.sytera.angrygranturtle.GetJarInterface;
import com.sytera.angrygranturtle.Settings;
import com.sytera.inappbilling.InAppBilling;
import com.sytera.notifaction.AlarmReceiver;
import com.sytera.webaccess.AVDynamicAdvertManager;
import com.sytera.webaccess.DynamicAdData;
import com.sytera.webaccess.PromoView;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import games.MoreGameActivity;

import getjar.AndroidGetJar;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import twitter.PrepareRequestTokenActivity;
import twitter.TwitterUtils;

public class AngryGranTurtleAndroidActivity extends AndroidApplication implements AndroidActivityBase {
	private static final String TAG = "AngryGranToss";
	/**
	 * Starts null and is assigned by loadTheDynamicAdverts on the AsyncTask thread, which is why
	 * the showAd, moveAd and removeAd methods test it for null before posting work.
	 */
	private ArrayList<DynamicAdData> ads;
	private AVDynamicAdvertManager adDatabase;
	private LinearLayout bigAdHolder;
	private RelativeLayout back;
	private RelativeLayout customAdHolder;
	private RelativeLayout dynamicAdHolder;
	private RelativeLayout facebookImageHolder;
	/**
	 * Keeps the three pictures placed by showLevelCompleteFacebook, so
	 * moveLevelCompleteFacebookHandler can shift them later without searching the holder; a slot
	 * stays null when that friend's picture was never placed.
	 */
	ImageView[] facebookImagesArray = new ImageView[3];
	/**
	 * Not reference counted, so the single release in onPause undoes any number of earlier acquire
	 * calls from onCreate and onResume.
	 */
	private PowerManager.WakeLock mWakeLock;
	AdColonyAndroid adColony;
	Vibrator v;
	SaveData save;
	/**
	 * Loaded from the "AVAds" preferences in onCreate; the OK button in makeRate writes true to
	 * the same key, and a true value stops showRateQuestion from asking again.
	 */
	boolean rated = false;

	/**
	 * Launch count read in onCreate before it is incremented, so it is 0 on the first launch and 1
	 * on the second; showBigAdvert and showRateQuestion branch on it.
	 */
	int opens = 0;
	/**
	 * Set once a leaderboard picture has been added by showFacebookHandler or the in-game handler;
	 * while true, addImgs and addImgsInGame post nothing, and checkScore only acts while it is
	 * true. resetFacebookImage and postScores clear it.
	 */
	boolean imageShown = false;
	boolean levelCompleteImageShown = false;
	private AdView adWhirlAd;
	public static boolean showingPromo = false;
	private long promoTime = 3600000;
	/**
	 * Changed before the matching view change is posted, so showingPreloader reports the requested
	 * state at once, even while the Handler has not yet run.
	 */
	private boolean showingPreLoader = false;
	private InterstitialAd interstitial;
	private RelativeLayout layout;
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	String userId;
	/**
	 * -1 means the in-game handler has not yet located the user in the leaderboard; it then takes
	 * its search branch and sets this index. checkScore moves it up one place per overtaken
	 * friend, and postScores sets it back to -1.
	 */
	int playerPos = -1;
	/**
	 * Leaderboard index of the friend shown as the next target, one place above the player; the
	 * in-game handler draws that friend's picture.
	 */
	int opponentPos;
	int userPos;
	/**
	 * Score the player must beat next; -1 marks that nobody is above the player. Every change is
	 * copied into Settings.opponentScore so the game sees it.
	 */
	int opponentScore;
	/**
	 * False until getScores has built the leaderboard lists; the addImgs methods fetch while it is
	 * false and draw while it is true. postScores clears it so the next call fetches fresh scores.
	 */
	boolean processed;
	/**
	 * Limits the "me" request that reads the user's id and first name to the first successful
	 * getScores call of this activity instance.
	 */
	boolean firstTime = true;
	/**
	 * Stops addImgsInGame and addImgsInLevelComplete from starting a second background fetch while
	 * one is pending; resetFacebookImage clears it.
	 */
	boolean started = false;
	/**
	 * Index i of facebookArray, idArray, scoreString and facebookScoreArray always describes the
	 * same friend, in the order the scores request returned them.
	 */
	ArrayList<FacebookAds> facebookArray;
	ArrayList<String> idArray;
	ArrayList<String> scoreString;
	ArrayList<Integer> facebookScoreArray;
	private SharedPreferences mPrefs;
	private AndroidSound soundPlayer;
	AGT game;
	InAppBilling inApps;
	private SharedPreferences prefs;
	/**
	 * Bound to the main thread; sendTweet posts the toast Runnable here because its worker thread
	 * cannot show a Toast itself.
	 */
	private final Handler mTwitterHandler = new Handler();
	final Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Tweeted High Score",
					Toast.LENGTH_LONG).show();
		}
	};

	boolean showingTutorial;
	AndroidGetJar getJar;
	AndroidGetJar getJarGold;
	boolean firstCall;
	AndroidGoogleAnalyitics googleAnalyitics;
	
	

	
	/**
	 * The alarm fires notifyTime seconds after Settings.timeSinceSpun. With notifyTime 86400 and
	 * 3600 seconds already gone, cal moves 82800 seconds ahead; once more than a day has passed
	 * the offset is negative and the alarm time lies in the past, which AlarmManager delivers at
	 * once.
	 */
	@Override
	public void setUpUpdates() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, (int) (notifyTime - ((System
				.currentTimeMillis() - Settings.timeSinceSpun) / 1000)));

		Intent intent = new Intent(this, AlarmReceiver.class);
		// FLAG_NO_CREATE returns null when no PendingIntent with this request code and an equal
		// Intent exists yet; then one is created below.
		PendingIntent sender = PendingIntent.getBroadcast(this, 1924376, intent,
				PendingIntent.FLAG_NO_CREATE);
		// reuse the pending alarm intent if it already exists, otherwise create it
		if (null == sender) {

			sender = PendingIntent.getBroadcast(this, 1924376, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// get the alarm manager
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Setting an alarm with an equal PendingIntent replaces the earlier one, so repeated calls
		// keep a single pending notification; RTC does not wake a sleeping device, so delivery
		// waits until it is awake.
		am.set(AlarmManager.RTC, cal.getTimeInMillis(), sender);
	}

	@Override
	public int getRealWidth() {
		// Returns the game's fixed screen width constant, not the measured display width that
		// getScreenWidth reports.
		return AGT.SCREEN_WIDTH;
	}

	@Override
	public GetJarInterface getGetJarPay(int id) {
		
		// onCreate builds getJar with 0 and getJarGold with 1; any id other than 0 selects
		// getJarGold.
		return id == 0 ? getJar : getJarGold;
	}

protected void processDynamicAds() {
	// Moves the database read and the network fetch off the main thread; nothing is drawn when the
	// task ends.
	new GetAds().execute();
}
	private class GetAds extends AsyncTask<Object, Object, Object> {

		

		@Override
		protected Object doInBackground(Object... arg0) {

			loadTheDynamicAdverts();

			return null;
		}

		protected void onPostExecute(Object result) {

		}

	}
	@Override
	public float getScreenWidth(){
		// Since onCreate forces landscape, this width is normally the longer side of the screen,
		// in pixels.
		DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return displaymetrics.widthPixels;
	}
	/**
	 * Loads the cached ads from adDatabase, replaces them from the XML feed at most once every 24
	 * hours while a network is connected, and then starts loading every ad's image. It runs on the
	 * AsyncTask thread and assigns the ads field that the UI handlers read.
	 */
	private void loadTheDynamicAdverts() {

		adDatabase = new AVDynamicAdvertManager(this);
		ads = adDatabase.getAds();

		SharedPreferences settings = getSharedPreferences("AVAds2", 0);

		// A default of 0 means the first run with a connection always fetches.
		long lastUpdate = settings.getLong("last update", 0);
		long time = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day.
		long updateTime = (long) (24 * 60 * 60 * 1000);

		if (isOnline()) {
			if (lastUpdate + updateTime < time) {

				// The timestamp is stored before the download starts, so a failed download is not
				// retried until a full day has passed.
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("last update", time);
				editor.commit();
				try {
					// The feed address can be overridden through the "agt.adserver" system
					// property; otherwise the default address is used.
					URL url = new URL(System.getProperty("agt.adserver", "http://adserver.example/a/ad/50026"));
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Entity references stay in the tree as reference nodes instead of being
					// replaced by their text.
					factory.setExpandEntityReferences(false);
					DocumentBuilder db = factory.newDocumentBuilder();
					Document doc = db.parse(new InputSource(url.openStream()));
					doc.getDocumentElement().normalize();

					NodeList nodeList = doc.getElementsByTagName("ad");

					// nodeList is not iterable, so we are using for loop
					for (int temp = 0; temp < nodeList.getLength(); temp++) {

						Node node = nodeList.item(temp);
						NamedNodeMap atts = node.getAttributes();
						// Every attribute read here must be present: getNamedItem returns null for
						// a missing one, the resulting exception jumps to the catch, and the
						// remaining ads are skipped while ads stored before it stay in the
						// database.
						int updatetime = Integer.parseInt(atts.getNamedItem(
								"updatetime").getTextContent());
						String slotid = atts.getNamedItem("slotid")
								.getTextContent();
						String adurl = atts.getNamedItem("adurl")
								.getTextContent();
						String imgurl = atts.getNamedItem("imgurl")
								.getTextContent();
						// hd is true only for the exact text "true", and active below only for the
						// exact text "1"; any other value gives false.
						boolean hd = atts.getNamedItem("hd").getTextContent()
								.equals("true");

						// x and y act as fractions of free screen space in showAdHandler: 0 puts
						// the image at the left or top edge, 1 at the right or bottom edge.
						float x = Float.parseFloat(atts.getNamedItem("x")
								.getTextContent());
						float y = Float.parseFloat(atts.getNamedItem("y")
								.getTextContent());
						boolean active = atts.getNamedItem("active")
								.getTextContent().equals("1");

						DynamicAdData ad = new DynamicAdData(this);
						ad.updatetime = updatetime;
						ad.slotid = slotid;
						ad.adurl = adurl;
						ad.imgurl = imgurl;
						ad.hd = hd;
						ad.x = x;
						ad.y = y;
						ad.setActive(active);
						adDatabase.addAd(ad);

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				// Reread from the database so the list reflects the ads just stored, not the copy
				// loaded before the fetch.
				ads = adDatabase.getAds();
			}
		}
		// Runs whether or not a fetch happened, so cached ads also get their images while offline.
		for (int i = 0; i < ads.size(); i++) {

			Log.v("GdxActivity", "loading dynamic ad image");
			ads.get(i).forceLoadImage();
		}

	}

	/**
	 * While scores are not loaded, this fetches them right on the caller's thread, network
	 * requests included, and draws nothing; a later call, with processed true, posts
	 * showFacebookHandler unless a picture is already shown.
	 */
	@Override
	public void addImgs() {
		if (!processed) {
			if (facebookCheck()) {
				getScores();
			}
		} else {

			if (!imageShown) {
				Message m = showFacebookHandler.obtainMessage();
				showFacebookHandler.sendMessage(m);
			}
		}
	}

	@Override
	public void resetFacebookImage() {

		// Clearing all three flags lets the next addImgs call draw again and lets the in-game and
		// level-complete calls start another fetch.
		imageShown = false;
		levelCompleteImageShown=false;
		started = false;
	}

	@Override
	public void updateScore() {

		// updateScores makes blocking network requests, so it runs on a new thread and never on
		// the caller's.
		new Thread(new Runnable() {
			public void run() {
				updateScores();

			}
		}).start();
	}

	/**
	 * The first call only starts a background fetch and marks started; calls made after processed
	 * turns true post showGameFacebookHandler instead. Nothing is drawn until a later call arrives
	 * after the fetch ends.
	 */
	@Override
	public void addImgsInGame() {
		if (!processed) {
			if (!started) {
				if (facebookCheck()) {
					started = true;
					new Thread(new Runnable() {
						public void run() {
							// The session is checked again on the worker thread before the network
							// request.
							if (facebookCheck()) {
								getScores();
							}

						}
					}).start();

				}
			}
		} else if (processed) {
			if (!imageShown) {
				Message m = showGameFacebookHandler.obtainMessage();
				showGameFacebookHandler.sendMessage(m);

			}
		}

	}

	/**
	 * Same fetch-then-draw flow as addImgsInGame, but drawing posts showLevelCompleteFacebook and
	 * is gated by levelCompleteImageShown instead of imageShown.
	 */
	@Override
	public void addImgsInLevelComplete() {
		if (!processed) {
			if (!started) {
				if (facebookCheck()) {
					started = true;
					new Thread(new Runnable() {
						
						public void run() {
							if (facebookCheck()) {
								getScores();
							}

						}
					}).start();

				}
			}
		} else if (processed) {
			if (!levelCompleteImageShown) {
				Message m = showLevelCompleteFacebook.obtainMessage();
				showLevelCompleteFacebook.sendMessage(m);

			}
		}

		
	}

	@Override
	public void postScore() {

		new Thread(new Runnable() {
			public void run() {
				if (facebookCheck()) {
					postScores();
				}
			}
		}).start();
	}

	/**
	 * Settings.showAd counts calls and is reset to 0 in onCreate. On the first launch (opens 0)
	 * the big ad is posted on the 22nd and 32nd call, on later launches on the 2nd and 12th; the
	 * counter grows even when offline, so an offline call can use up one of those turns.
	 */
	@Override
	public void showBigAdvert() {
		Settings.showAd++;
		if (opens < 1 && isOnline()) {
			if (Settings.showAd == 22 || Settings.showAd == 32) {
				Message m = bigAdHandler.obtainMessage();
				bigAdHandler.sendMessage(m);
			}
		} else if (isOnline()) {
			if (Settings.showAd == 2 || Settings.showAd == 12) {
				Message m = bigAdHandler.obtainMessage();
				bigAdHandler.sendMessage(m);
			}
		}
	}
	public boolean getShowingPromo() {
		return showingPromo;
	}

	@Override
	public int saveInAppOpens() {
		// Returns the Settings value after save.saveInAppOpens has run, which the game uses as the
		// stored count.
		save.saveInAppOpens(this);
		return Settings.inAppOpens;
	}

	@Override
	public void sendScreenView(String string) {
		
	
		// The screen name is set on the tracker first so the app-view hit sent next carries it.
		googleAnalyitics.getGaTracker().set("&cd",
			    string);
		googleAnalyitics.getGaTracker().send(MapBuilder
			    .createAppView()
			    .build());
	}

	@Override
	public void sendAppOpened(boolean firstTimeOpened) {
		
		// The label records the flag as text, e.g. "is first time: true" on the first launch.
		googleAnalyitics.getGaTracker().send(MapBuilder
			    .createEvent("app action",     // Event category (required)
			                 "app opened",  // Event action (required)
			                 "is first time: "+firstTimeOpened,   // Event label
			                 null)            // Event value
			    .build());

		
	}
	
	@Override
	public void sendCountryOpenedIn(String string) {
		googleAnalyitics.getGaTracker().send(MapBuilder
			    .createEvent("app action",     // Event category (required)
			                 "user Country",  // Event action (required)
			                 string,   // Event label
			                 null)            // Event value
			    .build());
		
	}
	
	

	@Override
	public void sendAppStopped() {
		googleAnalyitics.getGaTracker().send(MapBuilder
			    .createEvent("app action",     // Event category (required)
			                 "app stopped",  // Event action (required)
			                 "app stopped",   // Event label
			                 null)            // Event value
			    .build());

		
	}

	
	
	@Override
	protected void onStop() {
		// The stop event goes out before super.onStop and before EasyTracker stops tracking this
		// activity.
		sendAppStopped();
		super.onStop();

	  EasyTracker.getInstance(this).activityStop(this);

	 
	}
	@Override
	protected void onStart() {
		super.onStart();

	  // activityStart here and activityStop in onStop must stay paired for EasyTracker's session
	  // tracking.
	  EasyTracker.getInstance(this).activityStart(this);

	  
	}
	
	/**
	 * Order matters: analytics is built before sendCountryOpenedIn uses it, requestWindowFeature
	 * runs before setContentView as the platform requires, the game view is the first child of
	 * layout, and createPreLoader then stacks its holders above it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		googleAnalyitics=new AndroidGoogleAnalyitics(this,getApplicationContext(),"angryGranToss");
		
		getJar = new AndroidGetJar(this, 0);
		getJarGold = new AndroidGetJar(this, 1);
		// Two-letter country code from the device locale, such as "GB"; it is sent to analytics
		// right away.
		Settings.country = getResources().getConfiguration().locale.getCountry();
		sendCountryOpenedIn(Settings.country);
		if(Settings.country.equals("GB")){
			NumberFormat.getCurrencyInstance();
		}
		

		
		scoreString = new ArrayList<String>();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		save = new SaveData();
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on while held: acquired here and in onResume, released
		// in onPause.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = new RelativeLayout(this);
		soundPlayer = new AndroidSound(getApplicationContext());
		game = new AGT(this, soundPlayer);
		adColony = new AdColonyAndroid(this,
				"version=1.1.2,store:google", "YOUR_ADCOLONY_APP_ID",
				"YOUR_ADCOLONY_ZONE_ID", game);

		Display display = getWindowManager().getDefaultDisplay();
		int ht = display.getHeight();
		int wt = display.getWidth();

		// Swaps the values so wt always holds the longer side, whatever orientation the display
		// reports right now; a reported 480 by 800 becomes wt 800, ht 480.
		if (ht > wt) {
			int temp = ht;
			ht = wt;
			wt = temp;
		}

		game.setScreenSize(wt, ht);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		// Asks the backend for 15 multisample samples for the game surface.
		config.numSamples = 15;

		View gameView = initializeForView(game, config);



		layout.addView(gameView);
		setContentView(layout);
		createPreLoader();

		// ad view stuff
		SharedPreferences pref = getSharedPreferences(Settings.PREFS_NAME,
				MODE_PRIVATE);
		// Defaults to true; when false, adWhirlAd stays null and every showAdAt method skips the
		// attach step.
		Settings.adverts = pref.getBoolean(Settings.ADS, true);
		if (Settings.adverts) {

			adWhirlAd = new AdView(this);
			adWhirlAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			adWhirlAd.setAdSize(AdSize.BANNER);

			AdRequest adRequest = new AdRequest.Builder().build();
			adWhirlAd.loadAd(adRequest);
			layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			adWhirlAd.setBackgroundColor(Color.BLACK);

		}

		
		 // The interstitial is built on the UI thread; its listener loads a new ad each time one
		 // is closed, so a later ShowInterstitial has one ready.
		 runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			    // Create the interstitial.
			        interstitial = new InterstitialAd(getApplicationContext());
			        interstitial
					.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

			        // Create ad request.
			        AdRequest adRequest = new AdRequest.Builder().build();

			        // Begin loading your interstitial.
			        interstitial.loadAd(adRequest);


					interstitial.setAdListener(new AdListener() {
						public void onAdClosed() {
							interstitial.loadAd(adRequest);
						}
					});


				
			};
		});
		// Starts the background ad load only after the holders exist, since the handlers that
		// later show those ads add views to dynamicAdHolder.
		processDynamicAds();

		facebookArray = new ArrayList<FacebookAds>();
		idArray = new ArrayList<String>();
		facebookScoreArray = new ArrayList<Integer>();
		// Create the InApps
		inApps = new InAppBilling();
		inApps.onCreate(this, game);

		// Number of times opened
		SharedPreferences settings = getSharedPreferences("AVFacebook", 0);
		opens = settings.getInt("times opened", 0);
		// Reports true only when no launch was recorded before, because opens was read before the
		// increment below.
		sendAppOpened(opens==0);
	

		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt("times opened", opens + 1);
		editor.commit();

		// Resets the big-ad counter so the thresholds in showBigAdvert count from this launch.
		Settings.showAd = 0;

		settings = getSharedPreferences("AVAds", 0);
		rated = settings.getBoolean("rated", false);
	

	}
	
	
	/**
	 * If the interstitial has not finished loading, the call shows nothing and is not retried.
	 */
	@Override
	public void ShowInterstitial() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(interstitial.isLoaded()){
				interstitial.show();
				}
			}
		});
		
	}
	/**
	 * Logs a Base64 SHA-1 digest of each certificate the package is signed with, at error level so
	 * it stands out in the log.
	 */
	public void genHashKeyForFacebook() {
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA1");
				md.update(signature.toByteArray());
				String hash = new String(Base64.encode(md.digest(), 0));
				Log.e("hash key", hash);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

	}

	/**
	 * Restores the saved token and expiry from this activity's private preferences into facebook,
	 * then asks whether the session is valid. The first valid session ever also grants 5000 cash
	 * and 2 crystals once, guarded by Settings.givenBigMoney, and sets firstSend so sendFriend
	 * skips the cash for the next post.
	 */
	public boolean facebookCheck() {

		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (facebook.isSessionValid()) {
			Settings.signedIn = true;
			if (!Settings.givenBigMoney) {
				Settings.cash += 5000;
				Settings.crystals += 2;
				Settings.firstSend = true;
				Settings.givenBigMoney = true;
			}
			return true;
		} else {
			
			return false;
		}

	}

	/**
	 * Must run on the main thread, which is why signInToFacebook reaches it through signInHandler.
	 * Without a valid session it opens the authorization flow asking for publish_actions;
	 * onComplete saves token and expiry under the keys facebookCheck reads and grants the same
	 * one-time reward. Cancel and errors change nothing.
	 */
	public void signIn() {
		mPrefs = getPreferences(MODE_PRIVATE);

		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize(this, new String[] { "publish_actions" },
					new Facebook.DialogListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onComplete(Bundle values) {

							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("access_token",
									facebook.getAccessToken());
							editor.putLong("access_expires",
									facebook.getAccessExpires());
							editor.commit();

							Settings.signedIn = true;
							if (!Settings.givenBigMoney) {
								Settings.cash += 5000;
								Settings.crystals += 2;
								Settings.firstSend = true;
								Settings.givenBigMoney = true;
							}

						}

						@Override
						public void onError(DialogError e) {
						}

						@Override
						public void onFacebookError(FacebookError e) {
						}

					});

		} else {
			Settings.signedIn = true;
			if (!Settings.givenBigMoney) {
				Settings.cash += 5000;
				Settings.crystals += 2;
				Settings.firstSend = true;
				Settings.givenBigMoney = true;
			}
		}

	}

	/**
	 * Same flow as signIn, but both success paths also set Settings.sendIt.
	 */
	public void facebooked() {
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize(this, new String[] { "publish_actions" },
					new Facebook.DialogListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onComplete(Bundle values) {

							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("access_token",
									facebook.getAccessToken());
							editor.putLong("access_expires",
									facebook.getAccessExpires());
							editor.commit();
							Settings.sendIt = true;
							Settings.signedIn = true;
							if (!Settings.givenBigMoney) {
								Settings.cash += 5000;
								Settings.crystals += 2;
								Settings.firstSend = true;
								Settings.givenBigMoney = true;
							}
						}

						@Override
						public void onError(DialogError e) {
						}

						@Override
						public void onFacebookError(FacebookError e) {
						}

					});

		} else {
			Settings.sendIt = true;
			Settings.signedIn = true;
			if (!Settings.givenBigMoney) {
				Settings.cash += 5000;
				Settings.crystals += 2;
				Settings.firstSend = true;
				Settings.givenBigMoney = true;
			}
		}
	}

	@Override
	public void signInToFacebook() {
		// Posting moves the authorization dialog onto the main thread, since the game calls this
		// from its own thread.
		Message m = signInHandler.obtainMessage();
		signInHandler.sendMessage(m);
	}

	@Override
	public void postOnWall(String msg) {
		// Posts loginHandler, which runs facebooked on the main thread and sets Settings.sendIt
		// once the user is signed in.
		Message m = loginHandler.obtainMessage();
		loginHandler.sendMessage(m);
	}
	private Handler loginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			facebooked();

		}
	};
	private Handler signInHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			signIn();

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper handles its own results first and super runs only for the rest;
		// facebook.authorizeCallback runs for every result, so a login result is never lost.
		if (!inApps.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		facebook.authorizeCallback(requestCode, resultCode, data);

	}

	@Override
	public String getPrice(int productId) {
		return inApps.getInAppPrice(productId);
	}

	public void onDestroy() {
		super.onDestroy();

		inApps.onDestroy();
	}

	@Override
	public void adClicked(String adurl) {
		
			// adurl is used as a package name inside a market details URI; FLAG_ACTIVITY_NEW_TASK
			// starts the store in its own task.
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+adurl));
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(myIntent);
		}

	/**
	 * Builds the overlays above the game view; later children of a RelativeLayout draw on top, so
	 * the order is splash and title, banner holder, dynamic ad holder, Facebook picture holder,
	 * big ad holder. The handlers rely on these fields being set.
	 */
	protected void createPreLoader() {

		back = new RelativeLayout(getApplicationContext());
		layout.addView(back);
		showingPreLoader = true;

		ImageView splash = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		splash.setLayoutParams(params);
		splash.setScaleType(ScaleType.CENTER_CROP);
		splash.setImageResource(R.drawable.splash);
		back.addView(splash);

		LinearLayout l = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		l.setLayoutParams(params1);

		LinearLayout fill = new LinearLayout(getApplicationContext());
		// params1 is one object shared by l, fill and hold, so the weight set here also applies to
		// l, which already holds it.
		params1.weight = 1;
		fill.setLayoutParams(params1);
		l.addView(fill);

		LinearLayout hold = new LinearLayout(getApplicationContext());
		hold.setLayoutParams(params1);
		l.addView(hold);

		ImageView title = new ImageView(getApplicationContext());
		title.setImageResource(R.drawable.title);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params2.rightMargin = 10;
		params2.weight = 1;
		title.setLayoutParams(params2);
		hold.addView(title);

		back.addView(l);

		customAdHolder = new RelativeLayout(getApplicationContext());
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		customAdHolder.setLayoutParams(param);

		layout.addView(customAdHolder);

		dynamicAdHolder = new RelativeLayout(getApplicationContext());
		LayoutParams parame = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dynamicAdHolder.setLayoutParams(parame);

		layout.addView(dynamicAdHolder);

		facebookImageHolder = new RelativeLayout(getApplicationContext());
		LayoutParams paramed = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		facebookImageHolder.setLayoutParams(paramed);
		layout.addView(facebookImageHolder);

		bigAdHolder = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams paramse = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bigAdHolder.setLayoutParams(paramse);
		bigAdHolder.setGravity(Gravity.CENTER);
		layout.addView(bigAdHolder);

	}

	@Override
	public void removePreloader() {
		// The flag changes at once; the splash view itself is taken off later by
		// removePreloaderHandler.
		showingPreLoader = false;
		Log.v("AngeyGranActivity", "removing preloader");
		Message m = removePreloaderHandler.obtainMessage();
		removePreloaderHandler.sendMessage(m);

	}

	@Override
	public void endGame() {
		finish();

	}

	@Override
	public void showRateQuestion(String title, String packageString) {

		// opens is counted before its increment, so opens 1 and 5 are the 2nd and 6th launches.
		// shownRated limits this and showFacebookQuestion to one prompt per activity instance.
		if (!rated && !shownRated) {
			if ((opens == 1) || (opens == 5)) {
				shownRated = true;
				Message m = rateHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("packageString", packageString);
				m.setData(bundle);
				rateHandler.sendMessage(m);
			}

		}

	}

	/**
	 * Shared by showRateQuestion and showFacebookQuestion, so after one of them has posted a
	 * dialog the other posts nothing in this instance.
	 */
	boolean shownRated = false;
	private Handler rateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String title = msg.getData().getString("title");
			String packageString = msg.getData().getString("packageString");
			makeRate(title, packageString);

		}
	};

	/**
	 * The positive button reads "Cancel" and only dismisses the dialog; the negative button reads
	 * "OK", opens the store page for packageString and stores rated in "AVAds". Any exception from
	 * show is swallowed, so no dialog appears and nothing is reported.
	 */
	protected void makeRate(String title, String packageString) {
		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		final SharedPreferences.Editor editor = settings.edit();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Rate me in market");
		builder.setMessage(
				"Hello user, if you like "
						+ title
						+ ", please rate us. Your sustained support is the source of our improvement.")
				.setCancelable(false)
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						})
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packageString));
						startActivity(myIntent);
						editor.putBoolean("rated", true);
						editor.commit();
					}
				});
		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {

		}
	}
	
	
		
	@Override
	protected void onPause() {
		super.onPause();
		adColony.onPause();
		// Releasing here balances the acquire in onResume; background music is stopped as well.
		mWakeLock.release();
		soundPlayer.endBGM();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adColony.onResume();
		// Lets the Facebook SDK refresh a stored token that is close to expiry, each time the
		// activity returns.
		facebook.extendAccessTokenIfNeeded(this, null);
		mWakeLock.acquire();
	}

	@Override
	public void showPreLoader() {
		showingPreLoader = true;
		Log.v("BmxGameActivity", "adding preloader");
		Message m = showPreLoaderHandler.obtainMessage();
		showPreLoaderHandler.sendMessage(m);

	}

	@Override
	public void saveTutorialCompleted() {
		save.saveTutorialCompleted(this);
	}

	@Override
	public void saveJetpackTutorialCompleted() {
		save.saveJetpackTutorialCompleted(this);
	}

	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {

			return true;
		}
		return false;
	}

	@Override
	public boolean showingPreloader() {

		return showingPreLoader;
	}
	/**
	 * The parent check posts the attach step only when the banner is not yet in customAdHolder;
	 * the gravity change is posted after it on the same main-thread queue, so both run in order.
	 * The other showAdAt methods follow the same pattern with a different position.
	 */
	@Override
	public void showAdAtBase() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToBase();

	}
	
	@Override
	public void showAdAtTop() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToTop();

	}	
	/**
	 * Same attach step; the offset handler adds 40 px of right padding to the top-centered banner.
	 */
	@Override
	public void showAdAtOffsetTop() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToOffsetTop();

	}	
	@Override
	public void showAdAtTopRight() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToTopRight();

	}	
	@Override
	public void showAdAtTopLeft() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToTopLeft();

	}		
	@Override
	public void showAdAtBottomLeft() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToBottomLeft();

	}		
	@Override
	public void showAdAtBottomRight() {
		if (adWhirlAd != null) {

			if (adWhirlAd.getParent() == null
					&& Settings.adverts) {

				Message m = showAdWhirl.obtainMessage();
				showAdWhirl.sendMessage(m);

			}

		}

		moveAdToBottomRight();

	}			

	@Override
	public void vibrate() {
		// A 5 millisecond pulse, short enough to feel like a tap.
		v.vibrate(5);

	}


	/**
	 * customAdHolder fills the screen, so its gravity alone places the banner child; each handler
	 * resets the padding so only the offset-top variant keeps any.
	 */
	private Handler AdToTop = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			customAdHolder.setPadding(0, 0, 0, 0);
		}
	};	
	private Handler AdToOffsetTop = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			// Centering inside a content area 40 px narrower on the right moves the banner 20 px
			// left of the true center.
			customAdHolder.setPadding(0, 0, 40, 0);
		}
	};
	
	private Handler AdToTopRight = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.TOP|Gravity.RIGHT);
			customAdHolder.setPadding(0, 0, 0, 0);
		}
	};
		private Handler AdToTopLeft = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.TOP|Gravity.LEFT);
			customAdHolder.setPadding(0, 0, 0, 0);
		}
	};
		private Handler AdToBottomLeft = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.BOTTOM|Gravity.LEFT);
			customAdHolder.setPadding(0, 0, 0, 0);
		}
	};
		private Handler AdToBottomRight = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
			customAdHolder.setPadding(0, 0, 0, 0);
		}
	};
	private Handler AdToBase = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customAdHolder.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			customAdHolder.setPadding(0, 0, 0, 0);
		}
	};
	
	/**
	 * Each moveAdTo helper just posts its matching handler, because gravity and padding must
	 * change on the main thread.
	 */
	private void moveAdToTop() {

		Message m = AdToTop.obtainMessage();
		AdToTop.sendMessage(m);

	}
	private void moveAdToOffsetTop() {

		Message m = AdToOffsetTop.obtainMessage();
		AdToOffsetTop.sendMessage(m);

	}
	private void moveAdToTopRight() {

		Message m = AdToTopRight.obtainMessage();
		AdToTopRight.sendMessage(m);

	}
	private void moveAdToTopLeft() {

		Message m = AdToTopLeft.obtainMessage();
		AdToTopLeft.sendMessage(m);

	}
	private void moveAdToBottomLeft() {

		Message m = AdToBottomLeft.obtainMessage();
		AdToBottomLeft.sendMessage(m);

	}
	private void moveAdToBottomRight() {

		Message m = AdToBottomRight.obtainMessage();
		AdToBottomRight.sendMessage(m);

	}
	
	private void moveAdToBase() {

		Message m = AdToBase.obtainMessage();
		AdToBase.sendMessage(m);

	}
	@Override
	public void removeAd() {
		// Detaches the banner only; a later showAdAt call sees no parent and attaches it again.
		Message m = removeAdWhirl.obtainMessage();
		removeAdWhirl.sendMessage(m);

	}

	/**
	 * The handler is posted before the check, so the promo is attempted whatever this returns. The
	 * return is true only when an ad with this slotid already has its bitmap bm; an entry that
	 * throws while compared is skipped.
	 */
	@Override
	public boolean showPromoAd(String slotid, float xPos, float yPos) {
	
		if (ads != null) {
			Message m = showPromoHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("slotid", slotid);

			bundle.putFloat("xPos", xPos);
			bundle.putFloat("yPos", yPos);
			m.setData(bundle);
			showPromoHandler.sendMessage(m);
			for (int i = 0; i < ads.size(); i++) {
				try {
					if (ads.get(i).slotid.equals(slotid)) {

						if (ads.get(i).bm != null) {
							return true;
						}

					}
				} catch (Exception e) {

				}
			}
		}
		return false;

	}



	/**
	 * Without a position in the Bundle, showAdHandler places the image at the ad's own x and y
	 * fractions.
	 */
	protected boolean showAd(String slotid) {


	
		if (ads != null) {
			Message m = showAdHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("slotid", slotid);
			
			m.setData(bundle);
			showAdHandler.sendMessage(m);
			for (int i = 0; i < ads.size(); i++) {
				try {
					if (ads.get(i).slotid.equals(slotid)) {

						if (ads.get(i).bm != null) {
							return true;
						}

					}
				} catch (Exception e) {

				}
			}
		}
		return false;

	}

	/**
	 * xPos and yPos are fractions of free screen space, the same scale as the feed's x and y.
	 */
	protected boolean showAd(String slotid, float xPos, float yPos) {


	
		if (ads != null) {
			Message m = showAdHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("slotid", slotid);

			bundle.putFloat("xPos", xPos);
			bundle.putFloat("yPos", yPos);
			m.setData(bundle);
			showAdHandler.sendMessage(m);
			for (int i = 0; i < ads.size(); i++) {
				try {
					if (ads.get(i).slotid.equals(slotid)) {

						if (ads.get(i).bm != null) {
							return true;
						}

					}
				} catch (Exception e) {

				}
			}
		}
		return false;

	}

	/**
	 * Scale from the 480-pixel-high game layout to this display: a 720 px tall screen gives 1.5.
	 */
	public float getHeightRatio() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int wt = displaymetrics.widthPixels;
		int ht = displaymetrics.heightPixels;
		float heightRatio = ht / 480f;
		return heightRatio;

	}

	/**
	 * Scale from the 800-pixel-wide game layout: a 1280 px wide screen gives 1.6.
	 */
	public float getWidthRatio() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int wt = displaymetrics.widthPixels;
		int ht = displaymetrics.heightPixels;
		float heightRatio = wt / 800f;
		return heightRatio;

	}

	@Override
	public void removeFacebookImages() {
		// Detaching the holder hides every leaderboard picture at once without discarding the
		// views.
		Message m = removeImageHandler.obtainMessage();
		removeImageHandler.sendMessage(m);

	}

	@Override
	public void addFacebookImages() {
		// A reattached holder is appended last, so it then draws above bigAdHolder as well.
		Message m = addImageHandler.obtainMessage();
		addImageHandler.sendMessage(m);

	}
	/**
	 * x and y become raw pixel margins with no scaling; every dynamic ad in the holder moves
	 * together.
	 */
	@Override
	public void moveDynamicHolder(float x,float y){
		Message m = moveDynamicHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("xPos", x);
		bundle.putFloat("yPos", y);
		
		m.setData(bundle);
		moveDynamicHandler.sendMessage(m);
		
	}
	protected void removeAd(String slotid) {

		// The slotid travels in the Bundle to removeAdHandler, which removes that ad's image from
		// dynamicAdHolder.
		if (ads != null) {
			Message m = removePreloaderHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("slotid", slotid);
			m.setData(bundle);
			removeAdHandler.sendMessage(m);
		}

	}
	@Override
	public void showDynamicAd(String title) {
		// The boolean from showAd, whether the bitmap is loaded, is discarded here.
		showAd(title);
	}

	@Override
	public void removeDynamicAd(String title) {
		removeAd(title);
	}

	@Override
	public void moveDynamicAd(String slotid, float x, float y) {
		moveAd(slotid,x,y);
	}
	protected void moveAd(String slotid, float x, float y) {

		if (ads != null) {
			Message m = moveAdHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("slotid", slotid);
			bundle.putFloat("x", x);
			bundle.putFloat("y", y);
			m.setData(bundle);
			moveAdHandler.sendMessage(m);
		}

	}

	@Override
	public void moveLevelCompleteFacebook(float x, float y) {
		Message m = moveLevelCompleteFacebookHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("x", x);
		bundle.putFloat("y", y);
		m.setData(bundle);
		moveLevelCompleteFacebookHandler.sendMessage(m);
		
	}

	@Override
	public void openMarket(String game) {
		Intent myIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + game));
		startActivity(myIntent);
}

	@Override
	public boolean hasBoughtLevels() {
	
			
			return false;
}

	@Override
	public void tryToBuyLevels() {

	
	}
	/**
	 * Converts the banner height into 480-high game units, falling back to 80 when there is no
	 * banner or it is not laid out yet and reports 0. A 100 px banner on a 720 px tall display
	 * gives 480/720 * 100 = 66.
	 */
	@Override
	public int getAdvertHeight() {
		int i = 80;
		
		
		
		if(adWhirlAd!=null){
		float ratio = 480f/(float)getWindowManager().getDefaultDisplay().getHeight();
	
		
		i = (int) (ratio*(adWhirlAd.getHeight()));
		}
		if(i==0){
			i=80;
		}
	
		return i;
	}

	/**
	 * Same conversion for width, with 500 as the fallback; a 480 px wide banner on a 720 px tall
	 * display gives 320.
	 */
	@Override
	public int getAdvertWidth() {
		int i =  500;
		if(adWhirlAd!=null){
		float ratio = 480f/(float)getWindowManager().getDefaultDisplay().getHeight();
	
		
		i = (int) (ratio*(adWhirlAd.getWidth()));
		}
		if(i ==0){
			i= 500;
		}

		return i;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void removeLoading() {
		
	}

	@Override
	public void moreGames() {
		Intent myIntent = new Intent(getApplicationContext(),
					MoreGameActivity.class);
			startActivity(myIntent);	
	}

	@Override
	public void showAchievements() {

	}

	@Override
	public void showHighScores() {

	}

	@Override
	public void setAchievement(String type) {

	}

	@Override
	public void setHighScore(String type, int score) {

	}

	@Override
	public void startCamera() {

	}

	@Override
	public void saveLevel() {

	}

	@Override
	public void load() {
		// Reads the stored progress back into the game's static state through SaveData.
		save.loadData(this);

	}

	@Override
	public void saveChallenges() {

	}

	@Override
	public void saveCostumes() {

	}

	@Override
	public void saveLaunch() {

	}
	@Override
	public void saveFlyingPack() {
		
	}

	@Override
	public void saveSpecial() {
		save.saveShop(this);

	}

	@Override
	public void saveInApp(String id) {
		save.saveInApp(this, id);

	}

	@Override
	public void saveManagedInApp(String id) {
		save.saveManagedInApp(this, id);

	}

	/**
	 * Maps the game's shop ids to product ids: 7 to 13 are gold products and 0 to 6 gem products.
	 * Any other id starts no purchase.
	 */
	@Override
	public void makePurchase(int id) {
		
		if (id == 7) {
			inApps.BuyItem("angrygrantossgold1");
		} else if (id == 8) {
			inApps.BuyItem("angrygrantossgold2");
		} else if (id == 9) {
			inApps.BuyItem("angrygrantossgold3.1");
		}
		 else if (id == 10) {
				inApps.BuyItem("angrygrantossgold4");
			} 
		 else if (id == 13) {
				inApps.BuyItem("angrygrantossgoldresourcepack");
			} else if (id == 11) {
			inApps.BuyItem("angrygrantossgold6");
		} else if (id == 12) {
			inApps.BuyItem("angrygrantossgold7");
		}
		else if (id == 0) {
			inApps.BuyItem("angrygrantossgemspack1");
		} else if (id == 1) {
			inApps.BuyItem("angrygrantossgemspack2");
		} else if (id == 2) {
			inApps.BuyItem("angrygrantossgemspack3");
		}
		 else if (id == 3) {
				inApps.BuyItem("angrygrantossgemspack4");
			} 
		 else if (id == 6) {
				inApps.BuyItem("angrygrantossgemsresourcepack");
			} else if (id == 4) {
			inApps.BuyItem("angrygrantossgemspack6");
		} else if (id == 5) {
			inApps.BuyItem("angrygrantossgemspack7");
		}
		

	}

	@Override
	public void restoreTransactions() {
		

	}

	@Override
	public void saveOptions() {
		save.saveOptions(this);

	}

	@Override
	public void saveScore() {
	}

	@Override
	public void saveHeads() {
		save.saveHead(this);

	}

	@Override
	public void saveAchievments() {

	}

	@Override
	public void saveTutorial() {
		save.saveTutorial(this);
	}

	@Override
	public void showTutorial() {

	}

	@Override
	public void showDynamicAd(String string, float x, float y) {
		showAd(string, x,  y);
		
	}

	@Override
	public void hideTutorial() {
		
		
	}

	

	/**
	 * Refetches the leaderboard and rewrites the four lists in place without creating new picture
	 * loaders: facebookArrayTemp reuses each friend's existing FacebookAds, found by id, so
	 * pictures follow their owners when ranks change. Any exception, including an index past the
	 * current list sizes when the new list is longer or a friend has no existing picture, ends the
	 * update with the lists partly rewritten.
	 */
	public void updateScores() {

		try {
			ArrayList<Integer> facebookScoreArrayTemp = new ArrayList<Integer>();
			ArrayList<String> scoreStringTemp = new ArrayList<String>();;
			ArrayList<FacebookAds> facebookArrayTemp = new ArrayList<FacebookAds>();
			ArrayList<String> idArrayTemp = new ArrayList<String>();
			

			Bundle para = new Bundle();
			JSONObject json3 = Util.parseJson(facebook.request(
					"YOUR_FACEBOOK_APP_ID/scores", para, "GET"));
			JSONArray scoreArray = (JSONArray) json3.get("data");

			for (int i = 0; i < scoreArray.length(); i++) {
				JSONObject datas = (JSONObject) scoreArray.get(i);
				JSONObject names = datas.getJSONObject("user");
				String name = (String) names.get("name");
				// The cast requires the score to arrive as a JSON integer; anything else throws
				// and ends the whole update.
				int scores = (Integer) datas.get("score");

				String id = (String) names.get("id");

				

				// Only the first word of the name is kept, e.g. "Ann Smith 1200" is stored as "Ann
				// 1200".
				name = name.split(" ")[0];
				String score = name + " " + scores;
				facebookScoreArrayTemp.add(scores);
			
			
				scoreStringTemp.add(score);
				
				
				idArrayTemp.add(id);
			

			}
			for (int i = 0; i < idArrayTemp.size(); i++) {
				for (int j = 0; j < idArray.size(); j++) {
					if (idArrayTemp.get(i).equals(idArray.get(j))) {

						facebookArrayTemp.add(facebookArray.get(j));
					}
				}

			}

			for (int i = 0; i < idArrayTemp.size(); i++) {
			idArray.set(i, idArrayTemp.get(i));
			facebookArray.set(i, facebookArrayTemp.get(i));
			scoreString.set(i, scoreStringTemp.get(i));
			facebookScoreArray.set(i, facebookScoreArrayTemp.get(i));
			// The player's rank is recomputed only after the in-game handler has set playerPos. A
			// user at index 3 gets opponentPos 2 and the score at index 2; a user at index 0 gets
			// opponentScore -1.
			if(idArray.get(i).equals(userId)){
				if(playerPos!=-1){
					playerPos = i;
					userPos = i;
					if(i!=0&&idArray.size()>1){
					opponentPos = i-1;
					opponentScore = (int) facebookScoreArray.get(i-1);
					Settings.opponentScore = opponentScore;
					}else{
						if(i==0){
							opponentScore=-1;
							Settings.opponentScore = opponentScore;
						}
					}
				}
			}
			}
			
		} catch (Exception e) {

		}
	}

	/**
	 * Clears the four lists and rebuilds them in the order the scores request returns, starting a
	 * picture download for each friend. processed turns true only after the whole loop succeeds;
	 * any exception leaves the lists partly filled and processed false, so the next call clears
	 * them and tries again.
	 */
	public void getScores() {

		try {
			if (!processed) {

				facebookArray.clear();
				idArray.clear();
				scoreString.clear();
				facebookScoreArray.clear();
				Bundle para = new Bundle();
				if (firstTime) {
					JSONObject json = Util.parseJson(facebook.request("me"));
					 userId = json.getString("id");
					Settings.facebookName =json.getString("name").split(" ")[0];
					firstTime = false;
				}

				JSONObject json3 = Util.parseJson(facebook.request(
						"YOUR_FACEBOOK_APP_ID/scores", para, "GET"));
				JSONArray scoreArray = (JSONArray) json3.get("data");

				for (int i = 0; i < scoreArray.length(); i++) {
					JSONObject datas = (JSONObject) scoreArray.get(i);
					JSONObject names = datas.getJSONObject("user");
					String name = (String) names.get("name");
					int scores = (Integer) datas.get("score");
					
					String id = (String) names.get("id");
					// userPos and Settings.facebookScore are taken from the entry whose id matches
					// the user id read by the "me" request.
					if (names.get("id").equals(userId)) {
						userPos = i;
						Settings.facebookScore=scores;
						
					}

					facebookScoreArray.add(scores);
				
					idArray.add(id);
				
					name = name.split(" ")[0];
					String score = name + " " + scores;
					scoreString.add(score);
					FacebookAds facebookAds = new FacebookAds(this,
							facebookImageHolder);
					// The base address can be overridden through the "agt.graph" system property;
					// the friend's id selects the picture.
					String url = System.getProperty("agt.graph", "https://graph.facebook.com/") + id + "/picture";

					facebookAds.setURL(url);
					facebookAds.setSlotId(id);
					facebookAds.processFacebookImages();
					facebookArray.add(facebookAds);

				}
				processed = true;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * When the score passes the current target while a picture is shown, the target moves one rank
	 * up, playerPos follows, and true is returned. For a user at index 4 with opponentPos 3,
	 * passing the score at index 3 gives opponentPos 2, that score as the new target, playerPos 3.
	 * At the top, opponentScore becomes -1 and false is returned.
	 */
	@Override
	public boolean checkScore(float score) {

		if (score > opponentScore&&imageShown) {

			for (int i = 0; i < idArray.size(); i++) {

				if (idArray.get(i).equals(userId)) {

					if (i == 0 || playerPos == 0) {
						// Setting i to the size ends the loop on the continue, so the method falls
						// through to return false.
						i = idArray.size(); 
						opponentScore = -1;
						Settings.opponentScore = opponentScore;
						continue;
					}

				
					if(opponentPos>0){
					opponentPos--;
					opponentScore = (int) (facebookScoreArray.get(opponentPos));
					Settings.opponentScore = opponentScore;
					}
					if(playerPos>0){
					playerPos--;
					}
					
					return true;

				}

			}
		}

		return false;
	}

	@Override
	public int getUserPos() {
		return userPos;
	}

	@Override
	public String getScore(int pos) {

		// Positions at or past the end return null, so the game can ask for more rows than friends
		// exist.
		if (pos < scoreString.size()) {

			return scoreString.get(pos);
		}
		return null;
	}

	/**
	 * Posts Settings.bestDistance as the user's score, then clears processed, imageShown and
	 * playerPos so the next draw call fetches fresh scores and locates the player again. If the
	 * request throws, the flags keep their old values.
	 */
	public void postScores() {
		try {
			Bundle parameters = new Bundle();
			parameters.putString("score", "" + Settings.bestDistance);
			facebook.request("me/scores", parameters, "POST");
			processed=false;
			imageShown=false;
			playerPos = -1;

		} catch (Exception e) {

		}
	}

	@Override
	public void sendToFriend(String message) {
		// The message travels in a Bundle to sendToFriendHandler, which starts sendFriend's worker
		// thread.
		Message m = sendToFriendHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		m.setData(bundle);
		sendToFriendHandler.sendMessage(m);
	}

	private Handler sendToFriendHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String message = msg.getData().getString("message");
			sendFriend(message);

		}
	};

	/**
	 * Posts the message with a link to the user's feed on a worker thread. A blank or "false"
	 * response only logs. On success, the first post after the sign-in bonus only clears
	 * firstSend; later posts pay 100 cash each while facebookSentCount is below 3, so counts 0, 1
	 * and 2 pay and the fourth post pays nothing.
	 */
	public void sendFriend(final String message) {
		new Thread(new Runnable() {
			public void run() {
				String response;
				try {
					facebook.request("me");

					Bundle parameters = new Bundle();
					parameters.putString("message",
							message);
					parameters.putString("link","http://bit.ly/T3Io0w");

					response = facebook.request("me/feed", parameters, "POST");

					if (null == response || "".equals(response) || response.equals("false")) {
						Log.v("Error", "Blank response");
					} else {

						if (!Settings.facebookClicked
								|| Settings.facebookSentCount < 3) {
							if (!Settings.firstSend) {
								Settings.cash += 100;
								if (Settings.facebookSentCount == 0) {

									// The time of the first paid post is kept in
									// Settings.timeSinceClicked.
									Settings.timeSinceClicked = System
											.currentTimeMillis();
								}
								Settings.facebookSentCount++;

								Settings.facebookClicked = true;
							} else {
								Settings.firstSend = false;

							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	public void saveCash() {
		save.saveCash(this);
	}

	@Override
	public void startOAuth() {
		// With stored Twitter credentials the tweet goes out at once; otherwise the request-token
		// activity receives the text in the "tweet_msg" extra to send it once authentication
		// completes.
		if (TwitterUtils.isAuthenticated(prefs)) {
			sendTweet();
		} else {
			Intent i = new Intent(getApplicationContext(),
					PrepareRequestTokenActivity.class);
			i.putExtra("tweet_msg", getTweetMsg());
			startActivity(i);

		}
	}

	private String getTweetMsg() {
		// The message embeds Settings.bestDistance at the moment of the call.
		return "I just got an awesome score of " + Settings.bestDistance + " on Angry Gran Toss for Android. Get it here: http://bit.ly/10byXSg";
	}

	public void sendTweet() {
		Thread t = new Thread() {
			public void run() {
				try {
					TwitterUtils.sendTweet(prefs, getTweetMsg());
					// Posting to mTwitterHandler shows the toast on the main thread, and only
					// after sendTweet returned without throwing.
					mTwitterHandler.post(mUpdateTwitterNotification);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		t.start();
	}

	/**
	 * Keeps its own launch counter in Settings.PREFS_NAME, apart from "times opened" in
	 * "AVFacebook"; Settings.timesOpened holds the value before this increment.
	 */
	@Override
	public void saveTimesOpened() {
		SharedPreferences settings = getSharedPreferences(Settings.PREFS_NAME,
				MODE_PRIVATE);
		Settings.timesOpened = settings.getInt(Settings.SAVE_TIMES_OPENED, 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Settings.SAVE_TIMES_OPENED, Settings.timesOpened + 1);
		editor.commit();
	}

	@Override
	public void showFacebookQuestion() {

		SharedPreferences settings = getSharedPreferences("AVFacebook", 0);

		settings.getInt("times opened", 0);
		// Reads "rated" from "AVFacebook", a different file from the rate dialog's "AVAds", so
		// accepting one prompt does not suppress the other; shownRated still allows only one per
		// instance.
		boolean rated = settings.getBoolean("rated", false);
		if (!rated&&!shownRated ) {


			shownRated = true;
				Message m = rateHandler.obtainMessage();
				Bundle bundle = new Bundle();
				
				m.setData(bundle);
				facebookHandler.sendMessage(m);
			
		

		}
	}

	private Handler facebookHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			makeFacebook();

		}
	};

	/**
	 * "OK", the negative button, starts the wall post through postOnWall and stores rated in
	 * "AVFacebook" so this question is not asked again; "Cancel" leaves the flag unset. Exceptions
	 * from show are swallowed.
	 */
	protected void makeFacebook() {
		SharedPreferences settings = getSharedPreferences("AVFacebook", 0);
		final SharedPreferences.Editor editor = settings.edit();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Share Score On Facebook");
		builder.setMessage(
				"Wow! You just got an awesome score of "
						+ Settings.bestDistance + 
				"m, why dont you share it with your friends on facebook and see if they can beat it?")
				.setCancelable(false)
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						})
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					
					postOnWall("WOOT");
						editor.putBoolean("rated", true);
						editor.commit();
					}
				});
		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {

		}
	}

	/**
	 * 24 * 60 * 60 = 86,400 seconds, the delay setUpUpdates uses before the notification alarm.
	 */
	private int notifyTime = 24 * 60 * 60;

	private Handler bigAdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The big ad is scaled by display height over 480; on a 720 px tall screen it is 1.5
			// times its base size.
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int ht = displaymetrics.heightPixels;
			float heightRatio = ht / 480f;

			try {
				// Any exception while building or adding the big ad is printed and no ad is added.
				BigAd ad = new BigAd(getApplicationContext(), bigAdHolder,
						heightRatio, ads);
				bigAdHolder.addView(ad);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	};

	@Override
	public void savePet() {
		save.savePets(this);
	}

	@Override
	public void savePetOrder() {
		save.savePetOrder(this);
	}

	@Override
	public void ShowAdColonyAd() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread because the game calls this from its own thread.
				adColony.ShowAd();
			}
		});
		
	}

	@Override
	public void toastMessage(String string) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The activity is the Toast context and the text is captured from the call.
				Toast.makeText(AngryGranTurtleAndroidActivity.this, string,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private Handler showPreLoaderHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The splash view is appended last, so it covers the ad and picture holders as well as
			// the game.
			layout.addView(back);

		}
	};
	private Handler removePreloaderHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			layout.removeView(back);

		}
	};
	private Handler removeAdWhirl = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (adWhirlAd != null) {
				// Removing a view that is not a child does nothing, so this is harmless when the
				// banner is not shown.
				customAdHolder.removeView(adWhirlAd);
			
			}

		}
	};
	private Handler showAdWhirl = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (adWhirlAd != null) {
				// Checked again here because several showAdAt calls can post before the first
				// attach runs; without it a second addView would hit a view that already has a
				// parent.
				if (adWhirlAd.getParent() == null ) {
					customAdHolder.addView(adWhirlAd);
				}
			}

		}
	};

	/**
	 * Shows the first active ad with this slotid inside a new PromoView, then stops. Its ImageView
	 * is built once, sized to the bitmap times the height ratio, and cached in ad.img; if bm is
	 * null the size step throws and is skipped. Each call adds another PromoView to
	 * dynamicAdHolder.
	 */
	private Handler showPromoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String slotid = msg.getData().getString("slotid");

			float xPos = msg.getData().getFloat("xPos");
			float yPos = msg.getData().getFloat("yPos");

			for (int i = 0; i < ads.size(); i++) {

				DynamicAdData ad = ads.get(i);
				if (ads.get(i).slotid.equals(slotid)) {
					if (ads.get(i).getActive()) {

						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(
								displaymetrics);
						int wt = displaymetrics.widthPixels;
						int ht = displaymetrics.heightPixels;
						float heightRatio = ht / 480f;
						if (ad.img == null) {

							ImageView img = new ImageView(
									getApplicationContext());
							
							img
									.setImageBitmap(ads.get(i).bm);

							try {

								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										(int) (ads.get(i).bm.getWidth() * heightRatio),
										(int) (ads.get(i).bm.getHeight() * heightRatio));

								img.setLayoutParams(params);
							} catch (Exception e) {

							}

							ad.img = img;

						}

						PromoView promo = new PromoView(wt, ht, xPos, yPos,
								getApplicationContext(), ad, heightRatio, getApplicationContext(), dynamicAdHolder);
						dynamicAdHolder.addView(promo);

						return;

					}

				}
			}
		}
	};
	/**
	 * Shows one picture at 715 by 19 in 800 by 480 units: the user's own when first, otherwise the
	 * friend one rank above. While playerPos is -1 it finds the user and sets playerPos,
	 * opponentPos and the target score; later calls use the indices checkScore moved. On 1280 by
	 * 720 the picture sits at left 1144, top 28. A failure leaves imageShown false so the next
	 * call retries.
	 */
	private Handler showGameFacebookHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

				facebookImageHolder.removeAllViews();

				if (playerPos == -1) {

					for (int i = 0; i < facebookArray.size(); i++) {
						try {
							if (idArray.get(i).equals(userId)) {
								ImageView img = new ImageView(
										getApplicationContext());

								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										(int) (facebookArray.get(i).bm
												.getWidth() * getHeightRatio()),
										(int) (facebookArray.get(i).bm
												.getHeight() * getHeightRatio()));
								

								playerPos = i;
								if (i == 0) {
									params.leftMargin = (int) (715 * getWidthRatio());
									params.topMargin = (int) (19 * getWidthRatio());
									img.setLayoutParams(params);

									img.setImageBitmap(facebookArray.get(i).bm);
									facebookImageHolder.addView(img);
									opponentScore = -1;
									Settings.opponentScore = opponentScore;
									imageShown = true;
								} else {

									ImageView img2 = new ImageView(
											getApplicationContext());

									RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
											(int) (facebookArray.get(i-1).bm
													.getWidth() * getHeightRatio()),
											(int) (facebookArray.get(i-1).bm
													.getHeight() * getHeightRatio()));
									 params2.leftMargin = (int) (715 * getWidthRatio());
											// The friend directly above becomes the target, and
											// the score copy in Settings lets the game compare
											// against it.
											opponentScore = facebookScoreArray.get(i-1);
											Settings.opponentScore = opponentScore;
											opponentPos = i-1;
									
									 params2.topMargin = (int) (19 * getHeightRatio());
									 
									img2.setLayoutParams(params2);

									img2.setImageBitmap(facebookArray.get(i-1).bm);
									facebookImageHolder.addView(img2);
									imageShown = true;

								}

							}
						} catch (Exception e) {

						}
					}
				} else {

					for (int i = 0; i < facebookArray.size(); i++) {
						boolean equals = idArray.get(i).equals(userId);

						try {
							if (equals) {
								ImageView img = new ImageView(
										getApplicationContext());

								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										(int) (facebookArray.get(i).bm
												.getWidth() * getHeightRatio()),
										(int) (facebookArray.get(i).bm
												.getHeight() * getHeightRatio()));
								if (playerPos == 0) {
									params.leftMargin = (int) (715 * getWidthRatio());

									params.topMargin = (int) (19 * getHeightRatio());
									img.setLayoutParams(params);

									img.setImageBitmap(facebookArray.get(i).bm);
									facebookImageHolder.addView(img);
									imageShown = true;

								} else {

									ImageView img2 = new ImageView(
											getApplicationContext());

									RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
											(int) (facebookArray
													.get(opponentPos).bm
													.getWidth() * getHeightRatio()),
											(int) (facebookArray
													.get(opponentPos).bm
													.getHeight() * getHeightRatio()));
									params2.leftMargin = (int) (715 * getWidthRatio());
									params2.topMargin = (int) (19 * getHeightRatio());
									img2.setLayoutParams(params2);

									img2.setImageBitmap(facebookArray
											.get(opponentPos).bm);
									facebookImageHolder.addView(img2);
									imageShown = true;

								}

							}
						} catch (Exception e) {

						}
					}
				}

		}
	};

	/**
	 * Places the top three friends in a column at 400 width units minus 180 height units, rows at
	 * 75 + 60 j height units. On 1280 by 720 that is left 370 with tops 112, 202 and 292. A
	 * missing friend or bitmap throws and is skipped, but j still advances so each friend keeps a
	 * fixed row.
	 */
	private Handler showLevelCompleteFacebook = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			facebookImageHolder.removeAllViews();

			int j = 0;
			int start = 0;
			for (int i = start; i < 3; i++) {
				try {
					ImageView img = new ImageView(getApplicationContext());

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							(int) (facebookArray.get(i).bm.getWidth() * getHeightRatio()),
							(int) (facebookArray.get(i).bm.getHeight() * getHeightRatio()));

					params.leftMargin = (int) (800*getWidthRatio()/2-180*getHeightRatio());
					params.topMargin = (int) (75 * getHeightRatio() + j * 60 * getHeightRatio());
					img.setLayoutParams(params);

					img.setImageBitmap(facebookArray.get(i).bm);
					facebookImageHolder.addView(img);
					levelCompleteImageShown=true;
					// Stored so moveLevelCompleteFacebookHandler can move this picture later.
					facebookImagesArray[i] = img;
				} catch (Exception e) {

				}

				j++;
			}

		}
	};
	/**
	 * Draws a window of four entries ending at the user: userPos 6 gives start 3 and indices 3 to
	 * 6, so the user is the bottom row; userPos 3 or less starts at 0. Column at 350 height units,
	 * rows at 95 + 100 j, so on a 720 px tall screen left 525 and tops 142, 292, 442, 592. Entries
	 * past the list end throw and are skipped.
	 */
	private Handler showFacebookHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			facebookImageHolder.removeAllViews();

			int j = 0;

			int start = 0;
			if (userPos > 3) {
				start = userPos - 3;
			}

			for (int i = start; i < start + 4; i++) {
				try {
					ImageView img = new ImageView(getApplicationContext());

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							(int) (facebookArray.get(i).bm.getWidth() * getHeightRatio()),
							(int) (facebookArray.get(i).bm.getHeight() * getHeightRatio()));

					params.leftMargin = (int) (350 * getHeightRatio());
					params.topMargin = (int) (95 * getHeightRatio() + j * 100 * getHeightRatio());
					img.setLayoutParams(params);

					img.setImageBitmap(facebookArray.get(i).bm);
					facebookImageHolder.addView(img);
					imageShown = true;
				
				} catch (Exception e) {

				}

				j++;
			}

		}
	};

	private Handler addImageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Checking the parent first keeps addView from throwing when the holder is already
			// attached.
			if (facebookImageHolder.getParent() == null) {
				layout.addView(facebookImageHolder);
			}

		}
	};
	private Handler removeImageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (facebookImageHolder.getParent() != null) {
				layout.removeView(facebookImageHolder);
			}

		}
	};
	/**
	 * Shows the first active ad with this slotid and ends the loop by setting i to the size. A
	 * cached img is reused with its old position, since only moveAdHandler repositions it. A new
	 * image is the bitmap times the height ratio, placed at free space times fraction: a 200 by
	 * 100 bitmap on 1280 by 720 becomes 300 by 150, and xPos 0.5 with yPos 1 gives left 490, top
	 * 570.
	 */
	private Handler showAdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String slotid = msg.getData().getString("slotid");
		

			for (int i = 0; i < ads.size(); i++) {

				DynamicAdData ad = ads.get(i);
				if (ads.get(i).slotid.equals(slotid)) {
					if (ads.get(i).getActive()) {

						ImageView img;
						if (ad.img != null) {
							img = ad.img;
						} else {

							DisplayMetrics displaymetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									displaymetrics);

							int ht = displaymetrics.heightPixels;
							int wt = displaymetrics.widthPixels;
							float heightRatio = ht / 480f;

							int pos = i;

							img = new ImageView(
									getApplicationContext());

							img
									.setImageBitmap(ads.get(i).bm);

							try {
								if (msg.getData().containsKey("xPos")
										&& msg.getData().containsKey("yPos")) {
									float xPos = msg.getData().getFloat(
											"xPos");
									float yPos = msg.getData().getFloat(
											"yPos");
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
											(int) (ads.get(i).bm.getWidth() * heightRatio),
											(int) (ads.get(i).bm.getHeight() * heightRatio));

									params.leftMargin = (int) ((wt - (ad.bm
											.getWidth() * heightRatio)) * xPos);
									params.topMargin = (int) ((ht - (ad.bm
											.getHeight() * heightRatio)) * yPos);
									img.setLayoutParams(params);
									System.out
											.println(params.leftMargin
													+ " "
													+ params.topMargin);

								} else {

									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
											(int) (ads.get(i).bm.getWidth() * heightRatio),
											(int) (ads.get(i).bm.getHeight() * heightRatio));

									params.leftMargin = (int) ((wt - (ad.bm
											.getWidth() * heightRatio)) * ad.x);
									params.topMargin = (int) ((ht - (ad.bm
											.getHeight() * heightRatio)) * ad.y);
									img.setLayoutParams(params);
									System.out
											.println(params.leftMargin
													+ " "
													+ params.topMargin);

								}
							} catch (Exception e) {

							}
							// pos is copied into a final local so the click listener can look up
							// this ad's adurl when tapped.
							final int p = pos;
							img.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent myIntent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ ads.get(p).adurl));
									startActivity(myIntent);

								}
							});
							// Cached on the ad so later show, move and remove calls work on this
							// same view.
							ads.get(i).img = img;

						}
						// An image still attached from an earlier call is not added twice.
						if (img.getParent() == null) {
							dynamicAdHolder.addView(img);
						}
						i = ads.size();

					}

				}
			}

		}
	};

	private Handler moveDynamicHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		
			
			float	x = msg.getData().getFloat("xPos");
			float	y = msg.getData().getFloat("yPos");
			// Fresh full-size params replace the old ones, so only the two raw pixel margins from
			// this message apply.
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.leftMargin = (int) x;
			params.topMargin =(int) y;
			dynamicAdHolder.setLayoutParams(params);
		}
	};
	private Handler removeAdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				String slotid = msg.getData().getString("slotid");

				for (int i = 0; i < ads.size(); i++) {

				

					if (ads.get(i).slotid.equals(slotid)) {

						// Only an image currently in dynamicAdHolder is removed; an entry whose
						// img is still null throws, and the catch ends the loop, skipping later
						// entries.
						if (ads.get(i).img.getParent() == dynamicAdHolder) {
							dynamicAdHolder.removeView(ads.get(i).img);

						}

					}
				}
			} catch (Exception e) {

			}
		}
	};
	private Handler moveAdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				String slotid = msg.getData().getString("slotid");
				float x = msg.getData().getFloat("x");
				float y = msg.getData().getFloat("y");

				for (int i = 0; i < ads.size(); i++) {

				

					if (ads.get(i).slotid.equals(slotid)) {

						// Only attached images move; the margins use the same
						// free-space-times-fraction formula as showAdHandler, and the existing
						// params are changed and set again so the new margins apply.
						if (ads.get(i).img.getParent() == dynamicAdHolder) {
							DisplayMetrics displaymetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									displaymetrics);

							int ht = displaymetrics.heightPixels;
							int wt = displaymetrics.widthPixels;
							float heightRatio = ht / 480f;

							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ads
									.get(i).img.getLayoutParams();
							params.leftMargin = (int) ((wt - (ads.get(i).bm
									.getWidth() * heightRatio)) * x);
							params.topMargin = (int) ((ht - (ads.get(i).bm
									.getHeight() * heightRatio)) * y);
							ads.get(i).img.setLayoutParams(params);
							System.out
									.println(params.leftMargin + " "
											+ params.topMargin);
						}

					}
				}
			} catch (Exception e) {

			}
		}
	};
	private Handler moveLevelCompleteFacebookHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			float x = msg.getData().getFloat("x");
			float y = msg.getData().getFloat("y");

			

		
				for (int j = 0; j < 3; j++) {
					try {
						
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) facebookImagesArray[j]
								.getLayoutParams();

					
						// Rows sit at (y + 20) + 60 j height units; y 55 at ratio 1.5 gives tops
						// 112, 202 and 292, the rows showLevelCompleteFacebook first used. Null
						// slots throw and are skipped.
						params.topMargin = (int) ((y + 20) * getHeightRatio()
								+ j * 60 * getHeightRatio());
						facebookImagesArray[j].setLayoutParams(params);
						
					} catch (Exception e) {

					}

			

			}
		}
	};

}
