/*
 * Runs a net that is shown until the player figure hits it. It then plays its animation once,
 * hides itself after frame 9 and calls net on the figure, with forced limiting this to one hit.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Net extends AnimatedEnemyBase {


	public Net(Entity mainBack) {
		
		addEnemy(mainBack, "net", Assets.enemies, 1, 100, 100);
		
		enemy.scaleX = 0.7f;
		enemy.scaleY = 0.7f;
	}
	
	public void spawn(float x, float y, int frame){
		
		super.spawn(x, y,frame);
		enemy.gotoAndStop(0);;
		
	}
	
	public void update(float dt, Gran gran, Game game){
		// Shown only while active and not yet hit, so it stays hidden once the animation has
		// finished.
		if(!forced)if(active)enemy.visible = true;
		
				super.update(dt,gran, game);
		
				if(enemy.getCurrentFrame() >= 9){
					enemy.gotoAndStop(10);
					enemy.visible = false;
				}
				
				// Tested against the collision bounds at a point offset (-50, +160) from the
				// figure; no sound is played for this hit.
				if(this.boundCollidesWith(gran.getX() - 50, gran.getY() + 160, 10, 20) && !forced){
					
					enemy.gotoAndPlay(0);
					gran.net();
					forced = true;
				}
				
	}
}
