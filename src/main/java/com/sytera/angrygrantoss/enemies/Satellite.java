/*
 * Runs a satellite enemy that moves at speed 1 and carries its own bomb blast. While the satellite
 * is active and not yet hit, each update shows it. On the first contact with gran, it changes
 * gran, starts the blast, hides the satellite and applies the nurse force.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Satellite extends EnemyBase {
	
	BombBlast superBlast;
	
	public Satellite(Entity mainBack){
		
		addEnemy(mainBack, "a-satellite", Assets.enemies2, 1);
		
		superBlast = new BombBlast(mainBack);
	}
	
	public void spawn(float x, float y){
		super.spawn(x, y);
		superBlast.active = false;
		// The blast is reset to off for each spawn.
		superBlast.visible = 0;
	}
	
	public void update(float dt, Gran gran, AVGame game){
		if(active && !forced)
			enemy.visible = true;
		super.update(dt, gran, game);
		
		// The blast is placed at (20, 10) from the satellite before being updated.
		superBlast.setPosition(enemy.getX() + 20, enemy.getY() + 10);
		superBlast.update(dt);
		
		// This reuses the nurse's applyNurseForce on contact. forced limits the effect to once per
		// spawn.
		if(collidesWith(gran.getX(), gran.getY()) && !forced){
			gran.changeGran();
			AVSound.getSoundPlayer().playSound(AVSound.ufoDeath);
			superBlast.active = true;
			enemy.visible = false;
			gran.applyNurseForce();
			forced = true;

		}
	}

}
