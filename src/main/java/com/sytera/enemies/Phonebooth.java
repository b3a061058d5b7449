/*
 * Runs an obstacle with speed 0 that pays cash and plays sound 10 the first time the player figure
 * touches it after each spawn. It stays visible afterwards.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Phonebooth extends EnemyBase {

	public Phonebooth(Entity mainBack) {
		addEnemy(mainBack, "phonebooth", Assets.enemies, 0);
		enemy.setScale(0.6f,0.6f);
	}
	
	public void spawn(float x, float y){
		
		// Shifts the requested y down by 220.
		super.spawn(x, y - 220);
	}
	
	public void update(float dt, Gran gran, Game game){
		if(this.getActive())
			enemy.visible = true;
		super.update(dt,gran, game);

		if(this.collidesWith(gran.getX(), gran.getY()) && !forced){
			
			float sheepMod = 1;
			
			// pet 14 doubles the cash
			if(Settings.equippedPet == 14)
				sheepMod ++;

			game.getSoundPlayer().playSound(10);
			
			
			forced = true;
			gran.startCashParticles();
			// Payout is distanceMultiplier * 10 * sheepMod, e.g. 2 * 10 * 2 = 40 with pet 14,
			// added to both run cash and item cash.
			Settings.cashGained += Settings.distanceMultiplier * 10 * sheepMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * sheepMod;

		}
	}
}
