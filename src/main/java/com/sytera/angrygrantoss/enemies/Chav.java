/*
 * Runs a walking chav enemy together with a separate death animation. Both use the same scale, and
 * the death animation follows the walker's position on every update. Until the chav is hit, each
 * update shows the walker and keeps its speed at 1. On the first contact with gran, it swaps to
 * the death animation, stops moving and pays cash into several Settings totals. The forced flag
 * makes sure this reward is paid only once.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Chav extends AnimatedEnemyBase {

	/**
	 * Death animation, kept hidden until the chav is hit.
	 */
	Animator chavDown;

	public Chav(Entity mainBack) {

		addEnemy(mainBack, "chav", Assets.enemies, 1, 40, 100);
		chavDown = new Animator("data/graphics/xml/chavdeath.xml",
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
		// The spawn y is raised by 130 before the base class places the enemy.
		super.spawn(x, y - 130, frame);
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
			AVSound.getSoundPlayer().playSound(AVSound.chavDeath);
			speed = 0;
			enemy.visible = false;
			chavDown.gotoAndPlay(0);
			chavDown.visible = true;

			gran.startCashParticles();
			forced = true;
			// The reward is distanceMultiplier * 10, doubled when pet 11 is equipped. For example,
			// a multiplier of 3 pays 30, or 60 with that pet. The same amount is added to itemCash
			// and chavsHit.
			Settings.cashGained += Settings.distanceMultiplier * 10
					* hamsterMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * hamsterMod;

			// Each hit adds exactly one to achievement slot 6.
			Settings.achivementProgress[6]++;
			Settings.chavsHit += Settings.distanceMultiplier * 10 * hamsterMod;

		}

	}

}
