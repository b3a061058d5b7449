/*
 * Follows the tutorial. A first Play leads through the two how-to pages into TutorialGameScreen,
 * whose pos advances as the player taps to start, fires from the green spot, and shoots gran.
 * Settings.options holds the game on a step until the player acts. The second test owns a glider
 * and waits for pos 4, the flying pack step.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;

import org.junit.Test;

public class TutorialTest extends GameJobs {

	/** A first Play leads through the how-to pages into the tutorial game, whose steps end it. */
	@Test
	public void firstPlayRunsHowToThenTutorialSteps() throws Exception {
		start(() -> Settings.firstOpen = false);
		h.tap(((TitleScreen) h.screen()).playButton);
		HowToScreen howTo = (HowToScreen) h.screen();
		for (int page = 0; page < 2; page++) {
			// Skip is hidden until roughly 1.5 s of real time have passed, so the test sleeps,
			// then runs a frame, then taps.
			assertFalse(howTo.skip.visible);
			sleep(1510);
			h.frame();
			h.tap(howTo.skip);
		}
		h.frame();
		TutorialGameScreen t = (TutorialGameScreen) h.screen();
		h.frame();
		// Options is set here too, so the tutorial game starts held.
		assertTrue(Settings.tutorialScreen && Settings.options);

		sleep(1310);
		tap(0, 0); // tap to start
		assertEquals(1, t.pos);
		press(get(t.tutorial, "greenSpot"));
		h.frames(10);
		h.release(); // released inside the circle: fired
		assertTrue(Settings.fired && !Settings.options);
		assertEquals(2, t.pos);
		// Waits until gran is falling. A frame and a 0.8 s sleep follow before the next step can
		// hold the game.
		until(() -> t.gran.getGranPowerY() < 0, 300);
		h.frame();
		sleep(810);
		h.frame();
		assertTrue(Settings.options); // frozen on the "shoot gran" step
		int ammo = Settings.ammoAmount;
		tap(t.gran.getX(), t.gran.getY());
		assertTrue(Settings.tutorialCompleted);
		assertEquals(ammo - 1, Settings.ammoAmount);
		assertFalse(Settings.options);
	}

	/** After the tutorial, with a flying pack owned, the next Play runs the tutorial's jetpack step. */
	@Test
	public void jetpackStepOnALaterRun() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1;
			Settings.tutorialCompleted = true;
			Settings.glidersOwned[0] = true;
		});
		playFromTitle();
		TutorialGameScreen t = (TutorialGameScreen) h.screen();
		sleep(1310);
		h.press(400, 90);
		h.frames(40);
		h.release();
		// Frames run until the tutorial reaches pos 4, within 300.
		until(() -> t.pos == 4, 300);
		assertTrue(Settings.options); // frozen on the "tap the flying pack" step
		h.tap(t.hud.getFlyingPack());
		assertTrue(Settings.jetpackTutorialCompleted);
		assertFalse(Settings.jetpack || Settings.options); // the pack fired
	}
}
