/*
 * Balloon enemy that bounces Gran on contact, then plays a three-image pop by swapping visibility
 * among the main sprite and two extra sprites on a wall-clock timer. The extra sprites are
 * separate children of mainBack and are moved onto the main sprite every frame.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Blimp extends EnemyBase {

	/**
	 * Wall-clock time of the last image swap; play is true only while the swap sequence runs.
	 */
	long playUpdate;
	boolean play;

	AVSprite blimp2, blimp3;

	public Blimp(Entity mainBack) {
		addEnemy(mainBack, "ballon1", Assets.enemies, 5, true, 3, 60);
		enemy.setScale(0.7f, 0.7f);
		
		blimp2 = new AVSprite(Assets.enemies.getTextureRegion("ballon22"));
		blimp2.setScale(0.7f, 0.7f);
		blimp3 = new AVSprite(Assets.enemies.getTextureRegion("ballon3"));
		blimp3.setScale(0.7f, 0.7f);

		mainBack.addChild(blimp2);
		mainBack.addChild(blimp3);

		blimp2.visible = false;
		blimp3.visible = false;
	}

	public void update(float dt, Gran gran, Game game) {

		// During the swap sequence update must not re-show the main sprite, or it would overlap
		// the other images.
		if (play == false)
			enemy.visible = true;

		super.update(dt, gran, game);

		blimp2.setPosition(enemy.getX(), enemy.getY());
		blimp3.setPosition(enemy.getX(), enemy.getY());
		
		if(play){
			// System.currentTimeMillis makes each image last 50 ms regardless of dt or frame rate.
			if (System.currentTimeMillis() - playUpdate > 50) {
				playUpdate = System.currentTimeMillis();

				// The order is main, blimp2, blimp3, then main again, at which point play ends and
				// the main sprite stays visible.
				if (enemy.isVisible()) {
					enemy.visible = false;
					blimp2.visible = true;
					blimp3.visible = false;
				} else if (blimp2.isVisible()) {
					blimp2.visible = false;
					blimp3.visible = true;
					enemy.visible = false;
				} else {
					enemy.visible = true;
					blimp3.visible = false;
					blimp2.visible = false;

					play = false;

				}
			}
		}

		// forced limits the bounce and achievement 17 to one per hit until it is cleared.
		if (collidesWith(gran.getX(), gran.getY()) && forced == false) {

			gran.changeGran();
			
			game.getSoundPlayer().playSound(14);
			
			gran.applyBounce();
			forced = true;
			play = true;
			Settings.achivementProgress[17]++;
		}

	}

}
