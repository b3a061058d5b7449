/*
 * Wheeled vehicle enemy built from a body plus two separate wheel sprites that are kept aligned
 * with the body each frame. It shows, moves and collides only once Settings.fired is true. A hit
 * triggers Gran's change and applyForce, sets Settings.ambulance and sets the vehicle's speed to
 * 0.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Ambulance extends EnemyBase {

	/**
	 * Both wheels use one texture region and are added to mainBack directly, not to the body, so
	 * they must be repositioned by hand whenever the body moves.
	 */
	AVSprite wheel1 = new AVSprite(Assets.city1.getTextureRegion("ambulancewheel"));
	AVSprite wheel2 = new AVSprite(Assets.city1.getTextureRegion("ambulancewheel"));

	public Ambulance(Entity mainBack) {

		addEnemy(mainBack, "ambulancebody", Assets.enemies, -30);
		mainBack.addChild(wheel1);
		mainBack.addChild(wheel2);

		wheel1.setRotationCenter(wheel1.getWidth() / 2, wheel1.getHeight() / 2);
		wheel2.setRotationCenter(wheel1.getWidth() / 2, wheel2.getHeight() / 2);
		wheel1.setPosition(enemy.getX() - 100, enemy.getY());
		wheel2.setPosition(enemy.getX() + 100, enemy.getY());


	}

	public void spawn(float x, float y){

		super.spawn(x, y);

		// The 17 and 170 offsets and the -25 drop place the wheels under the body; update uses the
		// same numbers, so change both places together.
		wheel1.setPosition(enemy.getX() + 17, enemy.getY() - 25);
		wheel2.setPosition(enemy.getX() + 170, enemy.getY() - 25);

	}

	@Override
	public void update(float dt, Gran gran, Game game) {
		if (Settings.fired == true) {
			enemy.visible = true;
			super.update(dt, gran, game);

			if (Settings.levelComplete == false) {
				// Rotation drops by dt each frame; while the level is complete the wheels neither
				// spin nor follow the body.
				wheel1.setRotation(wheel1.getRotation() - (1 * dt));
				wheel2.setRotation(wheel2.getRotation() - (1 * dt));
				
				wheel1.setPosition(enemy.getX() + 17, enemy.getY() - 25);
				wheel2.setPosition(enemy.getX() + 170, enemy.getY() - 25);
			}

			if (collidesWith(gran.getX(), gran.getY() + 20) && forced == false) {
				gran.changeGran();
				Settings.ambulance = true;
				gran.applyForce(30,20);
				// forced keeps this block from running again for the same ambulance.
				forced = true;
				setSpeed(0);

				if (Settings.equippedPet == 15) {
					// Pet 15 adds a flat 50, not scaled by the distance multiplier.
					Settings.cashGained += 50;
					Settings.itemCash += 50;
				}
			}

		}
	}
}
