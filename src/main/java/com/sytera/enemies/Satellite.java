/*
 * Runs a moving obstacle that, on first contact after a spawn, hides itself and plays sound 18. It
 * starts a BombBlast at its position and calls changeGran and applyNurseForce on the player
 * figure.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Satellite extends EnemyBase {

	BombBlast superBlast;
	
	public Satellite(Entity mainBack) {
		addEnemy(mainBack, "a-satellite", Assets.enemies2, 1);
		superBlast = new BombBlast(mainBack);
	}
	
	public void spawn(float x, float y){
		
		super.spawn(x, y);
		// Clears any blast left from the previous spawn.
		superBlast.active = false;
		superBlast.visible = 0;
	}
	
	public void update(float dt, Gran gran, Game game){
		if(this.getActive() && !forced)
			enemy.visible = true;
		super.update(dt,gran, game);
		// The blast follows the enemy on every update, so it keeps scrolling with it after the
		// hit.
		superBlast.setPosition(enemy.getX() + 20, enemy.getY() + 10);
		superBlast.update(dt);
		if(this.collidesWith(gran.getX(), gran.getY()) && !forced){
			gran.changeGran();
			game.getSoundPlayer().playSound(18);
			superBlast.active = true;
			enemy.visible = false;
			gran.applyNurseForce();
			forced = true;
		}
	}
}
