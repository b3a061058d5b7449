/*
 * Checks the intro and how-to flows. Each intro pass takes two taps: the first reveals the second
 * picture, the second reaches the title. The loop runs two passes, first from a fresh first start
 * and then from the title's Intro button.
 */
package screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;

import org.junit.Test;

public class IntroAndHowToTest extends GameJobs {

	/** The intro opens by itself on a first start and from the Intro button; two pictures, then the title. */
	@Test
	public void introShowsTwoPicturesThenTitle() throws Exception {
		start(() -> {});
		// Waits over half a second of real time before the frame in which the first-start intro
		// shows and firstOpen is cleared.
		sleep(510);
		h.frame();
		assertFalse(Settings.firstOpen);
		for (int round = 0; round < 2; round++) {
			IntroScreen intro = (IntroScreen) h.screen();
			assertFalse(intro.back2.visible);
			tap(0, 0);
			assertTrue(intro.back2.visible);
			tap(0, 0);
			TitleScreen title = (TitleScreen) h.screen();
			// The Intro button is tapped only after the first pass, so the second pass ends the
			// loop on the title.
			if (round == 0) h.tap(title.introButton);
		}
	}

	/** The How-to button shows two pages and Skip leads back to the title (first play: TutorialTest). */
	@Test
	public void howToButtonShowsTwoPagesThenTitle() throws Exception {
		start(() -> Settings.firstOpen = false);
		h.tap(((TitleScreen) h.screen()).howToPlayButton);
		HowToScreen howTo = (HowToScreen) h.screen();
		assertTrue(howTo.back1.visible && !howTo.back2.visible && howTo.skip.visible);
		h.tap(howTo.skip);
		// The first Skip only turns to the second page; the second Skip leaves.
		assertTrue(howTo.back2.visible);
		h.tap(howTo.skip);
		assertTrue(h.screen() instanceof TitleScreen);
	}
}
