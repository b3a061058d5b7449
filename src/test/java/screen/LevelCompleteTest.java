/*
 * Drives runs through to the results panel. run() presses at (700, 240), releases, and waits for
 * Settings.killed. It then sleeps past the panel's delay and runs 0.1 s frames until mainBack's y
 * has come down to scrollTo. tapPanel adds scrollTo to a button's y, because the button's own y is
 * read against the scrolled panel. The test covers the pet's level-up payout, Continue, Retry, and
 * the wheel popup.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.hud.LevelComplete;

import org.junit.Test;

public class LevelCompleteTest extends GameJobs {

	/** A weak shot; waits for gran to stop and the results panel (and pet panel) to settle, in 0.1 s frames. */
	LevelComplete run() {
		gameScreen g = (gameScreen) h.screen();
		sleep(310);
		h.press(700, 240);
		h.release();
		until(() -> Settings.killed, 600);
		sleep(1710);
		LevelComplete lc = g.levelCompleteScreen;
		// The private fields are read afresh on each check. The wait ends once mainBack's y is at
		// or below scrollTo, with at most 20 frames, which is 2 s of game time.
		fastUntil(() -> (float) get(get(lc, "mainBack"), "y") <= (float) get(lc, "scrollTo"), 20);
		h.frames(2);
		return lc;
	}

	void tapPanel(LevelComplete lc, String button) {
		AVSprite b = get(lc, button);
		tap(b.getX() + b.getWidth() / 2, (float) get(lc, "scrollTo") + b.getY() + b.getHeight() / 2);
	}

	/** The panel after a run, the pet's XP and level-up (Woody pays 250); Continue to the shop, Retry to a new
	 * run, the wheel popup on launch 8. */
	@Test
	public void levelCompletePanelAndPopup() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1;
			Settings.tutorialCompleted = true;
			Settings.petsOwned[12] = true;
			Settings.equippedPet = 12;
		});
		playFromTitle();
		LevelComplete first = run();
		assertTrue(((AVSprite) get(first, "levelCompletePanel")).visible);
		assertEquals(Settings.bestDistance + "m", get(get(first, "best"), "s"));
		// petsLevels stores one less than the shown level: 1 here appears as "Lvl 2" once the bar
		// has filled.
		assertEquals(1, Settings.petsLevels[12]); // 70 XP: level 2
		fastUntil(() -> "Lvl 2".equals(get(get(get(first, "petPanel"), "level"), "s")), 10); // the XP bar fills
		// The level-up's 250 comes on top of the run's own cashGained.
		assertEquals(Settings.cashGained + 250, Settings.cash);
		tapPanel(first, "continueButton");
		ShopScreen shop = (ShopScreen) h.screen();

		h.tap(shop.playButton);
		h.frame();
		gameScreen g = (gameScreen) h.screen();
		LevelComplete lc = run();
		Settings.launchNumber = 7; // the retry's run is launch 8: the wheel popup
		tapPanel(lc, "retryButton");
		h.frame();
		// Retry must build a new gameScreen rather than reset the old one.
		assertNotSame(g, h.screen());
		lc = run();
		assertTrue(((com.sytera.hud.WheelOfFortunePopup) get(lc, "wheelPopup")).getVisible());
		tap(0, 0);
		assertTrue(h.screen() instanceof WheelOfFortuneScreen);
		assertTrue(Settings.wheelFromGame);
		assertEquals(2, Settings.spinNumber);
	}
}
