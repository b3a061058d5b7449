/*
 * Billboard enemy that stays frozen until Gran's offset point enters its box, then plays its
 * animation once and hides. Each hit pays cash and adds to advertsHit by the distance multiplier
 * times 10 times a pet factor, and forced limits this to one payout per spawn.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Adverts extends AnimatedEnemyBase {


	float petMod = 1;

	public Adverts(Entity mainBack) {

		addEnemy(mainBack, "advert", Assets.enemies, 1, 100, 200);
		enemy.scaleX = 0.7f;
		enemy.scaleY = 0.7f;

	}

	public void spawn(float x, float y, int frame) {
		super.spawn(x, y, frame);

		// The base spawn starts playback from frame 0, so stopping here holds the advert still
		// until it is hit.
		enemy.gotoAndStop(0);

	}

	public void update(float dt, Gran gran, Game game) {

		if (!forced && active) {
			enemy.visible = true;
		}

		super.update(dt, gran, game);

		// A hit replays from frame 0; once frame 9 is reached the advert is parked on frame 10 and
		// hidden.
		if (enemy.getCurrentFrame() >= 9) {
			enemy.gotoAndStop(10);
			enemy.visible = false;
		}

		if (collidesWith(gran.getX() - 50, gran.getY() + 170) && forced == false) {

			gran.changeGran();
			if (Settings.equippedPet == 8) {
				// Pet level 2 gives 1 * 3 + 1 = 4, so a hit pays distanceMultiplier * 40.
				petMod = 1 * (Settings.petsLevels[8] + 1) + 1;
			}
			Settings.achivementProgress[5]++;
			game.getSoundPlayer().playSound(0);
			enemy.gotoAndPlay(0);

			Settings.cashGained += Settings.distanceMultiplier * 10 * petMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * petMod;
			forced = true;

			Settings.advertsHit += Settings.distanceMultiplier * 10 * petMod;

		}

	}

}
