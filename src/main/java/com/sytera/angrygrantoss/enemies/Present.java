/*
 * Runs a stationary present that bobs up and down. On the first contact it changes gran, plays a
 * pop, bursts cash and pays a scaled reward. The reward grows with a special-upgrade level and, if
 * pet 4 is equipped, with that pet's level.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Present extends EnemyBase {

	Animator pop;

	/**
	 * Starts at 1 and is reassigned only when pet 4 is equipped at the moment of a hit.
	 */
	float petMod = 1;
	public Present(Entity mainBack) {

		// Speed 0, with a bob of 0.3 * dt per update that flips according to EnemyBase's oscSpeed
		// 200 counter.
		addEnemy(mainBack, "present", Assets.enemies, 0, true, 0.3f, 200);

		enemy.setScale(0.6f, 0.6f);
		pop = new Animator("data/graphics/xml/balloonpop.xml", Assets.enemies);
		mainBack.addChild(pop);
		pop.scaleX = .6f;
		pop.scaleY = .6f;
		pop.gotoAndStop(0);
		pop.visible = false;
	}

	public void spawn(float x, float y) {
		super.spawn(x, y);
		pop.visible = false;
		pop.gotoAndStop(0);
	}

	public void update(float dt, Gran gran, AVGame game) {
		if (!forced && active)
			enemy.visible = true;
		super.update(dt, gran, game);

		// After reaching frame 4, the pop is rewound and hidden.
		if (pop.getCurrentFrame() >= 4) {
			pop.gotoAndStop(0);
			pop.visible = false;
		}

		// The pop is kept 100 below the present.
		pop.setPosition(enemy.getX(), enemy.getY() + 100);

		if (collidesWith(gran.getX(), gran.getY()) && !forced) {
			gran.changeGran();

			if(Settings.equippedPet == 4)
				petMod = 1 + (Settings.petsLevels[4] + 1) * 0.05f;
			
			AVSound.getSoundPlayer().playSound(AVSound.present);
			pop.visible = true;
			pop.gotoAndPlay(0);
			enemy.visible = false;
			// worldHolderY is added back here, the reverse of the shift that collidesWith applies.
			gran.startCashplosion(enemy.getX(), enemy.getY()
					+ Settings.worldHolderY);
			enemy.visible = false;
			forced = true;
			// The reward is distanceMultiplier * 50 * (1 + specialsLevels[3] * 0.04) * petMod. A
			// multiplier of 2, special level 5 and petMod 1.15 give 2 * 50 * 1.2 * 1.15 = 138. The
			// same amount is added to itemCash and presentsHit.
			Settings.cashGained += Settings.distanceMultiplier * 50
					* (1 + (Settings.specialsLevels[3] * 0.04f)) * petMod;
			Settings.itemCash += Settings.distanceMultiplier * 50
					* (1 + (Settings.specialsLevels[3] * 0.04f)) * petMod;
			Settings.presentsHit += Settings.distanceMultiplier * 50
					* (1 + (Settings.specialsLevels[3] * 0.04f)) * petMod;
		}

	}

}
