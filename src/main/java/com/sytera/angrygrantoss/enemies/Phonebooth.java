/*
 * Runs a stationary phone booth that pays cash the first time gran touches it. It stays visible
 * after the hit, and forced stops it from paying again.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Phonebooth extends EnemyBase {

	public Phonebooth(Entity mainBack) {

		addEnemy(mainBack, "phonebooth", Assets.enemies, 0);

		enemy.setScale(0.6f, 0.6f);
	}

	public void spawn(float x, float y) {
		// The spawn y is raised by 220.
		super.spawn(x, y - 220);
	}

	public void update(float dt, Gran gran, AVGame game) {
		if (active)
			enemy.visible = true;
		super.update(dt, gran, game);

		if (collidesWith(gran.getX(), gran.getY()) && !forced) {
			float sheepMod = 1;
			if (Settings.equippedPet == 14)
				sheepMod += 1;

			AVSound.getSoundPlayer().playSound(AVSound.phoneBooth);
			forced = true;
			gran.startCashParticles();
			// The payout is distanceMultiplier * 10 * sheepMod, where pet 14 makes sheepMod 2. For
			// example, a multiplier of 4 pays 40, or 80 with that pet. It is added to both
			// cashGained and itemCash.
			Settings.cashGained += Settings.distanceMultiplier * 10 * sheepMod;
			Settings.itemCash += Settings.distanceMultiplier * 10 * sheepMod;
		}

	}

}
