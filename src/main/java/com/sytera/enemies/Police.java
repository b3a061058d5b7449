/*
 * Runs an enemy built from two animators plus a BombBlast, all kept at fixed offsets from the
 * enemy's position. When the player figure touches it, both animators stop and hide and the blast
 * starts. If kill reports true, the figure's mine reaction also runs, and forced stops this
 * repeating.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Police extends AnimatedEnemyBase {

	BombBlast blast;
	Animator police;

	public Police(Entity mainBack) {
		addEnemy(mainBack, "hellicopter", Assets.enemies, 1, 200, 100);
		enemy.scaleX = 0.7f;
		enemy.scaleY = 0.7f;
		
		police = new Animator("data/graphics/xml/policechopper.xml", Assets.enemies);
		mainBack.addChild(police);
		police.scaleX = -0.7f;
		police.scaleY = 0.7f;
		
		blast = new BombBlast(mainBack);
	}

	public void spawn(float x, float y, int frame){

		super.spawn(x, y,frame);

		blast.active = false;
		blast.visible = 0;
		// Restarts the police overlay from frame 0 and clears any blast left from a previous
		// spawn.
		police.gotoAndPlay(0);

	}

	public void update(float dt, Gran gran, Game game){
		// The blast is updated before it is repositioned below, so it runs at the previous
		// update's position.
		blast.update(dt);

		if(this.getActive() && !forced){
			enemy.visible = true;
			police.visible = true;
		}

		super.update(dt,gran, game);

		blast.setPosition(enemy.x + 100,enemy.y - 10);
		// The offsets place the blast and the mirrored police overlay relative to the enemy's
		// origin.
		police.setPosition(enemy.x + 180, enemy.y - 20);

		// The test point is offset (-50, +100) from the figure.
		if(this.collidesWith(gran.getX() -50, gran.getY() + 100) && !forced){

			game.getSoundPlayer().playSound(9);
			
			
			enemy.gotoAndStop(0);
			police.gotoAndStop(0);
			if(gran.kill(game.getSoundPlayer()))
				gran.mine();
			blast.active = true;
			police.visible = false;
			enemy.visible = false;
			forced = true;
		}

	}


}
