/*
 * Runs a hydrant obstacle whose animation stays on frame 0 until the player figure reaches it. It
 * then plays once, holds on frame 13, and calls applyHydrant on the figure a single time while
 * forced stays set.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Hydrant extends AnimatedEnemyBase {

	public Hydrant(Entity mainBack) {
		addEnemy(mainBack, "firehydrant", Assets.enemies, 0, 80, 60);
		enemy.scaleX = 0.5f;
		enemy.scaleY = 0.5f;
		enemy.setFrameRate(30);
		enemy.gotoAndStop(0);
	}
	
	public void spawn(float x, float y, int frame){
		
		// Adds 50 to the requested y and rewinds the animation to frame 0.
		super.spawn(x, 50 + y, frame);
		enemy.gotoAndStop(0);
	}
	
	public void update(float dt, Gran gran, Game game){
		enemy.visible = true;
		super.update(dt,gran, game);
		
		if(enemy.getCurrentFrame() >= 12){
			enemy.gotoAndStop(13);
			
		}
		
		// The test point is offset (+40, +270) from the figure's position.
		if(this.collidesWith(gran.getX() + 40, gran.getY() + 270) && !forced){
			game.getSoundPlayer().playSound(11);
			enemy.gotoAndPlay(0);
			gran.applyHydrant();
			forced = true;
		}
	}
	
	
	
	
}
