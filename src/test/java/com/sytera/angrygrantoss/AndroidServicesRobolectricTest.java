/*
 * Runs AngryGranTurtleAndroidActivity against a local StandInAdServer and the Facebook, GetJar,
 * AdColony, Twitter and ads classes whose state the tests set and read. Each test checks what the
 * host shows, what it requests and what it pays. setUp serves stubs/adserver/ads.xml and points
 * the agt.adserver and agt.graph properties at that server. It also makes AsyncTasks run inline
 * and resets the shared Settings statics and the Facebook state, so each test starts with no cash
 * and user 1001 signed in to Facebook. tearDown stops the server and puts the properties back.
 */
package com.sytera.angrygrantoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytera.angrygranturtle.Settings;
import com.sytera.webaccess.DynamicAdData;
import com.sytera.webaccess.PromoView;
import com.facebook.android.Facebook;
import com.getjar.sdk.ConsumableProduct;
import com.getjar.sdk.GetJarContext;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.renlanix.interstitialloader.StandInAdServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import twitter.PrepareRequestTokenActivity;
import twitter.TwitterUtils;

/**
 * The host's ad and social jobs on the stand-ins: the ad list, its images and Facebook pictures come from the local
 * stand-in ad server (stubs/adserver), on an 800x480 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, qualifiers = "w800dp-h480dp")
public class AndroidServicesRobolectricTest extends AndroidHostTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StandInAdServer server;
	/**
	 * The properties' values from before the test, kept so tearDown can restore them.
	 */
	private final String adserver = System.getProperty("agt.adserver"), graph = System.getProperty("agt.graph");

	/**
	 * Replaces any running server so that a test can switch to its own ad file; the /ad and / base
	 * URLs the host reads then come from the new server.
	 */
	private void serve(Path adFile) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new StandInAdServer(adFile, 0);
		server.start();
		System.setProperty("agt.adserver", server.getBaseUrl() + "/ad");
		System.setProperty("agt.graph", server.getBaseUrl() + "/");
	}

	@Before
	public void setUp() throws Exception {
		serve(Paths.get("stubs/adserver/ads.xml"));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // ad images and pictures load at once
		// Settings holds static state that lives on between tests in the same process, so every
		// field the tests check is reset here.
		Settings.cash = Settings.crystals = Settings.spinNumber = 0;
		Settings.givenBigMoney = Settings.signedIn = Settings.sendIt = Settings.facebookClicked = false;
		Settings.facebookSentCount = 0;
		Settings.timeSinceSpun = System.currentTimeMillis();
		Facebook.scores.clear();
		Facebook.feed.clear();
		// Facebook user 1001 is signed in for the score and feed tests.
		Facebook.signIn("1001", "Ann Smith");
	}

	@After
	public void tearDown() {
		server.stop();
		System.setProperty("agt.adserver", adserver);
		System.setProperty("agt.graph", graph);
	}

	private static SharedPreferences prefs() {
		// The same preferences file the game saves to, read to check what was stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, 0);
	}

	/** The store page the last started intent opens. */
	private static String started() {
		// Takes the next started intent off the application, so each call sees a new one; its data
		// is the store URI.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString();
	}

	@Test
	public void dynamicAdFromTheAdServerIsShownMovedClickedAndRemoved() throws Exception {
		AngryGranTurtleAndroidActivity activity = start();
		RelativeLayout holder = (RelativeLayout) field(activity, "dynamicAdHolder");
		// Both calls come before the idle, and only the active slot adds a view.
		activity.showDynamicAd("levelComplete4", 0.5f, 0.2f); // inactive in the list
		activity.showDynamicAd("levelComplete1", 0.5f, 0.2f);
		idle();
		assertEquals(1, holder.getChildCount());
		ImageView ad = (ImageView) holder.getChildAt(0);
		// The served image is 120 pixels wide, and the layout arithmetic below uses 120 by 60.
		assertEquals(120, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		// The position is a fraction of the free space: x 0.5 gives (800 - 120) / 2 = 340, and y
		// 0.2 gives (480 - 60) / 5 = 84.
		assertEquals((800 - 120) / 2, params.leftMargin);
		assertEquals((480 - 60) / 5, params.topMargin);

		activity.moveDynamicAd("levelComplete1", 0.25f, 0.5f);
		idle();
		// Moved to 0.25 and 0.5: (800 - 120) * 0.25 = 170 and (480 - 60) * 0.5 = 210.
		assertEquals((800 - 120) / 4, params.leftMargin);
		assertEquals((480 - 60) / 2, params.topMargin);
		ad.performClick();
		assertEquals("market://details?id=com.example.levelad", started());

		activity.removeDynamicAd("levelComplete1");
		idle();
		assertEquals(0, holder.getChildCount());
	}

	@Test
	public void bigAdComesUpOnTheSecondCallOfALaterLaunchAndThePromoOpensTheStore() throws Exception {
		// Sets "times opened" to 1 in the AVFacebook preferences, so this start counts as a later
		// launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("AVFacebook", 0).edit().putInt("times opened", 1).commit();
		AngryGranTurtleAndroidActivity activity = start();
		LinearLayout bigAdHolder = (LinearLayout) field(activity, "bigAdHolder");
		// The first call on this launch shows nothing; the second one shows the big ad.
		activity.showBigAdvert();
		idle();
		assertEquals(0, bigAdHolder.getChildCount());
		activity.showBigAdvert();
		idle();
		assertTrue(Settings.showingBig);
		bigAdHolder.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.titlead", started());
		// A click on the big ad opens the store and also removes the ad, which clears showingBig.
		assertEquals(0, bigAdHolder.getChildCount());
		assertFalse(Settings.showingBig);

		RelativeLayout holder = (RelativeLayout) field(activity, "dynamicAdHolder");
		assertTrue(activity.showPromoAd("levelComplete2", 0.5f, 0.5f));
		idle();
		PromoView promo = (PromoView) holder.getChildAt(1); // over its dimming gradient
		assertTrue(AngryGranTurtleAndroidActivity.showingPromo);
		((ViewGroup) promo.getChildAt(1)).getChildAt(0).performClick(); // download
		assertEquals("market://details?id=com.example.levelad", started());
		// Download closes the promo, removing it and its gradient together.
		assertEquals(0, holder.getChildCount());
		assertFalse(AngryGranTurtleAndroidActivity.showingPromo);
	}

	@SuppressWarnings("unchecked")
	private static DynamicAdData ad(AngryGranTurtleAndroidActivity activity, String slotid) throws Exception {
		for (DynamicAdData ad : (List<DynamicAdData>) field(activity, "ads")) {
			if (ad.slotid.equals(slotid)) {
				return ad;
			}
		}
		return null;
	}

	@Test
	public void adListIsReadOnceADayAndAChangedAdFetchesItsImageAgain() throws Exception {
		// A list file the test can rewrite between launches, with the image copied next to it so
		// the server can send both.
		Path list = tmp.getRoot().toPath().resolve("ads.xml");
		Files.copy(Paths.get("stubs/adserver/level.png"), list.resolveSibling("level.png"));
		// levelComplete1 is active and hd at (0.25, 0.75); levelComplete2 is inactive and not hd.
		String ad = "<ads><ad updatetime='1' slotid='levelComplete1' adurl='a.b' imgurl='$SERVER/level.png' hd='true' x='0.25'"
				+ " y='0.75' active='1'/><ad updatetime='1' slotid='levelComplete2' adurl='c.d' imgurl='$SERVER/level.png'"
				+ " hd='false' x='0' y='0' active='0'/></ads>";
		Files.write(list, ad.getBytes());
		serve(list);
		AngryGranTurtleAndroidActivity first = start();
		DynamicAdData one = ad(first, "levelComplete1"), two = ad(first, "levelComplete2");
		assertEquals("a.b", one.adurl);
		assertTrue(one.hd && one.getActive() && one.x == 0.25f && one.y == 0.75f);
		assertFalse(two.hd || two.getActive());
		// 60 is the image's height, so the bitmap really was loaded.
		assertEquals(60, one.bm.getHeight());
		// One list request, then one image request for each ad, the inactive one included.
		assertEquals(List.of("/ad", "/level.png", "/level.png"), server.getRequests());

		// the same day: the list is not asked again; the ads and the image come back from what was kept
		AngryGranTurtleAndroidActivity second = start();
		one = ad(second, "levelComplete1");
		two = ad(second, "levelComplete2");
		assertTrue(one.hd && one.getActive() && one.x == 0.25f && one.y == 0.75f);
		assertFalse(two.hd || two.getActive());
		assertEquals(60, one.bm.getHeight());
		// Still three requests: nothing was fetched.
		assertEquals(3, server.getRequests().size());

		// a day later the list is read again, and the ad with a new update time gets its image anew
		SharedPreferences times = RuntimeEnvironment.getApplication().getSharedPreferences("AVAds2", 0);
		// Moves the last list read back 25 hours in the AVAds2 preferences, past the one-day
		// limit.
		times.edit().putLong("last update", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		// Only levelComplete1 gets a new updatetime and a new x, so only its image is fetched
		// again.
		Files.write(list, ad.replace("updatetime='1' slotid='levelComplete1'", "updatetime='2' slotid='levelComplete1'")
				.replace("x='0.25'", "x='0.5'").getBytes());
		server.getRequests().clear();
		one = ad(start(), "levelComplete1");
		assertEquals(0.5f, one.x, 0);
		// levelComplete2's unchanged updatetime keeps its kept image, so only one image request
		// follows the list.
		assertEquals(List.of("/ad", "/level.png"), server.getRequests());
	}

	@Test
	public void bannerIsPlacedMovedAndRemovedAndAnInterstitialShowsOnlyWhenFilled() throws Exception {
		AngryGranTurtleAndroidActivity activity = start();
		// adWhirlAd is the banner AdView, which is asked for an ad once at start.
		AdView banner = (AdView) field(activity, "adWhirlAd");
		RelativeLayout holder = (RelativeLayout) field(activity, "customAdHolder");
		// On this 800x480 screen the banner size is AdSize.BANNER.
		assertSame(AdSize.BANNER, banner.adSize);
		assertEquals(1, banner.requests.size());
		activity.showAdAtTop();
		idle();
		assertSame(holder, banner.getParent());
		// The holder's gravity, not the banner's parameters, decides where the banner sits.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, holder.getGravity());
		activity.showAdAtBottomRight();
		idle();
		// Moving keeps a single banner in the holder rather than adding a second one.
		assertEquals(1, holder.getChildCount());
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, holder.getGravity());
		activity.removeAd();
		idle();
		assertNull(banner.getParent());

		InterstitialAd interstitial = (InterstitialAd) field(activity, "interstitial");
		activity.ShowInterstitial();
		// Nothing is shown until the interstitial has been filled.
		assertEquals(0, interstitial.shown);
		interstitial.fill();
		activity.ShowInterstitial();
		assertEquals(1, interstitial.shown);
		assertEquals(2, interstitial.requests.size()); // closed: the next one is asked for

		prefs().edit().putBoolean(Settings.ADS, false).commit(); // ads bought off
		activity = start();
		// With ads switched off, no banner is made at all, and showAdAtTop leaves the holder
		// empty.
		assertNull(field(activity, "adWhirlAd"));
		activity.showAdAtTop();
		idle();
		assertEquals(0, ((ViewGroup) field(activity, "customAdHolder")).getChildCount());
	}

	@Test
	public void facebookSignInPaysOnceAndScoresAndFriendsPicturesComeBack() throws Exception {
		// A friend whose 900 points are already on the board.
		Facebook.addScore("1002", "Bob Jones", 900);
		AngryGranTurtleAndroidActivity activity = start();
		// With Settings.signedIn false, posting signs in first, which pays 5000 cash and 2
		// crystals.
		activity.postOnWall("AGT");
		idle();
		assertTrue(Settings.signedIn && Settings.sendIt);
		assertEquals(5000, Settings.cash);
		assertEquals(2, Settings.crystals);
		// A second post pays nothing more.
		activity.postOnWall("AGT");
		idle();
		assertEquals(5000, Settings.cash);

		Settings.bestDistance = 500;
		// andWait joins any plain thread postScore starts, so the score has been sent before
		// addImgs reads it.
		andWait(activity::postScore);
		activity.addImgs(); // reads the scores, fetches each player's picture
		activity.addImgs(); // shows them
		idle();
		// Scores are listed highest first as first name and score, and the player is at position
		// 1.
		assertEquals("Bob 900", activity.getScore(0));
		assertEquals("Ann 500", activity.getScore(1));
		assertEquals(1, activity.getUserPos());
		RelativeLayout pictures = (RelativeLayout) field(activity, "facebookImageHolder");
		assertEquals(2, pictures.getChildCount());
		// The pictures come back 50 pixels wide; child 1 is the second picture.
		assertEquals(50, ((BitmapDrawable) ((ImageView) pictures.getChildAt(1)).getDrawable()).getBitmap().getWidth());

		// The friend's score falls to 400, so updateScore puts the player first.
		Facebook.addScore("1002", "Bob Jones", 400);
		andWait(activity::updateScore);
		assertEquals("Ann 500", activity.getScore(0));
		assertEquals("Bob 400", activity.getScore(1));
	}

	private static void send(AngryGranTurtleAndroidActivity activity) throws InterruptedException {
		andWait(() -> activity.sendToFriend("Beat this"));
	}

	@Test
	public void sendToFriendPaysFromTheSecondSendAtMostThreeTimesADay() throws Exception {
		AngryGranTurtleAndroidActivity activity = start();
		send(activity); // not signed in: nothing is posted
		assertEquals(0, Facebook.feed.size());
		activity.signInToFacebook();
		idle();
		// Signing in pays the 5000 bonus.
		assertEquals(5000, Settings.cash);
		// Five sends are posted, but only three of them are paid, at 100 each: 5000 + 300 = 5300.
		for (int i = 0; i < 5; i++) {
			send(activity);
		}
		assertEquals(5, Facebook.feed.size());
		assertEquals("Beat this", Facebook.feed.get(0).getString("message"));
		assertEquals("http://bit.ly/T3Io0w", Facebook.feed.get(0).getString("link"));
		assertEquals(5300, Settings.cash);
		// The daily count of paid sends stops at 3.
		assertEquals(3, Settings.facebookSentCount);

		// Moves the last click back a day, then saves and reloads, so load() resets the daily
		// count.
		Settings.timeSinceClicked -= 24 * 3600 * 1000L;
		activity.saveCash();
		activity.load();
		assertEquals(0, Settings.facebookSentCount);
		send(activity);
		// After the reset one send is paid again: 5300 + 100 = 5400.
		assertEquals(5400, Settings.cash);
	}

	@Test
	public void tweetAsksForTheSignInScreenUntilSignedInThenIsSent() throws Exception {
		// Twitter starts signed out with no tweets, and the score to share is 321.
		TwitterUtils.signIn(false);
		TwitterUtils.tweets.clear();
		Settings.bestDistance = 321;
		AngryGranTurtleAndroidActivity activity = start();
		activity.startOAuth();
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		// While signed out, startOAuth opens PrepareRequestTokenActivity and gives it the tweet
		// text.
		assertEquals(PrepareRequestTokenActivity.class.getName(), signIn.getComponent().getClassName());
		String tweet = signIn.getStringExtra("tweet_msg");
		assertTrue(tweet.startsWith("I just got an awesome score of 321 "));
		// That activity finishes during its setup here.
		assertTrue(Robolectric.buildActivity(PrepareRequestTokenActivity.class, signIn).setup().get().isFinishing());

		TwitterUtils.signIn(true);
		andWait(activity::startOAuth);
		// Once signed in, the same call sends exactly the text prepared earlier and shows a toast.
		assertEquals(List.of(tweet), TwitterUtils.tweets);
		assertEquals("Tweeted High Score", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoRewardPaysACrystalOnlyForAVideoShown() {
		AngryGranTurtleAndroidActivity activity = start();
		activity.ShowAdColonyAd();
		// With no video available the player is told to come back, and no crystal is paid.
		assertEquals("Max Number Of AdColony Ads Watched Today, Please Come Back Tomorrow", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Settings.crystals);
		AdColony.addVideo();
		activity.ShowAdColonyAd();
		// One crystal, which is saved to the preferences straight away.
		assertEquals(1, Settings.crystals);
		assertEquals(1, prefs().getInt(Settings.SAVE_CRYSTALS, 0));
	}

	@Test
	public void getJarOfferPaysItsPrizeOnlyWhenBought() throws Exception {
		AngryGranTurtleAndroidActivity activity = start();
		// Table 1 is the gold table, and showOffers(5) offers its product 5, crystals2, as "4
		// Crystals".
		activity.getGetJarPay(1).showOffers(5);
		GetJarContext gold = (GetJarContext) field(activity.getGetJarPay(1), "mGjContext");
		ConsumableProduct offered = gold.shown.get(0);
		assertEquals("4 Crystals", offered.getProductName());
		// The amount is the price from CONSUMABLE_PRODUCT_PRICES[1][5], which is 70.
		assertEquals(70, offered.getAmount());
		assertEquals(0, Settings.crystals);
		gold.purchaseSucceeded(offered);
		// PRIZES[1][5] is 4, and it is saved as well.
		assertEquals(4, Settings.crystals);
		assertEquals(4, prefs().getInt(Settings.SAVE_CRYSTALS, 0));
	}

	@Test
	public void getJarPaysByProductNameFromItsOwnTableOnly() throws Exception {
		AngryGranTurtleAndroidActivity activity = start();
		GetJarContext spins = (GetJarContext) field(activity.getGetJarPay(0), "mGjContext");
		GetJarContext gold = (GetJarContext) field(activity.getGetJarPay(1), "mGjContext");
		// A product pays by its name within the paying table: "15 Spins" in table 0 gives 15
		// spins.
		spins.purchaseSucceeded(new ConsumableProduct("spins15", "15 Spins", "", 95));
		spins.purchaseSucceeded(new ConsumableProduct("cash1", "5000 Cash", "", 45)); // the other table's
		gold.purchaseSucceeded(new ConsumableProduct("cash3", "20000 Cash", "", 95));
		// A name found in neither table pays nothing.
		gold.purchaseSucceeded(new ConsumableProduct("x", "Unknown", "", 45));
		assertEquals(15, Settings.spinNumber);
		assertEquals(15, prefs().getInt("SAVE_SPIN_NUMBER", 0));
		// Only the 20000 Cash bought through the gold table counts; the cash1 bought through the
		// spins table added nothing.
		assertEquals(20000, Settings.cash);
		assertEquals(20000, prefs().getInt(Settings.SAVE_CASH, 0));
		assertEquals(0, Settings.crystals);
	}
}
