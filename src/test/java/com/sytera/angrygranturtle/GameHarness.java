/*
 * Builds one AGT game with DesktopLauncher and DesktopSound on top of shared libGDX globals and
 * steps it one frame at a time for game-level tests. The HeadlessApplication is made once per JVM
 * and kept in a static, while each new harness replaces Gdx.gl, Gdx.graphics and Gdx.input with
 * fresh mocks, so the latest harness owns the globals.
 */
package com.sytera.angrygranturtle;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.gdxutils.AVSprite;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Paths;

/**
 * Runs the game as DesktopLauncher builds it, on libGDX's headless backend with a GL mock, one frame at a time.
 * Gdx.input is scripted: what press/drag/release set holds for the whole next frame. Touches are screen pixels of an
 * 800x480 window; the menus' cameras are 800x480 centred on (0,0).
 */
public class GameHarness {
	private static HeadlessApplication app;

	public final AGT game;
	private boolean touched, justTouched;
	private int x, y;

	public GameHarness() {
		// Only the first harness creates the backend; later ones reuse it and swap just the
		// globals below.
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1; // no render loop: frames come from frame()
			// Preferences (awards the game writes) start empty in each test JVM, under target/ instead of ~/.prefs
			// (the headless backend puts them under the home directory).
			config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
					.relativize(Paths.get("target", "prefs", "" + System.nanoTime()).toAbsolutePath()) + "/";
			app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		// stubOnly keeps no call records, since frames issue many GL calls and nothing here
		// verifies them.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		// Shaders compile and link; every other query stays 0 (more breaks new SpriteBatch()).
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(inv -> {
			int pname = inv.getArgument(1);
			((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Program queries report 1 only for link status.
		doAnswer(inv -> {
			int pname = inv.getArgument(1);
			((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		// A null GL30 keeps libGDX on its GL20 paths.
		Gdx.gl30 = null;
		// A fixed size and a fixed 1/60 s step make every frame the same length, whatever the real
		// time.
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return AGT.SCREEN_WIDTH; }
			@Override public int getHeight() { return AGT.SCREEN_HEIGHT; }
			@Override public float getDeltaTime() { return 1 / 60f; }
			@Override public GL20 getGL20() { return Gdx.gl20; }
		};
		Input input = mock(Input.class, withSettings().stubOnly());
		// The answers read the fields at call time, so whatever press, drag or release set is what
		// the game sees.
		when(input.isTouched()).thenAnswer(inv -> touched);
		when(input.justTouched()).thenAnswer(inv -> justTouched);
		when(input.getX()).thenAnswer(inv -> x);
		when(input.getY()).thenAnswer(inv -> y);
		Gdx.input = input;

		game = new AGT(new DesktopLauncher(), new DesktopSound());
		game.create();
	}

	/** One frame, as libGDX's loop runs it. */
	public void frame() {
		game.render();
		// Cleared after render, so justTouched is true for exactly one frame after press().
		justTouched = false;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Touches down at screen pixel (sx, sy) and runs a frame. */
	public void press(int sx, int sy) {
		touched = justTouched = true;
		x = sx;
		y = sy;
		frame();
	}

	/** Moves a held touch to (sx, sy) and runs a frame. */
	public void drag(int sx, int sy) {
		x = sx;
		y = sy;
		frame();
	}

	/** Lifts the touch where it is and runs a frame. */
	public void release() {
		touched = false;
		frame();
	}

	/** Touches down at a point of the world (camera 800x480 centred) and runs a frame. */
	public void pressAt(float wx, float wy) {
		// Screen y grows downward: with the 800x480 window, world (0,0) becomes pixel (400,240)
		// and world (100,100) becomes pixel (500,140).
		press(Math.round(wx + AGT.SCREEN_WIDTH / 2f), Math.round(AGT.SCREEN_HEIGHT / 2f - wy));
	}

	/** Presses the centre of a button (its own position, as its hit test reads it), then releases. */
	public void tap(AVSprite button) {
		pressAt(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		release();
	}

	public Screen screen() {
		try {
			// Reads Game's private screen field, and a reflection failure becomes an
			// AssertionError so that the test fails.
			Field f = Game.class.getDeclaredField("screen");
			f.setAccessible(true);
			return (Screen) f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
