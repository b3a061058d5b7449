/*
 * Runs a stationary trash bin with an attached BinGran effect. On every update, the BinGran is
 * placed relative to the bin and updated. The first contact with gran plays a sound, starts a
 * trash burst and counts achievement slot 9. If gran.kill() returns true, gran is also hidden and
 * the BinGran is switched on.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Dumpster extends EnemyBase {

	BinGran binGran;

	public Dumpster(Entity mainBack) {

		addEnemy(mainBack, "a-trashbin", Assets.enemies2, 0);
		enemy.setScale(0.8f, 0.8f);

		binGran = new BinGran(mainBack);
	}

	public void spawn(float x, float y) {
		// The spawn y is raised by 220, and the BinGran is reset so it starts off.
		super.spawn(x, y - 220);
		binGran.active = false;
		binGran.visible = 0;
	}

	public void update(float dt, Gran gran, AVGame game) {
		super.update(dt, gran, game);
		if (active) {
			enemy.visible = true;
		}
		// The BinGran is kept at (50, 150) from the bin and updated on every update, whether or
		// not it is active.
		binGran.setPosition(enemy.getX() + 50, enemy.getY() + 150);
		binGran.update(dt);
		if (collidesWith(gran.getX(), gran.getY()) && !forced) {
			forced = true;
			AVSound.getSoundPlayer().playSound(AVSound.bin);
			gran.startTrashplosion(enemy.getX() + 70, enemy.getY() + 80);
			// Gran is swapped for the BinGran only when kill() returns true. The sound, burst and
			// achievement count happen on any first contact.
			if (gran.kill()) {
				gran.setVisible(false);
				binGran.active = true;
			}

			Settings.achivementProgress[9]++;

		}

	}

}
