/*
 * Runs a nurse enemy that moves at speed 1 and has a balloon-pop effect. While the nurse is active
 * and not yet hit, each update shows her. The pop follows her position and resets itself after its
 * fourth frame. The first contact changes gran, applies the nurse force, hides the nurse and plays
 * the pop once.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Nurse extends EnemyBase {

	Animator pop;

	public Nurse(Entity mainBack) {

		addEnemy(mainBack, "nurse", Assets.enemies2, 1);

		enemy.setScale(0.6f, 0.6f);
		// The balloon-pop animation is used as the hit effect.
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
		if (active && !forced)
			enemy.visible = true;
		super.update(dt, gran, game);

		// After reaching frame 4, the pop is rewound and hidden, so it shows only briefly.
		if (pop.getCurrentFrame() >= 4) {
			pop.gotoAndStop(0);
			pop.visible = false;
		}

		// Kept at (40, 20) from the nurse on every update.
		pop.setPosition(enemy.getX() + 40, enemy.getY() + 20);

		// The first contact changes gran and pushes her with applyNurseForce. forced keeps this to
		// once per spawn.
		if (collidesWith(gran.getX(), gran.getY()) && !forced) {
			gran.changeGran();
			AVSound.getSoundPlayer().playSound(AVSound.nurseDeath);
			pop.visible = true;
			pop.gotoAndPlay(0);
			enemy.visible = false;
			gran.applyNurseForce();
			forced = true;

		}
	}

}
