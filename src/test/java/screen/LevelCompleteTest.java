package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.hud.LevelComplete;

import org.junit.Test;

public class LevelCompleteTest extends GameJobs {

	/** A weak shot; waits for gran to stop and the results panel to settle. */
	LevelComplete run() {
		gameScreen g = (gameScreen) h.screen();
		sleep(310);
		h.press(700, 240);
		h.release();
		until(() -> Settings.killed, 600);
		sleep(1710);
		until(() -> Settings.levelComplete, 2);
		LevelComplete lc = g.levelCompleteScreen;
		until(() -> (float) get(get(lc, "mainBack"), "y") <= (float) get(lc, "scrollTo"), 100);
		h.frames(2);
		return lc;
	}

	void tapPanel(LevelComplete lc, String button) {
		tap(get(lc, button), 0, get(lc, "scrollTo"));
	}

	/** Job 7: the panel after a run; Continue to the shop, Retry to a new run, the wheel popup on launch 8. */
	@Test
	public void levelCompletePanelAndPopup() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1;
			Settings.tutorialCompleted = true;
			Settings.petsOwned[0] = true;
			Settings.equippedPet = 0;
		});
		h.tap(((TitleScreen) h.screen()).playButton);
		h.tap(((ShopScreen) h.screen()).playButton);
		h.frame();
		LevelComplete lc = run();
		assertTrue(((AVSprite) get(lc, "levelCompletePanel")).visible);
		assertEquals(Settings.bestDistance + "m", get(get(lc, "best"), "s"));
		assertTrue(Settings.petExperience[0] >= 70 || Settings.petsLevels[0] > 0);
		tapPanel(lc, "continueButton");
		ShopScreen shop = (ShopScreen) h.screen();

		h.tap(shop.playButton);
		h.frame();
		gameScreen g = (gameScreen) h.screen();
		lc = run();
		Settings.launchNumber = 7; // the retry's run is launch 8: the wheel popup
		tapPanel(lc, "retryButton");
		h.frame();
		assertNotSame(g, h.screen());
		lc = run();
		assertTrue(((com.sytera.hud.WheelOfFortunePopup) get(lc, "wheelPopup")).getVisible());
		tap(0, 0);
		assertTrue(h.screen() instanceof WheelOfFortuneScreen);
		assertTrue(Settings.wheelFromGame);
		assertEquals(2, Settings.spinNumber);
	}
}
