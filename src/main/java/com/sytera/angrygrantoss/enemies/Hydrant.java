/*
 * Runs a stationary fire hydrant. When gran touches it, the hydrant's animation plays once, it
 * parks on frame 13, and gran gets the hydrant effect. The forced flag limits this to the first
 * contact.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Hydrant extends AnimatedEnemyBase {

	public Hydrant(Entity mainBack) {

		addEnemy(mainBack, "firehydrant", Assets.enemies, 0, 80, 60);
		enemy.scaleX = 0.5f;
		enemy.scaleY = 0.5f;
		enemy.setFrameRate(30);
		enemy.gotoAndStop(0);

	}

	public void spawn(float x, float y, int frame) {
		// The spawn y is shifted by +50, and the animation is rewound to frame 0.
		super.spawn(x , 50 + y, frame);
		enemy.gotoAndStop(0);
	}

	public void update(float dt, Gran gran, AVGame game) {

		enemy.visible = true;
		super.update(dt, gran, game);
		// Once the animation reaches frame 12 or later, it stays on frame 13.
		if(enemy.getCurrentFrame() >= 12){
			enemy.gotoAndStop(13);
		}
		// The test point is gran's position shifted by (40, 270).
		if (collidesWith(gran.getX() + 40, gran.getY() + 270) && !forced) {
			AVSound.getSoundPlayer().playSound(AVSound.hydrant);
			enemy.gotoAndPlay(0);
			gran.applyHydrant();
			forced = true;

		}
	}

}
