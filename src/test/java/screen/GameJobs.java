/*
 * Base class for the screen job tests. start resets every Settings field, applies the test's own
 * values, and then reuses one game harness. A new harness is built only when Gdx.input has
 * changed; otherwise the existing game gets a fresh TitleScreen. get and set reach private fields
 * by reflection. press and tap turn world points or sprite centres into touches. until and
 * fastUntil run frames until a condition holds, and fastUntil does so at a fixed 0.1 s delta. An
 * @After hook resets Settings again so one test's values never reach the next.
 */
package screen;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.sytera.angrygranturtle.GameHarness;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;

/** Shared steps of the job tests: fresh Settings, private fields, world-space taps, waits. */
abstract class GameJobs {
	/**
	 * Shared across every subclass in the JVM. sharedInput records the Gdx.input that the harness
	 * was built under, so when something else has swapped Gdx.input, start builds a fresh harness
	 * instead of reusing a stale one.
	 */
	private static GameHarness shared;
	private static Input sharedInput;
	GameHarness h;

	/** Fresh Settings (then the test's own), and the game on a new title screen; Assets load once for all job tests. */
	void start(Runnable settings) throws Exception {
		// The reset runs before settings.run(), so the test's values land on top of the defaults
		// instead of being wiped by them.
		resetSettings();
		settings.run();
		if (shared == null || Gdx.input != sharedInput) {
			shared = new GameHarness();
			sharedInput = Gdx.input;
		} else {
			// When the harness is reused, only the screen is replaced, so anything the game object
			// itself holds carries over from the previous test.
			shared.game.setScreen(new TitleScreen(shared.game));
		}
		h = shared;
	}

	@After
	public void leaveSettingsAsFound() throws Exception {
		resetSettings();
	}

	/** Puts every Settings field back to its first value, read off a fresh copy of the class. */
	static void resetSettings() throws Exception {
		ClassLoader parent = Settings.class.getClassLoader();
		// This child loader defines Settings itself from the same .class bytes instead of
		// delegating to the parent. The copy's static initialisers therefore run again, and its
		// fields hold the values a first start would see.
		Class<?> fresh = new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Every other class goes to the parent as usual, so the copy's fields refer to the
				// same types as the live Settings.
				if (!name.equals(Settings.class.getName())) return super.loadClass(name, resolve);
				try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] b = in.readAllBytes();
					return defineClass(name, b, 0, b.length);
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}.loadClass(Settings.class.getName());
		// getFields returns only public fields. Final ones are skipped because they can't be set.
		// A non-final array field is pointed at the copy's newly built array, so whatever a test
		// wrote into the old array is dropped.
		for (Field f : Settings.class.getFields())
			if (!Modifier.isFinal(f.getModifiers())) f.set(null, fresh.getField(f.getName()).get(null));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name);
	}

	static void set(Object o, String name, Object value) throws Exception {
		// Unlike get, this looks only in the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	void press(float wx, float wy) {
		h.pressAt(wx, wy);
	}

	void press(AVSprite s) {
		// Presses the middle of the sprite's bounds. For example, a 100x40 sprite at (10, 20) is
		// pressed at (60, 40).
		press(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	void tap(float wx, float wy) {
		// The press and release happen on the same spot with no frame in between.
		press(wx, wy);
		h.release();
	}

	/** Play on the title (the shop, once how-to was seen), then Play in the shop: a new run. */
	void playFromTitle() {
		// Both casts throw ClassCastException if Play leads somewhere else, such as the how-to
		// pages on a first play.
		h.tap(((TitleScreen) h.screen()).playButton);
		h.tap(((ShopScreen) h.screen()).playButton);
		// This extra frame runs before callers cast the current screen to gameScreen.
		h.frame();
	}

	/** Runs frames of 0.1 s (a slow device) until the condition holds: long flights in few frames. */
	void fastUntil(BooleanSupplier done, int maxFrames) {
		Graphics normal = Gdx.graphics;
		// The mock keeps the real size and GL but reports 0.1 s every frame. With maxFrames 400,
		// that covers 40 s of game time.
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return normal.getWidth(); }
			@Override public int getHeight() { return normal.getHeight(); }
			@Override public float getDeltaTime() { return 0.1f; }
			@Override public GL20 getGL20() { return normal.getGL20(); }
		};
		// The finally block puts the real graphics back even when until fails its assertion, so
		// later tests run at the normal delta.
		try {
			until(done, maxFrames);
		} finally {
			Gdx.graphics = normal;
		}
	}

	/** Runs frames until the condition holds. */
	void until(BooleanSupplier done, int maxFrames) {
		// The condition is checked before each frame, so no frame runs if it already holds. The
		// check after the loop also catches a condition that became true on the last allowed
		// frame.
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) h.frame();
		assertTrue("condition not reached in " + maxFrames + " frames", done.getAsBoolean());
	}

	/**
	 * Blocks the test thread in real time; an interruption becomes a test failure.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
