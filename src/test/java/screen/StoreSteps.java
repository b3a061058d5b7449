/*
 * Before each test, puts the game on a fresh title screen with firstOpen off. It then writes a
 * Mockito spy of DesktopLauncher into Game's private base field, so the game's calls to its host
 * run the real desktop code yet can be verified. screen() casts the current screen and throws
 * ClassCastException when the flow went somewhere else.
 */
package screen;

import static org.mockito.Mockito.spy;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.DesktopLauncher;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;

import java.lang.reflect.Field;

import org.junit.Before;

/** Shared steps of the shop, pets, wheel, GetJar and in-app tests: a player on the title screen, the desktop host spied. */
abstract class StoreSteps extends GameJobs {
	DesktopLauncher host;

	@Before
	public void titleScreen() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1; // desktop keeps no count: Play goes to the shop only after one
		});
		// A new spy per test, so verify sees only this test's calls.
		host = spy(new DesktopLauncher());
		Field base = Game.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(h.game, host);
	}

	<T> T screen(Class<T> c) {
		return c.cast(h.screen());
	}

	WheelOfFortuneScreen toWheel() {
		// The free-spins sprites sit in a private array of the title's wheelButton; the first one
		// is tapped.
		AVSprite[] button = get(get(screen(TitleScreen.class), "wheelButton"), "freeSpins");
		h.tap(button[0]);
		return screen(WheelOfFortuneScreen.class);
	}

	ShopScreen toShop() {
		h.tap(screen(TitleScreen.class).playButton);
		h.frame();
		return screen(ShopScreen.class);
	}
}
