/*
 * Robolectric tests that drive the Android host activity, each obtaining a fresh activity from
 * start() and then checking one job: the GL title screen replacing the preloader, the wake lock,
 * saving and loading progress, billing prices and purchases, the free-spin alarm and notification,
 * the more-games, rate, toast, vibrate and end-game calls, and sound playback. The game's state
 * lives in static Settings fields shared by every activity and test, so a test sets the fields it
 * needs before acting and then reads them back. Settings are changed first, the host method is
 * called second, and the fields or Android shadows are checked last.
 */
package com.sytera.angrygrantoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.PowerManager;
import android.os.Vibrator;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sytera.angrygranturtle.Settings;
import com.sytera.inappbilling.IabHelper;
import com.sytera.notifaction.AlarmReceiver;

import games.MoreGameActivity;
import screen.TitleScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.google.analytics.tracking.android.EasyTracker;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.mockito.stubbing.Answer;

/** The Android host's jobs, each from the activity's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AngryGranTurtleAndroidRobolectricTest extends AndroidHostTestBase {

	@Test
	public void titleScreenComesUpInsideTheActivityAndThePreloaderGoes() throws Exception {
		// The preloader view named back shares the RelativeLayout with the GLSurfaceView until the
		// title screen has been drawn.
		AngryGranTurtleAndroidActivity activity = start();
		RelativeLayout layout = (RelativeLayout) field(activity, "layout");
		View preloader = (View) field(activity, "back");
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(layout, preloader.getParent());

		// the GL thread's part: no surface exists here, so the test hands the game a GL and runs its frames
		GL20 gl = mock(GL20.class);
		// Each created shader gets a distinct non-zero handle, 1 on the first call and 2 on every
		// later call, and the program gets 3.
		when(gl.glCreateShader(anyInt())).thenReturn(1, 2);
		when(gl.glCreateProgram()).thenReturn(3);
		// Writes 1 into index 0 of the result buffer only for compile and link status queries, so
		// those report success; any other query gets 0, for example glGetShaderiv(1,
		// GL_INFO_LOG_LENGTH, buf) leaves buf[0] at 0.
		Answer<Void> statusOk = inv -> {
			int pname = inv.getArgument(1);
			((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(statusOk).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(statusOk).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Gdx.gl and Gdx.gl20 are static, so game code reached from create and render draws
		// through the mock.
		Gdx.gl = Gdx.gl20 = gl;
		// create must run before render; three render calls are given to carry the game from
		// loading to the title screen.
		activity.game.create();
		for (int i = 0; i < 3; i++) {
			activity.game.render();
		}
		idle();

		assertTrue(field(activity.game, "screen") instanceof TitleScreen);
		// The most recent hit sent to the tracker names the current screen under the "&cd" key.
		List<Map<String, String>> hits = EasyTracker.getInstance(activity).sent;
		assertEquals("Title Screen", hits.get(hits.size() - 1).get("&cd"));
		// At least one glDrawElements call shows the frames got as far as drawing.
		verify(gl, atLeastOnce()).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class));
		assertNull(preloader.getParent());
		assertFalse(activity.showingPreloader());
	}

	/** The screen stays on while the game is in front, and the lock is let go in the background. */
	@Test
	public void wakeLockIsHeldOnlyWhileTheGameIsInFront() {
		// setup() carries the activity through create, start and resume, so the lock should
		// already be held.
		ActivityController<AngryGranTurtleAndroidActivity> controller =
				Robolectric.buildActivity(AngryGranTurtleAndroidActivity.class).setup();
		// The latest wake lock is taken to be the activity's, since no other code in this test
		// acquires one.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
	}

	@Test
	public void progressIsSavedAndANewActivityLoadsItBack() {
		AngryGranTurtleAndroidActivity first = start();
		Settings.timeSinceSpun = System.currentTimeMillis();
		Settings.cash = 1234;
		Settings.crystals = 7;
		Settings.spinNumber = 3;
		Settings.petsOwned[2] = true;
		Settings.petsLevels[2] = 4;
		Settings.equippedPet = 2;
		Settings.petOrderNumber = 1;
		Settings.gunsOwned[3] = true;
		Settings.gunLevels[3] = 5;
		Settings.bestDistance = 321;
		Settings.tutorialCompleted = true;
		Settings.music = false;
		// Each save call writes one group of progress, and endGame then finishes the first
		// activity before a second one is started.
		first.saveCash();
		first.savePet();
		first.savePetOrder();
		first.saveSpecial();
		first.saveTutorialCompleted();
		first.saveOptions();
		first.endGame();

		// Every field is reset to a value unlike the saved one, so each assertion below passes
		// only if load restored it.
		Settings.cash = Settings.crystals = Settings.spinNumber = Settings.petsLevels[2] = Settings.gunLevels[3] = 0;
		// petFirstUseOrder[2] is never set directly; the 1 expected after load comes from
		// petOrderNumber 1 saved while pet 2 was equipped.
		Settings.bestDistance = Settings.petFirstUseOrder[2] = Settings.equippedPet = -1;
		Settings.petsOwned[2] = Settings.gunsOwned[3] = Settings.tutorialCompleted = false;
		Settings.music = true;
		// A new activity's load reads the values that the first activity saved.
		start().load();

		assertEquals(1234, Settings.cash);
		assertEquals(7, Settings.crystals);
		assertEquals(3, Settings.spinNumber);
		assertTrue(Settings.petsOwned[2]);
		assertEquals(4, Settings.petsLevels[2]);
		assertEquals(2, Settings.equippedPet);
		assertEquals(1, Settings.petFirstUseOrder[2]);
		assertTrue(Settings.gunsOwned[3]);
		assertEquals(5, Settings.gunLevels[3]);
		assertEquals(321, Settings.bestDistance);
		assertTrue(Settings.tutorialCompleted);
		assertFalse(Settings.music);
	}

	@Test
	public void storePricesComeFromBillingAndOnlyAPaidPurchaseIsGranted() {
		AngryGranTurtleAndroidActivity activity = start();
		// Prices are looked up by index, here the first at 0 and the last at 13.
		assertEquals("$0.99", activity.getPrice(0));
		assertEquals("$59.99", activity.getPrice(13));
		Settings.timeSinceSpun = System.currentTimeMillis();
		activity.load();
		int cash = Settings.cash, crystals = Settings.crystals;

		// Index 7 starts a flow for the gold1 SKU, but nothing has been paid, so after load cash
		// is unchanged and adverts stay on.
		activity.makePurchase(7);
		assertEquals("angrygrantossgold1", IabHelper.flows.get(IabHelper.flows.size() - 1));
		activity.load();
		assertEquals(cash, Settings.cash);
		assertTrue(Settings.adverts);

		// pay marks a SKU as paid, so only the next two purchases are granted; together they add
		// 20 crystals and 100000 cash and turn adverts off.
		IabHelper.pay("angrygrantossgemspack2");
		activity.makePurchase(1);
		IabHelper.pay("angrygrantossgoldresourcepack");
		activity.makePurchase(13);
		activity.load();
		assertEquals(crystals + 20, Settings.crystals);
		assertEquals(cash + 100000, Settings.cash);
		assertFalse(Settings.adverts);
		activity.load(); // each purchase is granted once
		assertEquals(crystals + 20, Settings.crystals);
		assertEquals(cash + 100000, Settings.cash);
	}

	@Test
	public void freeSpinAlarmIsSetForTheRestOfTheDayAndPostsItsNotification() throws Exception {
		AngryGranTurtleAndroidActivity activity = start();
		long now = System.currentTimeMillis();
		// A spin made 10 hours ago leaves 24 - 10 = 14 hours, so the alarm should fire at now plus
		// 14 hours, with 2000 ms allowed for the time between now and the call.
		Settings.timeSinceSpun = now - 10 * 3600 * 1000L;
		activity.setUpUpdates();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(now + 14 * 3600 * 1000L, alarm.getTriggerAtMs(), 2000);
		// The alarm's PendingIntent is addressed to AlarmReceiver.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

		alarm.operation.send(); // the manifest's receiver takes it
		idle();
		// The notification's ticker announces the spin, and tapping it opens the game activity
		// again.
		Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(" FREE SPIN AVAILABLE!", n.tickerText.toString());
		assertEquals(AngryGranTurtleAndroidActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// Cancelling id 0 removes the free-spin notification, leaving none posted.
		AlarmReceiver.cancel(0);
		assertTrue(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty());
	}

	@Test
	public void moreGamesRateQuestionToastVibrateAndEndGame() {
		// The "times opened" count is stored before start so the activity reads it when it
		// launches.
		RuntimeEnvironment.getApplication().getSharedPreferences("AVFacebook", 0).edit()
				.putInt("times opened", 1).commit();
		AngryGranTurtleAndroidActivity activity = start();

		activity.moreGames();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreGameActivity.class.getName(), more.getComponent().getClassName());
		MoreGameActivity games = Robolectric.buildActivity(MoreGameActivity.class, more).setup().get();
		// The more-games screen's content holds a ScrollView whose first child lists the games;
		// clicking the first entry opens its market page.
		ScrollView list = (ScrollView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("market://details?id=com.sytera.angrygran",
				shadowOf(games).getNextStartedActivity().getData().toString());

		activity.showRateQuestion("the game", "com.sytera.angrygrantoss");
		idle();
		AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button opens the market page for the package passed in and stores rated as
		// true in the AVAds preferences.
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://details?id=com.sytera.angrygrantoss",
				shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(activity.getSharedPreferences("AVAds", 0).getBoolean("rated", false));

		activity.toastMessage("Saved!");
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		activity.vibrate();
		// vibrate() asks the Vibrator for 5 ms.
		assertEquals(5, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		activity.endGame();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void androidSoundPlaysRawEffectsAndBackgroundMusic() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (int track : new int[] { R.raw.main, R.raw.background }) { // the data source MediaPlayer.create names
			// ShadowMediaPlayer needs registered media info for each data source it plays; each
			// track here is given 1000 ms of duration.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + track),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		AndroidSound sound = (AndroidSound) start().game.getSoundPlayer();
		Settings.sounds = Settings.music = true;
		// With track 1, startBGM plays bgm2, the background track, and leaves bgm, the main track,
		// stopped.
		Settings.track = 1;
		sound.loadSounds();

		// Sound 4 plays the buttonclick resource and sound 18 plays alien, while the wood resource
		// is never played.
		sound.playSound(4);
		sound.playSound(18);
		SoundPool pool = (SoundPool) field(sound, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.buttonclick));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.alien));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.wood));

		sound.startBGM();
		MediaPlayer main = (MediaPlayer) field(sound, "bgm"), background = (MediaPlayer) field(sound, "bgm2");
		assertTrue(background.isPlaying());
		assertFalse(main.isPlaying());
		sound.endBGM();
		assertFalse(background.isPlaying());
	}
}
