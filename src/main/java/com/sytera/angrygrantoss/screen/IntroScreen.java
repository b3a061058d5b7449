/*
 * Shows two intro images, one after the other, and then opens the title screen. next() reveals the
 * second image the first time it is called and changes screen the second time. update calls next()
 * when 4000 ms pass without a call, and when a touch is released while Settings.tutorial is off.
 * The intro screen also loads saved data at start and sends a pending share message when
 * Settings.sendIt is set.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.useful.SpinSprite;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class IntroScreen extends AVScreen {
	private Vector3 touchPoint;
	private boolean touching = false;
	private SpriteBatch batcher;
	Entity mainBack;
	private IntroRenderer renderer;
	float touchX;
	float touchY;
	boolean touch;
	SpinSprite back1;
	SpinSprite back2;
	long updated;
	long skipTime;
	/**
	 * Milliseconds allowed on each image before update advances automatically. skipTime restarts
	 * the count whenever next() runs.
	 */
	long skipDelay = 4000;
	float count;

	public IntroScreen(AVGame game) {
		super(game);
		// Saved data is loaded before Settings.music is read on the next line.
		game.getBase().load();
		if (!Settings.music) {
			AVSound.getSoundPlayer().musicOff();
		}

		touching = false;

		game.getBase().removeAd();

		touchPoint = new Vector3();
		batcher = new SpriteBatch(20);
		mainBack = new Entity();
		Entity paraHolder = new Entity();
		mainBack.addChild(paraHolder);

		// This holder is scaled and offset but has no children added here.
		paraHolder.scaleX = 1.6F;
		paraHolder.scaleY = 1.6F;

		paraHolder.setPosition(0, 140);

		renderer = new IntroRenderer();

		back1 = new SpinSprite(Assets.intro.getTextureRegion("intro1"));
		mainBack.addChild(back1);
		back1.setPosition(-back1.getWidth() / 2, -back1.getHeight() / 2);
		back2 = new SpinSprite(Assets.intro.getTextureRegion("intro2"));

		mainBack.addChild(back2);
		back2.setPosition(-back2.getWidth() / 2, -back2.getHeight() / 2);
		// The second image starts hidden; next() uses its visibility as the step counter.
		back2.visible = false;
		skipTime = System.currentTimeMillis();

		game.getBase().sendScreenView("Intro Screen");

	}

	/**
	 * Maps x onto one sine period of length maxX, with output from 0 to 2 * halfY. For example,
	 * with halfY = 10 and maxX = 480, x = 120 gives sin(π/2) * 10 + 10 = 20.
	 */
	int getNormalizedSine(float x, int halfY, int maxX) {
		double piDouble = Math.PI * 2;
		double factor = piDouble / maxX;
		return (int) (Math.sin(x * factor) * halfY + halfY);
	}

	public void update(float deltaTime) {
		if ((System.currentTimeMillis() - skipTime) > skipDelay) {
			next();
		}
		back1.update(deltaTime);
		if (back2.visible) {
			back2.update(deltaTime);
		}
		// Advances 30 units per second regardless of frame rate, so count wraps past 480 back to 0
		// about every 16 seconds.
		count += 0.5f * deltaTime * 60;
		if (count > 480) {
			count = 0f;
		}
		if (!Settings.tutorial) {
			if (Gdx.input.justTouched()) {
				touching = true;
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				touch = false;
				touchX = touchPoint.x;
				touchY = touchPoint.y;
				if (!Settings.options) {

				}

			} else if (Gdx.input.isTouched()) {
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			} else if (!Gdx.input.isTouched() && touching) {
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				touching = false;
				touch = true;
				next();
			}
		}

		// The flag is cleared before sending, so the message goes out once per request.
		if (Settings.sendIt) {
			Settings.sendIt = false;
			game.getBase().sendToFriend(
					"I just got a new personal best of " + Settings.bestDistance + "m on Angry Gran Toss. Bet you can't beat it! Get it here:");
		}
	}

	public void next() {
		skipTime = System.currentTimeMillis();
		if (!back2.isVisible()) {
			back2.visible = true;
		} else {
			game.setScreen(new TitleScreen(game));
		}
	}

	public void present(float deltaTime) {
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		renderer.render(mainBack);
	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}

	@Override
	public void backPressed() {

		game.setScreen(new TitleScreen(game));

	}

}
