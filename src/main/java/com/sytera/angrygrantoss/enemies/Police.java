/*
 * Runs a helicopter enemy with a separate police animation and a bomb blast. Both are repositioned
 * from the helicopter on every update. While the helicopter is active and not yet hit, each update
 * shows both sprites. The first contact stops the animations, hides the sprites, starts the blast
 * and may trigger gran's mine reaction.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Police extends AnimatedEnemyBase {

	Animator police;
	BombBlast blast;

	public Police(Entity mainBack) {

		// Helicopter sprite: speed 1, scaled to 0.7.
		addEnemy(mainBack, "hellicopter", Assets.enemies, 1, 200, 100);
		enemy.scaleX = 0.7f;
		enemy.scaleY = 0.7f;

		police = new Animator("data/graphics/xml/policechopper.xml",
				Assets.enemies);
		mainBack.addChild(police);

		// Mirrored horizontally through its negative scaleX.
		police.scaleX = -0.7f;
		police.scaleY = 0.7f;

		blast = new BombBlast(mainBack);

	}

	public void spawn(float x, float y, int frame) {
		super.spawn(x, y, frame);
		blast.active = false;
		blast.visible = 0;
		// Restarts the police animation and turns the blast off.
		police.gotoAndPlay(0);
	}

	public void update(float dt, Gran gran, AVGame game) {
		blast.update(dt);
		if (active && !forced) {
			enemy.visible = true;
			police.visible = true;
		}
		super.update(dt, gran, game);
		blast.setPosition(enemy.x + 100, enemy.y - 10);

		police.setPosition(enemy.x + 180, enemy.y - 20);

		// The test point is gran's position shifted by (-50, 100).
		if (collidesWith(gran.getX() - 50, gran.getY() + 100) && !forced) {
			AVSound.getSoundPlayer().playSound(AVSound.mine);
			enemy.gotoAndStop(0);
			police.gotoAndStop(0);
			// gran.mine() runs only when kill() returns true. The blast, hiding and latch happen
			// on any first contact.
			if (gran.kill())
				gran.mine();
			blast.active = true;
			police.visible = false;
			enemy.visible = false;
			forced = true;

		}
	}

}
