/*
 * Runs a walking chavette enemy with its own death animation, which follows the walker's position
 * and scale. While forced is false, each update shows the walker at speed 1. On the first contact
 * with gran, the walker is hidden and stopped, the death animation plays, and cash is added to
 * Settings. The hit is latched through forced so the reward is paid only once.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Chavette extends AnimatedEnemyBase {

	/**
	 * Death animation, hidden until the chavette is hit.
	 */
	Animator chavDown;

	public Chavette(Entity mainBack) {

		addEnemy(mainBack, "chavette", Assets.enemies, 1, 40, 100);
		chavDown = new Animator("data/graphics/xml/chavettedie.xml",
				Assets.enemies);
		mainBack.addChild(chavDown);
		chavDown.setFrameRate(30);
		enemy.setFrameRate(30);
		enemy.scaleX = -0.8f;
		enemy.scaleY = 0.8f;

		chavDown.scaleX = -0.8f;
		chavDown.scaleY = 0.8f;
		chavDown.visible = false;
	}

	public void spawn(float x, float y, int frame) {
		// The spawn y is raised by 125, which differs from Chav's offset of 130.
		super.spawn(x, y - 125, frame);
		chavDown.visible = false;
	}

	public void update(float dt, Gran gran, AVGame game) {

		if (!forced) {
			enemy.visible = true;
			speed = 1;
		}
		super.update(dt, gran, game);
		chavDown.x = enemy.x;
		chavDown.y = enemy.y;
		// Once the death animation reaches frame 11, it is parked on frame 12.
		if (chavDown.getCurrentFrame() >= 11)
			chavDown.gotoAndStop(12);

		// The test point is gran's position shifted by (50, 100).
		if (collidesWith(gran.getX() + 50, gran.getY() + 100) && !forced) {
			float hamsterMod = 1;
			if (Settings.equippedPet == 11)
				hamsterMod = 2;
			AVSound.getSoundPlayer().playSound(AVSound.chavetteDeath);
			speed = 0;
			enemy.visible = false;
			chavDown.gotoAndPlay(0);
			chavDown.visible = true;

			gran.startCashParticles();
			forced = true;
			// The payout is distanceMultiplier * 10, or twice that with pet 11. For example, a
			// multiplier of 2 pays 20 or 40. The same value goes into itemCash and chavsHit.
			Settings.cashGained += Settings.distanceMultiplier * 10
					* hamsterMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * hamsterMod;

			// Uses achievement slot 6, the same slot Chav increments.
			Settings.achivementProgress[6]++;

			Settings.chavsHit += Settings.distanceMultiplier * 10 * hamsterMod;
		}

	}

}
