/*
 * Shared base for single-sprite obstacles: addEnemy creates the sprite hidden and parked far
 * off-screen, spawn places and arms it, and update scrolls it left with optional vertical
 * oscillation until it passes x = -800. Subclasses override the three-argument update, call it to
 * move, then test collidesWith against the player figure. On a hit they set forced, so the hit is
 * handled once per spawn.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;
import com.sytera.gran.Gran;

public class EnemyBase {

	boolean oscillate;

	AVSprite enemy;
	int oscillateCount = 0;
	int oscSpeed;
	boolean active;
	float speed;
	/**
	 * Set by subclasses once a hit is handled; spawn clears it.
	 */
	boolean forced = false;
	float oscillateMod = 0f;

	public void addEnemy(Entity mainBack, String enemyType, TextureManager tex, float speed) {
		this.speed = speed;
		enemy = new AVSprite(tex.getTextureRegion(enemyType));
		mainBack.addChild(enemy);
		enemy.visible = false;
		// Parked at -10000, which is already past -800, so each update keeps an unspawned enemy
		// hidden and inactive.
		enemy.setPosition(-10000, -10000);
		active = false;
	}

	public void addEnemy(Entity mainBack, String enemyType, TextureManager tex, float speed, boolean oscillate, float oscillateMod, int oscSpeed) {
		this.oscSpeed = oscSpeed;
		this.oscillate = oscillate;
		this.speed = speed;
		enemy = new AVSprite(tex.getTextureRegion(enemyType));
		mainBack.addChild(enemy);
		enemy.visible = false;
		enemy.setPosition(-10000, -10000);
		this.oscillateMod = oscillateMod;
	}

	public boolean collidesWith(float x, float y) {

		// Settings.worldHolderY is subtracted from the point's y, so callers pass the player
		// figure's coordinates as they are.
		return enemy.contains(x , y - Settings.worldHolderY);
	}

	public boolean boundCollidesWith(float x, float y) {

		return enemy.collisionBoundContains(x, y - Settings.worldHolderY, 30);

	}

	public boolean getActive() {

		return active;
	}

	public void setSpeed(float speed) {

		this.speed = speed;
	}

	public void update(float dt) {

		if (active) {
			// Horizontal motion is the enemy's own speed times dt plus the world scroll
			// Settings.xSpeed, and it stops while Settings.killed is set.
			if (!Settings.killed)
				enemy.setPosition(enemy.getX() - speed * dt	- Settings.xSpeed, enemy.getY());

			if (oscillate) {
				enemy.setPosition(enemy.getX(), enemy.getY() + oscillateMod * dt);

				oscillateCount++;

				// reverse the vertical drift every oscSpeed frames
				if (oscillateCount > oscSpeed) {
					// Resetting the count to -oscSpeed makes later legs 2 * oscSpeed + 1 updates
					// long, while the first leg is oscSpeed + 1. With oscSpeed 200 the drift first
					// flips after 201 updates, then every 401.
					oscillateCount = -oscSpeed;
					oscillateMod *= -1;
				}

			}
		}
		// This is checked even when the enemy is inactive, and an enemy with negative speed is
		// never retired here.
		if (enemy.getX() < -800 && speed >= 0) {
			enemy.visible = false;
			active = false;

		}

	}

	public void spawn(float x, float y) {

		enemy.setPosition(x, y);
		active = true;
		forced = false;
	}

	public void hitCheck(Gran gran){
		
	}

	public void update(float dt, Gran gran, Game game) {

		this.update(dt);

	}
}
