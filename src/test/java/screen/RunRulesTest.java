/*
 * Checks the run rules without playing. pay() puts up a new gameScreen and writes a finished run's
 * distance and perfect bonus into Settings. It sets killed and the gran's private granTime so the
 * stop counts as long past, and one frame settles the payout. The other tests check the distance
 * multiplier at three distances and that a net hides the glider packs.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;

import org.junit.Test;

public class RunRulesTest extends GameJobs {

	/** A run on the given cannon that has stopped at a distance, 1.7 s ago; one frame pays it. */
	void pay(int cannonType, float distance, int perfect) throws Exception {
		Settings.cannonType = cannonType;
		gameScreen g = new gameScreen(h.game);
		h.game.setScreen(g);
		Settings.distance = distance;
		Settings.perfectAmount = perfect;
		Settings.killed = true;
		set(g.gran, "granTime", true); // she stopped long ago (granTimer 0)
		h.frame();
	}

	/** Cash = distance / (10 + 0.75 * cannon type) + perfect bonus, + 400 and a new best only past the best. */
	@Test
	public void runPaysByDistanceCannonPerfectAndBest() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.bestDistance = 100;
		});
		pay(2, 5000, 150);
		// With cannon 2 the divisor is 10 + 0.75 × 2 = 11.5, and 5000 / 11.5 = 434.8, kept as 434.
		// Adding 150 perfect and 400 for beating the best of 100 gives 984.
		assertEquals(400 + 434 + 150, Settings.cashGained);
		assertEquals(5000, Settings.bestDistance);
		pay(0, 3000, 0);
		// With cannon 0 the divisor is 10, so 3000 / 10 = 300. There is no perfect bonus, and no
		// 400 because 3000 is short of the best, now 5000.
		assertEquals(300, Settings.cashGained);
		// Cash holds both payouts: 984 from the first run plus 300 from the second.
		assertEquals(984 + 300, Settings.cash);
		assertEquals(5000, Settings.bestDistance);
	}

	/** Scenery and the distance multiplier: city, suburbs past 5000 m, countryside past 20000 m. */
	@Test
	public void sceneryFollowsDistance() throws Exception {
		start(() -> Settings.firstOpen = false);
		h.game.setScreen(new gameScreen(h.game));
		// Each pair is a distance and its expected multiplier: 4000 gives 1, 6000 gives 1.5, 25000
		// gives 2. One frame recomputes the multiplier from Settings.distance.
		float[][] cases = {{4000, 1}, {6000, 1.5f}, {25000, 2}};
		for (float[] c : cases) {
			Settings.distance = c[0];
			h.frame();
			assertEquals(c[1], Settings.distanceMultiplier, 0);
		}
	}

	/** A net while gliding leaves the netted pose alone: the glider packs go too. */
	@Test
	public void netWhileGlidingHidesThePacks() throws Exception {
		start(() -> Settings.firstOpen = false);
		gameScreen g = new gameScreen(h.game);
		h.game.setScreen(g);
		Settings.fired = true;
		// jetpack() must return true once fired is set, and the next frame shows at least one of
		// the two packs.
		assertTrue(g.gran.jetpack());
		h.frame();
		AVSprite[] packs = get(g.gran, "flyingPacks");
		assertTrue(packs[0].visible || packs[1].visible);
		g.gran.net();
		h.frame();
		assertFalse(packs[0].visible || packs[1].visible);
	}
}
