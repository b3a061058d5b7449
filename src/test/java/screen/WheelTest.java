/*
 * Spins the wheel of fortune with a real drag. spin() presses and drags around the wheel's centre,
 * releases, and waits until the wheel stops. landedOn() asks the wheel which prize its final
 * rotation points at. The first test checks the fixed first prize, its popup, and the no-spins
 * popup once spins run out. The second sets spinsDone so the spin in progress is the seventh,
 * whose prize is a pillow, and spins with a leftward drag.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.wheeloffortune.Wheel;

import org.junit.Test;

public class WheelTest extends StoreSteps {

	@Test
	public void aSpinPaysThePrizeItLandsOnThenSpinsRunOut() throws Exception {
		WheelOfFortuneScreen wheel = toWheel();
		spin(wheel, 1); // the first spin of all is 2500 cash
		assertEquals(2500, Settings.cash);
		// spinNumber is now 0, which is why the second spin brings up the no-spins popup instead
		// of paying.
		assertEquals(0, Settings.spinNumber);
		assertEquals(1, Settings.spinsDone);
		assertEquals(wheel.wheel.GOLD_2500, landedOn(wheel));
		hold(get(wheel.winPopup, "ok")); // the popups take a press, a held frame, a release
		assertFalse(wheel.winPopup.getVisible());
		spin(wheel, 1);
		assertTrue(wheel.noSpinsPopup.getVisible());
		// The refused spin leaves cash unchanged.
		assertEquals(2500, Settings.cash);
		hold(get(wheel.noSpinsPopup, "ok"));
		h.tap(wheel.exitButton);
		assertTrue(h.screen() instanceof TitleScreen);
	}

	@Test
	public void aLeftSpinLandsOnItsSpecial() throws Exception {
		Settings.spinsDone = 6; // the seventh spin is a pillow
		WheelOfFortuneScreen wheel = toWheel();
		spin(wheel, -1);
		assertEquals(1, Settings.specialsLevels[1]);
		assertEquals(wheel.wheel.PILLOW, landedOn(wheel));
	}

	/** Drags round the wheel's centre, 20 degrees a frame (dir 1 anticlockwise), releases, and waits for the wheel to stop. */
	void spin(WheelOfFortuneScreen screen, int dir) throws Exception {
		AVSprite w = get(screen.wheel, "wheel");
		// The drag radius is a quarter of the wheel's height, half its radius, so every point of
		// the drag stays on the wheel.
		float cx = w.getX() + w.getWidth() / 2, cy = w.getY() + w.getHeight() / 2, r = w.getHeight() / 4;
		for (int a = 0; a <= 60; a += 20) {
			double rad = Math.toRadians(a * dir);
			// Converts world to screen pixels: x + 400, and y flipped from 240, so world (0, 0) is
			// pixel (400, 240). With dir 1 the points run at 0°, 20°, 40° and 60° anticlockwise in
			// world space; with dir −1 they run the other way.
			int sx = Math.round(cx + r * (float) Math.cos(rad) + 400), sy = Math.round(240 - cy - r * (float) Math.sin(rad));
			if (a == 0) h.press(sx, sy); else h.drag(sx, sy);
		}
		h.release();
		// Allows up to 1000 frames for the wheel to coast to a stop.
		until(() -> !screen.wheel.getSpinning(), 1000);
	}

	void hold(AVSprite ok) {
		press(ok);
		h.frame();
		h.release();
	}

	int landedOn(WheelOfFortuneScreen screen) throws Exception {
		AVSprite w = get(screen.wheel, "wheel");
		// The prize is read from the wheel sprite's final rotation alone.
		return screen.wheel.getPrize(w.getRotation());
	}
}
