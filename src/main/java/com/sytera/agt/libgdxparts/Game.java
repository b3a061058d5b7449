/*
 * Base libgdx application that holds one current Screen and routes every lifecycle call to it.
 * create makes this object the input processor, catches the back key and asks the subclass for the
 * start screen. render feeds the frame delta to update and then present. pause and resume also
 * show or remove the Android preloader through base and pause or resume the background music.
 */
package com.sytera.agt.libgdxparts;

import com.sytera.angrygranturtle.AndroidActivityBase;
import com.sytera.sounds.SoundPlayer;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public abstract class Game implements ApplicationListener, InputProcessor {
	protected Screen screen;
	private boolean canShowPreLoader = true;

	protected SoundPlayer soundPlayer;
	protected AndroidActivityBase base;

	public Game(final AndroidActivityBase base, final SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
		this.base = base;
	}

	public abstract Screen getStartScreen();

	/**
	 * Pauses and disposes the old screen but does not resume the new one. It needs a screen to
	 * exist already, so call it only after create.
	 */
	public void setScreen(Screen newScreen) {
		screen.pause();
		screen.dispose();

		screen = newScreen;
	}

	/**
	 * Setting false suppresses the preloader for the next pause only, because pause resets the
	 * flag to true.
	 */
	public void setCanShowPreLoader(boolean canShow) {
		canShowPreLoader = canShow;
	}

	public AndroidActivityBase getBase() {
		return base;
	}

	public void setSoundPlayer(SoundPlayer s) {
		soundPlayer = s;
	}

	public SoundPlayer getSoundPlayer() {

		return soundPlayer;
	}

	@Override
	public void create() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		screen = getStartScreen();
	}

	@Override
	public void resume() {
		screen.resume();
		// resume tolerates a null base, while pause and endGame call it directly.
		if (base != null) {
			base.removePreloader();
		}

		getSoundPlayer().resumeBgm();
	}

	@Override
	public void render() {
		// update runs before present, so each frame draws the state that was just advanced.
		screen.update(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		if (canShowPreLoader) {
			base.showPreLoader();
		} else {
			canShowPreLoader = true;
		}
		getSoundPlayer().endBGM();
		screen.pause();
	}

	@Override
	public void dispose() {
		screen.dispose();
	}

	public void endGame() {
		base.endGame();
	}

}
