/*
 * Pigeon enemy that pays cash on contact. It hides, a pop animation plays at its position, Gran
 * reacts and starts cash particles, and the payout is the distance multiplier times 10 times a pet
 * factor.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Bird extends AnimatedEnemyBase {

	Animator pop;

	/**
	 * Stays 1 until a hit happens with pet 9 equipped; after that the field keeps its last
	 * computed value.
	 */
	float petMod = 1;

	public Bird(Entity mainBack) {
		addEnemy(mainBack, "pidgeon", Assets.enemies, 1, 80, 50);
		enemy.scaleX = 0.6f;
		enemy.scaleY = 0.6f;

		pop = new Animator("data/graphics/xml/balloonpop.xml", Assets.enemies);
		mainBack.addChild(pop);

		pop.scaleX = 0.6f;
		pop.scaleY = 0.6f;

		pop.gotoAndStop(0);
		pop.visible = false;
	}

	public void spawn(float x, float y, int frame) {
		super.spawn(x, y, frame);
		pop.visible = false;
		pop.gotoAndStop(0);

	}

	public void update(float dt, Gran gran, Game game) {

		if (forced == false && active == true) {
			enemy.visible = true;
		}

		super.update(dt, gran, game);

		// The pop reaches frame 4 at its end; rewinding and hiding it readies it for the next hit.
		if (pop.getCurrentFrame() >= 4) {
			pop.gotoAndStop(0);
			pop.visible = false;
		}

		pop.setPosition(enemy.x, enemy.y + 20);

		// Gran's point is shifted by 50 on each axis before the box test.
		if (collidesWith(gran.getX() + 50, gran.getY() + 50) && forced == false) {

			if (Settings.equippedPet == 9) {
				// Pet level 1 gives 1 * 2 + 1 = 3, so with a distance multiplier of 2 the hit pays
				// 60.
				petMod = 1 * (Settings.petsLevels[9] + 1) + 1;
			}

			enemy.gotoAndStop(0);

			game.getSoundPlayer().playSound(13);

			pop.visible = true;

			pop.gotoAndPlay(0);

			enemy.visible = false;

			forced = true;

			gran.changeGran();

			gran.startCashParticles();
			Settings.cashGained += Settings.distanceMultiplier * 10 * petMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * petMod;
		}

	}
}
