/*
 * Walking pedestrian enemy that, on contact, swaps to a separate death animation at the same spot,
 * pays cash, and counts achievement 6 and chavsHit. Both animators are mirrored by a negative
 * scaleX and set to frame rate 30.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Chav extends AnimatedEnemyBase {

	Animator chavDown;

	public Chav(Entity mainBack) {
		addEnemy(mainBack, "chav", Assets.enemies, 1, 40, 100);
		chavDown = new Animator("data/graphics/xml/chavdeath.xml", Assets.enemies);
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
		super.spawn(x, y - 130, frame);
		chavDown.visible = false;

	}

	public void update(float dt, Gran gran, Game game) {

		if (!forced) {
			enemy.visible = true;
			// Speed is restored to 1 every frame until a hit, so the zero set on a hit lasts only
			// while forced is true.
			speed = 1;
		}

		super.update(dt, gran, game);

		// The death animation copies the body's position, so with speed 0 it still drifts with the
		// world scroll.
		chavDown.x = enemy.x;
		chavDown.y = enemy.y;

		// Frame 11 ends the death sequence, so it is held on frame 12 instead of looping.
		if (chavDown.getCurrentFrame() >= 11) {
			chavDown.gotoAndStop(12);
		}

		if (collidesWith(gran.getX() + 50, gran.getY() + 100) && forced == false) {

			float hamsterMod = 1;

			if (Settings.equippedPet == 11) {
				// Pet 11 doubles the payout: a multiplier of 3 gives 3 * 10 * 2 = 60 cash and adds
				// 60 to chavsHit.
				hamsterMod = 2;
			}

			game.getSoundPlayer().playSound(2);
			speed = 0;
			enemy.visible = false;
			chavDown.gotoAndPlay(0);
			chavDown.visible = true;
			gran.startCashParticles();
			forced = true;
			Settings.cashGained += Settings.distanceMultiplier * 10 * hamsterMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * hamsterMod;
			Settings.achivementProgress[6]++;
			Settings.chavsHit += Settings.distanceMultiplier * 10 * hamsterMod;

		}

	}

}
