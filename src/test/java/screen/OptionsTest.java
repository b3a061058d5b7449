/*
 * Plays into a run and works the pause overlay. option() taps the HUD's private pause sprite,
 * checks that both Settings.options and the overlay are up, and then taps the named overlay
 * button. The test closes the overlay by its back button, toggles it with the Back key, reopens it
 * with resume, and follows retry, home and how-to.
 */
package screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.sytera.angrygranturtle.Settings;

import org.junit.Test;

public class OptionsTest extends GameJobs {

	gameScreen play() {
		playFromTitle();
		sleep(310);
		return (gameScreen) h.screen();
	}

	void option(gameScreen g, String button) {
		h.tap(get(g.hud, "pause"));
		assertTrue(Settings.options && g.options.getVisible());
		h.tap(get(g.options, button));
	}

	/** Pause, Back and resume open the options; sound toggle, resume, retry, home and how-to do their part. */
	@Test
	public void optionsOverlayButtons() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1;
			Settings.tutorialCompleted = true;
		});
		gameScreen g = play();
		option(g, "soundOnTest");
		// One toggle turns off both sounds and music.
		assertFalse(Settings.sounds || Settings.music);
		h.tap(get(g.options, "backButtonTest"));
		assertFalse(Settings.options || g.options.getVisible());
		// The Back key toggles the overlay: the first press opens it and the second closes it.
		h.game.keyDown(Keys.BACK);
		assertTrue(g.options.getVisible());
		h.game.keyDown(Keys.BACK);
		assertFalse(g.options.getVisible());
		// A lifecycle resume opens the overlay even though it was closed.
		h.game.resume();
		assertTrue(g.options.getVisible());
		h.tap(get(g.options, "backButtonTest"));

		option(g, "retryButtonTest");
		h.frame();
		assertNotSame(g, h.screen());
		g = (gameScreen) h.screen();
		sleep(310);
		option(g, "homeButtonTest");
		assertTrue(h.screen() instanceof TitleScreen);
		// Home left the game on the title, so play() starts a new run from there.
		option(play(), "howToPlayButtonTest");
		assertTrue(h.screen() instanceof HowToScreen);
	}
}
