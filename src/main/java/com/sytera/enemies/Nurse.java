/*
 * Runs an obstacle that, on contact with the player figure, hides itself, plays a pop animation at
 * its position, and calls changeGran and applyNurseForce on the figure. The pop animator follows
 * the enemy on every update and is reset and hidden once it reaches frame 4, so it is shown for
 * one pass.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Nurse extends EnemyBase {

	Animator pop;
	
	public Nurse(Entity mainBack) {
		addEnemy(mainBack, "nurse", Assets.enemies2, 1);
		enemy.setScale(0.6f,0.6f);
		
		pop = new Animator("data/graphics/xml/balloonpop.xml", Assets.enemies);
		mainBack.addChild(pop);
		pop.scaleX = 0.6f;
		pop.scaleY = 0.6f;
		pop.gotoAndStop(0);
		pop.visible = false;
		
	}
	
	public void spawn(float x, float y){
		super.spawn(x, y);
		pop.visible = false;
		pop.gotoAndStop(0);
	}
	
	public void update(float dt, Gran gran, Game game){
		// Kept hidden after a hit, even though the base update keeps moving it.
		if(this.getActive() && !forced)
			enemy.visible = true;
		super.update(dt,gran, game);
		
		// Checked before a new hit restarts the pop from frame 0, so a pop started in this update
		// is not cut short.
		if(pop.getCurrentFrame() >= 4){
			pop.gotoAndStop(0);
			pop.visible = false;
		}
		
		pop.setPosition(enemy.getX() + 40, enemy.getY() + 20);
		
		if(this.collidesWith(gran.getX(), gran.getY()) && !forced){
			gran.changeGran();
			//pop sound
			game.getSoundPlayer().playSound(20);
			pop.visible = true;
			pop.gotoAndPlay(0);
			enemy.visible = false;
			gran.applyNurseForce();
			forced = true;
		}
	}
}
