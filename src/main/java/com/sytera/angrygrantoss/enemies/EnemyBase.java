/*
 * Base class for enemies that use one sprite and scroll left across the scene. addEnemy creates
 * the sprite hidden and parked off-screen. spawn places it and arms it. update(dt) moves it each
 * tick, optionally bobbing it up and down, and deactivates it once it passes x -800. Subclasses
 * override update(dt, gran, game), call super, and combine collidesWith with the forced flag so
 * each spawn reacts only once.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.texture.TextureManager;

public class EnemyBase {

	AVSprite enemy;

	/**
	 * Leftward speed, scaled by dt each update.
	 */
	float speed;

	/**
	 * Set by spawn and cleared by the off-screen cull. Movement happens only while this is true.
	 */
	boolean active;

	int oscSpeed;

	int oscillateCount = 0;

	/**
	 * Subclasses set this on their first hit. spawn clears it, which lets the effect fire once per
	 * spawn.
	 */
	boolean forced = false;

	/**
	 * Vertical step per unit of dt. Its sign flips at each turn of the bob.
	 */
	float oscillateMod = 0;

	boolean oscillate;

	public void addEnemy(Entity mainBack, String enemyType, TextureManager tex,
			float speed) {
		this.speed = speed;
		enemy = new AVSprite(tex.getTextureRegion(enemyType));
		mainBack.addChild(enemy);

		enemy.visible = false;
		// Parked far off-screen so it cannot be hit before spawn moves it.
		enemy.setPosition(-10000, -10000);
		active = false;

	}

	public void addEnemy(Entity mainBack, String enemyType, TextureManager tex,
			float speed, boolean oscillate, float oscillateMod, int oscSpeed) {
		// Oscillating variant: the same setup, plus the bob parameters.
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
		// Gran's y is shifted by Settings.worldHolderY into the enemy's coordinates before the
		// sprite test.
		return enemy.contains(x, y - Settings.worldHolderY);

	}

	public boolean boundCollidesWith(float x, float y) {

		// Uses the same y shift, but tests the sprite's collision bounds.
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
			if (!Settings.killed)
				enemy.setPosition(
						enemy.getX() - speed * dt - Settings.xSpeed,
						enemy.getY());
			if (oscillate) {
				enemy.setPosition(enemy.getX(), enemy.getY() + oscillateMod * dt);
				oscillateCount++;
				// The counter climbs to oscSpeed and then restarts at -oscSpeed. So the first
				// swing lasts oscSpeed + 1 updates, and every later swing lasts 2 * oscSpeed + 1.
				if (oscillateCount > oscSpeed) {
					oscillateCount = -oscSpeed;
					oscillateMod *= -1;
				}
			}
		}

		// Only enemies with a speed of at least 0 are culled here. A culled enemy is hidden but
		// keeps its position.
		if (enemy.getX() < -800 && speed >= 0) {
			enemy.visible = false;
			active = false;
		}

	}
	
	public void update(float dt, Gran gran, AVGame avGame) {
		update(dt);
	}

	public void spawn(float x, float y) {
		enemy.setPosition(x, y);
		// Arms the enemy and clears forced, so a reused enemy can be hit again.
		active = true;
		forced = false;

	}
	
	public void hitCheck(Gran gran){
		
	}

}
