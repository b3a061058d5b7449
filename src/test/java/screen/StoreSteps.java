package screen;

import static org.mockito.Mockito.spy;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.DesktopLauncher;
import com.sytera.angrygranturtle.GameHarness;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/** Shared steps of the shop, pets, wheel, GetJar and in-app tests: a new player on the title screen, the desktop host spied. */
abstract class StoreSteps {
	GameHarness h;
	DesktopLauncher host;

	@Before
	public void titleScreen() throws Exception {
		resetSettings();
		Settings.firstOpen = false;
		Settings.timesOpened = 1; // desktop keeps no count: Play goes to the shop only after one
		h = new GameHarness();
		host = spy((DesktopLauncher) h.game.getBase());
		field(Game.class, "base").set(h.game, host);
	}

	@After
	public void leaveSettingsAsFound() throws Exception {
		resetSettings();
	}

	/** Settings' static fields back to their first values, read from a fresh copy of the class. */
	static void resetSettings() throws Exception {
		List<URL> path = new ArrayList<>();
		for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) path.add(new File(p).toURI().toURL());
		try (URLClassLoader fresh = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			Class<?> first = Class.forName(Settings.class.getName(), true, fresh);
			for (Field f : Settings.class.getFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() != Game.class)
					f.set(null, first.getField(f.getName()).get(null));
		}
	}

	static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		return (T) field(o.getClass(), name).get(o);
	}

	/** Taps at a point of the centred 800x480 camera. */
	void tapAt(float x, float y) {
		h.press(Math.round(x + AGT.SCREEN_WIDTH / 2f), Math.round(AGT.SCREEN_HEIGHT / 2f - y));
		h.release();
	}

	<T> T screen(Class<T> c) {
		return c.cast(h.screen());
	}

	WheelOfFortuneScreen toWheel() throws Exception {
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
