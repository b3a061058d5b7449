package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.preloader.PreloaderOverlay;

import org.junit.Test;

public class RunTest extends GameJobs {

	/** Shop Play starts a run; aim and pump, a perfect launch, shoot gran, steer, chilli; she stops and the run pays. */
	@Test
	public void runFromShopPaysByTheCashRule() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1;
			Settings.tutorialCompleted = true;
			Settings.specialsLevels[0] = 1;
			Settings.cash = 1000;
		});
		playFromTitle();
		gameScreen g = (gameScreen) h.screen();
		sleep(310);
		AVSprite cover = get(g.cannon, "powerCover");
		h.press(700, 240); // aim low and hold: the power bar pumps
		until(() -> cover.getScaleY() < 0.06f, 200);
		assertTrue(((Entity) get(g.cannon, "cannonHolder")).rotation > 5);
		h.release();
		assertTrue(Settings.fired);
		assertEquals(150, Settings.perfectAmount);

		AVSprite right = get(g.hud, "rightArrow"), chilli = get(g.hud, "chilli");
		until(() -> right.getAlpha() > 0.9f, 200);
		int ammo = Settings.ammoAmount;
		float powerY = g.gran.getGranPowerY();
		tap(g.gran.getX(), g.gran.getY());
		assertEquals(ammo - 1, Settings.ammoAmount);
		assertTrue(g.gran.getGranPowerY() > powerY);
		press(right);
		assertTrue(Settings.rightArrow);
		h.release();
		assertFalse(Settings.rightArrow);
		h.tap(chilli);
		assertEquals(0, Settings.specialsLevels[0]);
		assertTrue(Settings.chilliTime);

		fastUntil(() -> g.gran.getGranPowerY() < 0 && Settings.worldHolderY > -100, 400); // the chilli's long flight
		until(() -> Settings.killed, 3000);
		sleep(1710);
		h.frame();
		assertTrue(Settings.levelComplete);
		assertEquals(Settings.bestDistance, (int) Settings.distance);
		assertEquals(Settings.itemCash + 400 + (int) (Settings.distance / 10) + 150, Settings.cashGained, 1);
		assertEquals(1000 + Settings.cashGained, Settings.cash);
	}

	/** A new run's first frame has no loading panel: the overlay starts hidden until a screen change shows it. */
	@Test
	public void newRunStartsWithTheLoadingPanelHidden() throws Exception {
		start(() -> Settings.firstOpen = false);
		gameScreen g = new gameScreen(h.game);
		h.game.setScreen(g);
		assertFalse(((PreloaderOverlay) get(g, "preloaderOverlay")).showing());
	}
}
