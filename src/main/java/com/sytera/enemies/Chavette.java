/*
 * Runs an enemy that, when the player figure touches it, swaps its sprite for a one-shot knockdown
 * animation and pays out cash. The chavDown animator is moved to the enemy's position on every
 * update, so the swap happens in place. The forced flag makes the payout happen only once until it
 * is cleared.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Chavette extends AnimatedEnemyBase {

	/**
	 * Knockdown animation; it is created hidden and only shown after a hit.
	 */
	Animator chavDown;
	public Chavette(Entity mainBack) {
		addEnemy(mainBack, "chavette", Assets.enemies, 1, 40, 100);
		chavDown = new Animator("data/graphics/xml/chavettedie.xml", Assets.enemies);
		mainBack.addChild(chavDown);
		chavDown.setFrameRate(30);
		enemy.setFrameRate(30);
		//for a flipped sprite
		enemy.scaleX = -0.8f;
		enemy.scaleY = 0.8f;
		chavDown.scaleX = -0.8f;
		chavDown.scaleY = 0.8f;
		chavDown.visible = false;
	}
	
	public void spawn(float x, float y, int frame){
		
		// Shifts the requested y down by 125 before spawning, and hides the knockdown left from
		// the last spawn.
		super.spawn(x, y - 125, frame);
		chavDown.visible = false;
	}

	@Override
	public void update(float dt, Gran gran, Game game) {
		
		if (!forced) {
			enemy.visible = true;
			// Restores speed 1 while not hit, because a hit sets speed to 0 for as long as forced
			// stays set.
			speed = 1;
		}

		super.update(dt, gran, game);

		chavDown.x = enemy.x ;
		chavDown.y = enemy.y ;

		// Holds the knockdown on frame 12 once it reaches frame 11, so it stops there instead of
		// playing on.
		if (chavDown.getCurrentFrame() >= 11)
			chavDown.gotoAndStop(12);

		if (collidesWith(gran.getX()+50, gran.getY() + 100) && !forced) {
			
			float hamsterMod = 1;

			// pet 11 doubles the cash
			if (Settings.equippedPet == 11)
				hamsterMod = 2;


			game.getSoundPlayer().playSound(3);
			speed = 0;
			enemy.visible = false;
			chavDown.gotoAndPlay(0);
			chavDown.visible = true;
			gran.startCashParticles();
			forced = true;
			// Payout is distanceMultiplier * 10 * hamsterMod, e.g. 3 * 10 * 2 = 60 with pet 11.
			// The same amount goes to run cash, item cash and the chavsHit tally.
			Settings.cashGained += Settings.distanceMultiplier * 10 * hamsterMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * hamsterMod;
			Settings.achivementProgress[6]++;
			Settings.chavsHit += Settings.distanceMultiplier * 10 * hamsterMod;

		}

	}

}
