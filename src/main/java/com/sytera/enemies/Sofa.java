/*
 * Runs a three-frame obstacle with speed 0. Touching it plays sound 14, starts the frame sequence
 * and calls applyHydrant on the player figure, once while forced stays set.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Sofa extends FrameEnemyBase {

	public Sofa(Entity mainBack) {
		addEnemy(mainBack, "i-sofa0", 3, Assets.enemies2, 0);
	}

	public void spawn(float x, float y){

		super.spawn(x, y);
	}

	public void update(float dt, Gran gran, Game game){

		super.update(dt,gran, game);
		// The test point is offset +20 in x, and because the test is holder-relative it takes no
		// worldHolderY shift.
		if(this.collidesWith(gran.getX() + 20, gran.getY()) && !forced){
			game.getSoundPlayer().playSound(14);
			play = true;
			gran.applyHydrant();
			forced = true;
		}

	}
}
