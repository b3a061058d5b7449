/*
 * Base for animated background props that cross the screen one at a time. Subclasses fill
 * itemAnimation and itemHolder. Settings.spawnChoice names the pos allowed to spawn next. begin
 * arms a timer. update cycles the frames and, once the delay has passed for the chosen prop,
 * places it 500 units right of x at the world height, then drifts it left. Past x -950 the prop
 * may spawn again.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class BackgroundObject {

	AVSprite[] itemAnimation;
	Entity itemHolder;

	// for animations
	int itemFrame = 0;
	float frameCount = 0;
	float frameRate = 0.1f;

	long spawnDelay = 6000;
	long spawnTime = 0;
	boolean readyToSpawn = false;
	boolean spawned = false;

	int pos = 0;
	int maxHeight = 0, minHeight = 0;

	float divideBy;

	public BackgroundObject(Entity mainBack, int pos, int maxHeight,
			int minHeight) {

		this.pos = pos;
		this.maxHeight = maxHeight;
		this.minHeight = minHeight;
	}

	/**
	 * Places the holder only if Settings.worldHolderY lies in (maxHeight, minHeight]. Otherwise it
	 * re-rolls spawnChoice among 0–2 and tries again with the new choice.
	 */
	public void spawn(float x, float y) {
		if (pos == Settings.spawnChoice) {
			if (maxHeight < Settings.worldHolderY
					&& minHeight >= Settings.worldHolderY) {
				itemHolder.setPosition(x, y);
				spawnTime = System.currentTimeMillis();
				divideBy = (float) (0.8f - Math.random() * 0.3f);
			} else {
				Settings.spawnChoice = (int) (Math.random() * 3);
				spawn(x, y);
				spawned = true;
			}
		}
	}

	public void begin() {

		readyToSpawn = true;
		// Delay lies between 1000 and 1100 ms.
		spawnDelay = (long) (1000 + 100 * Math.random());
		spawnTime = System.currentTimeMillis();
	}

	public void update(float delta, float speed, float x, float y, float dt) {

		frameCount += dt;
		// Frames advance every 0.1 s of dt, so three frames cycle in 0.3 s.
		if (frameCount >= frameRate) {
			frameCount = 0;
			itemAnimation[itemFrame].visible = false;
			itemFrame = (itemFrame + 1) % itemAnimation.length;
			itemAnimation[itemFrame].visible = true;
		}

		if (!spawned && System.currentTimeMillis() - spawnTime > spawnDelay
				&& readyToSpawn && Settings.spawnChoice == pos) {
			x += 500 ;
			y = -Settings.worldHolderY;
			spawn(x, y);
			Settings.spawnChoice = (int) (Math.random() * 3);

			spawned = true;
		}

		if (spawned) {
			// Below y -2 the prop only drifts left at 120 units per second. Otherwise it also
			// rises by speed scaled to 60 frames per second.
			if (y < -2) {
				itemHolder.setPosition(itemHolder.x - 120f * dt,
						itemHolder.y);
			} else {
				itemHolder
						.setPosition(itemHolder.x - 120f * dt, itemHolder.y
								+ (speed * 0.95f * dt * 60f));
			}

			if (itemHolder.x < -950) {
				spawned = false;
			}
		}
	}
}
