/*
 * Runs a present with speed 0 that scrolls with the world while drifting vertically by 0.3 per
 * unit of dt, reversing on a 200-update count. Touching it pops it, triggers a cash burst on the
 * figure, and pays a bonus scaled by the distance multiplier, a special level and an optional pet.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Present extends EnemyBase {

	Animator pop;
	float petMod = 1;

	public Present(Entity mainBack) {
		addEnemy(mainBack, "present", Assets.enemies, 0, true, 0.3f, 200);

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
		if(!forced && this.getActive())
			enemy.visible = true;
		super.update(dt,gran, game);

		if(pop.getCurrentFrame() >= 4){
			pop.gotoAndStop(0);
			pop.visible = false;
		}

		pop.setPosition(enemy.getX(), enemy.getY() + 100);

		if(this.collidesWith(gran.getX(), gran.getY()) && !forced){

			gran.changeGran();

			// pet 4 adds 5% per pet level
			if(Settings.equippedPet == 4)
				petMod = (Settings.petsLevels[4] + 1) * 0.05f + 1f;
			
			//pop sound
			game.getSoundPlayer().playSound(8);
			pop.visible = true;
			pop.gotoAndPlay(0);
			enemy.visible = false;
			// Adds back the Settings.worldHolderY shift that collidesWith removes, so the burst is
			// placed in the figure's coordinates.
			gran.startCashplosion(enemy.getX(), enemy.getY() + Settings.worldHolderY);
			enemy.visible = false;
			forced = true;

			// Payout is distanceMultiplier * 50 * (1 + specialsLevels[3] * 0.04) * petMod. With
			// multiplier 2, special level 5 and petMod 1.2 that is 2 * 50 * 1.2 * 1.2 = 144, added
			// to run cash, item cash and presentsHit.
			Settings.cashGained += Settings.distanceMultiplier * 50 * (1+(Settings.specialsLevels[3] * 0.04f)) * petMod;
			Settings.itemCash += Settings.distanceMultiplier * 50 * (1+(Settings.specialsLevels[3] * 0.04f)) * petMod;
			Settings.presentsHit += Settings.distanceMultiplier * 50 * (1+(Settings.specialsLevels[3] * 0.04f)) * petMod;

		}
	}
}
