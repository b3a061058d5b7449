/*
 * Runs enemies built from a numbered series of sprites under one holder entity, shown one at a
 * time like a flipbook. addEnemy loads regions enemyType + "1" through enemyType + frameAmount,
 * hides them all and parks the holder off-screen. spawn places the holder and shows frame 0.
 * update steps through the frames while play is set, scrolls and bobs the holder as EnemyBase
 * does, and deactivates it past x -800.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.texture.TextureManager;

public class FrameEnemyBase {

	/**
	 * The frames in order. After spawn, exactly one of them is visible.
	 */
	AVSprite[] enemy;
	/**
	 * Parent entity of all frames. Movement is applied to it, not to each frame.
	 */
	Entity enemyHolder;

	float speed;

	boolean active;

	int oscSpeed;

	int oscillateCount = 0;

	boolean forced = false;
	/**
	 * Index of the frame currently shown. spawn hides this frame before resetting the index to 0.
	 */
	int currentFrame;
	float oscillateMod = 0;

	boolean oscillate;
	boolean play = false;
	/**
	 * Time accumulated since the last frame step.
	 */
	float frameCount = 0;
	/**
	 * Time threshold between frame steps.
	 */
	float frameRate = 1f / 30f;
	int frameAmount;

	public void addEnemy(Entity mainBack, String enemyType, int frameAmount,
			TextureManager tex, float speed) {
		enemyHolder = new Entity();
		this.frameAmount = frameAmount;
		this.speed = speed;
		enemy = new AVSprite[frameAmount];
		for (int count = 0; count < frameAmount; count++) {
			// Region names are numbered from 1. With "foo" and frameAmount 3, they are foo1, foo2
			// and foo3.
			enemy[count] = new AVSprite(tex.getTextureRegion(enemyType
					+ (count + 1)));
			enemyHolder.addChild(enemy[count]);
			enemy[count].visible = false;
		}
		mainBack.addChild(enemyHolder);
		enemyHolder.setPosition(-10000, -10000);
		active = false;

	}

	public void addEnemy(Entity mainBack, String enemyType, int frameAmount,
			TextureManager tex, float speed, boolean oscillate, float oscillateMod, int oscSpeed) {
		this.oscSpeed = oscSpeed;
		this.oscillate = oscillate;
		this.speed = speed;

		enemyHolder = new Entity();
		this.frameAmount = frameAmount;
		this.speed = speed;
		enemy = new AVSprite[frameAmount];
		for (int count = 0; count < frameAmount; count++) {
			enemy[count] = new AVSprite(tex.getTextureRegion(enemyType
					+ (count + 1)));
			enemyHolder.addChild(enemy[count]);
			enemy[count].visible = false;
		}
		mainBack.addChild(enemyHolder);
		enemyHolder.setPosition(-10000, -10000);
		active = false;

		this.oscillateMod = oscillateMod;

	}

	public boolean collidesWith(float x, float y) {

		// The point is made relative to the holder. Unlike EnemyBase, no worldHolderY shift is
		// applied, and enemy[0]'s bounds are used whatever frame is showing.
		return enemy[0].contains(x - enemyHolder.x, y - enemyHolder.y);

	}

	public boolean getActive() {
		return active;
	}

	public void update(float dt) {

		if (play) {

			frameCount += dt;
			// At most one frame step happens per update, even if dt covers several thresholds.
			if (frameCount >= frameRate) {

				// On the last frame the counter is not reset and the frame stays shown. With 3
				// frames, playback stops at index 2.
				if (currentFrame < enemy.length - 1) {
					frameCount = 0;
					enemy[currentFrame].visible = false;
					currentFrame += 1;
					enemy[currentFrame].visible = true;
				}
			}

		}

		if (active) {

			// Same leftward motion rule as EnemyBase, also skipped while Settings.killed is set.
			if (!Settings.killed)
				enemyHolder.setPosition(enemyHolder.x - speed * dt - Settings.xSpeed,
						enemyHolder.y);
			if (oscillate) {

				enemyHolder.setPosition(enemyHolder.x, enemyHolder.y + oscillateMod * dt);
				oscillateCount++;
				// The counter and sign flip work as in EnemyBase.
				if (oscillateCount > oscSpeed) {
					oscillateCount = -oscSpeed;
					oscillateMod *= -1;
				}
			}
		}

		// Culls on x < -800, like EnemyBase.
		if (enemyHolder.x < -800 && speed >= 0) {
			for (int count = 0; count < enemy.length; count++) {
				enemy[count].visible = false;
			}
			active = false;
		}

	}

	public void update(float dt, Gran gran, AVGame avGame) {
		update(dt);
	}

	public void spawn(float x, float y) {
		// Requires addEnemy to have run first, since this uses enemyHolder and enemy.
		enemyHolder.setPosition(x, y);
		active = true;
		forced = false;
		// Playback stays off until play is set to true again.
		play = false;
		// the frame shown last time is hidden and playback starts again from frame 0
		enemy[currentFrame].visible = false;
		currentFrame = 0;
		frameCount = 0f;
		enemy[0].visible = true;

	}

	public void hitCheck(Gran gran) {

	}

}
