/*
 * Shared base for sprite-animated enemies. addEnemy builds an Animator, parks it hidden off-screen
 * and stores its hit box size and speed, and spawn places it and marks it active. Each update then
 * scrolls it left by its own speed plus the world scroll, optionally bobs it vertically, and
 * deactivates it once it is far past the left edge. Subclasses test hits with collidesWith against
 * Gran's position and use forced to run hit effects once per spawn.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class AnimatedEnemyBase {
	/**
	 * Only active enemies move; spawn sets this, and leaving past the left edge clears it.
	 */
	boolean active = false;
	Animator enemy;

	Entity main;

	/**
	 * Set once a hit has been handled so its effects fire once; spawn clears it.
	 */
	boolean forced;

	/**
	 * Hit box size measured from the Animator's x and y; it is given by the caller, not taken from
	 * the sprite or its scale.
	 */
	float width;
	float height;

	float speed;

	boolean oscillate;
	float oscillateMod;
	int oscillateCount;

	public void addEnemy(Entity mainBack, String enemyType, TextureManager tex, float speed, float width, float height) {
		this.speed = speed;



		enemy = new Animator("data/graphics/xml/" + enemyType + ".xml", tex);
		mainBack.addChild(enemy);


		this.width = width;
		this.height = height;
		enemy.visible = false;
		// Parking far off-screen keeps an enemy that has not spawned out of hit tests, since
		// contains checks position, not active.
		enemy.setPosition(-10000, -10000);
		active = false;

	}

	/**
	 * The oscillation values are stored before delegating, because the shorter overload does not
	 * touch them.
	 */
	public void addEnemy(Entity mainBack, String enemyType, TextureManager tex, float speed, float width, float height,
						 boolean oscillate, float oscillateMod) {
		this.oscillate = oscillate;
		this.oscillateMod = oscillateMod;
		addEnemy(mainBack, enemyType, tex, speed, width, height);
		enemy.setPosition(-10000, -10000);
		enemy.visible = false;

	}

	public boolean contains(float x, float y) {

		// The x edges are inclusive but the far y edge is exclusive: with y 100 and height 50, y
		// 150 misses while 149.9 hits.
		if (x >= enemy.x && x <= enemy.x + width) {

			if (y >= enemy.y && y < enemy.y + height) {


				return true;
			}
		}

		return false;
	}

	public void update(float dt) {
		if (active == true) {
			if (!Settings.levelComplete) {
				// Settings.xSpeed is subtracted on each call without dt scaling, on top of speed *
				// dt: speed 1, dt 2 and xSpeed 5 move the enemy 7 left.
				enemy.setPosition(enemy.x - (speed * dt) - Settings.xSpeed, enemy.y);
			}

			if (oscillate) {
				enemy.setPosition(enemy.x, enemy.y + oscillateMod * dt);
				oscillateCount++;
				// oscillateCount starts at 0, so the first swing lasts 61 updates; the reset to
				// -10 makes each later swing 71 updates before oscillateMod flips sign.
				if (oscillateCount > 60) {
					oscillateCount = -10;
					oscillateMod = oscillateMod * -1;
				}
			}
		}

		// Enemies with negative speed are not retired by this check, even past -800.
		if (enemy.x < -800 && speed >= 0) {
			enemy.visible = false;
			active = false;
		}
	}

	/**
	 * Same movement as update, but it forces the sprite visible and keeps moving even when the
	 * level is complete.
	 */
	public void backgroundUpdate(float dt) {
		if (active == true) {

			enemy.visible = true;
			enemy.setPosition(enemy.x - (speed * dt) - Settings.xSpeed, enemy.y);


			if (oscillate) {
				enemy.setPosition(enemy.x, enemy.y + oscillateMod * dt);
				oscillateCount++;
				if (oscillateCount > 60) {
					oscillateCount = -10;
					oscillateMod = oscillateMod * -1;
				}
			}
		}

		if (enemy.x < -800 && speed >= 0) {
			enemy.visible = false;
			active = false;
		}
	}

	public void spawn(float x, float y, int frame) {

			enemy.setPosition(x, y);
			enemy.gotoAndPlay(0);
		
		active = true;
		forced = false;
	}

	public boolean getActive() {
		return active;
	}

	public void hitCheck(Gran gran) {
	}

	public void update(float dt, Gran gran, Game game) {
		update(dt);
	}

	public boolean collidesWith(float x, float y) {

		// The point is shifted by Settings.worldHolderY before testing, so callers can pass Gran's
		// coordinates directly.
		return contains(x, y - Settings.worldHolderY);
	}

	public boolean boundCollidesWith(float x, float y, float exX, float exY) {
		return boundContains(x, y - Settings.worldHolderY, exX, exY);
	}

	public boolean boundContains(float x, float y, float extraWidth, float extraHeight) {

		// The box grows by extraWidth on both sides and extraHeight at both ends, so a width of 40
		// with extraWidth 10 spans 60.
		if (x >= enemy.x - extraWidth && x <= enemy.x + width + extraWidth) {
			if (y >= enemy.y - extraHeight && y < enemy.y + height + extraHeight) {
				return true;
			}
		}

		return false;
	}

}
