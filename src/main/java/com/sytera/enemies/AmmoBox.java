/*
 * Pickup that, once Settings.fired is true, refills ammo when Gran touches its bounds. It hides
 * itself, plays a pop animation in its place, calls Gran's bullets effect and adds about three
 * rounds, capped at the current gun's capacity.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class AmmoBox extends EnemyBase {

	Animator pop;

	public AmmoBox(Entity mainBack) {
		addEnemy(mainBack, "ammoBox", Assets.enemies2, 0);
		
		// The pop reuses the balloon pop animation; it is added separately to mainBack and moved
		// to the box every frame.
		pop = new Animator("data/graphics/xml/balloonpop.xml",Assets.enemies);
		mainBack.addChild(pop);
		
		pop.scaleX = 0.6f;
		pop.scaleY = 0.6f;
		
		pop.gotoAndStop(0);
		pop.visible = false;

	}

	public void spawn(float x, float y) {
		super.spawn(x, y);
		pop.visible = false;
		pop.gotoAndStop(0);
	}

	@Override
	public void update(float dt, Gran gran, Game game) {
		if (Settings.fired == true) {
			if (forced == false && active == true) {
				enemy.visible = true;
			}

			super.update(dt, gran, game);

			// Frame 4 marks the pop's end; rewinding and hiding it readies it for the next hit.
			if (pop.getCurrentFrame() >= 4) {
				pop.gotoAndStop(0);
				pop.visible = false;
			}

			pop.setPosition(enemy.getX(),enemy.getY()+100);

			if (boundCollidesWith(gran.getX(), gran.getY() + 20) && forced == false) {
				gran.changeGran();
				game.getSoundPlayer().playSound(8);
				
				pop.visible = true;
				
				gran.bullets(enemy.getX(),enemy.getY() + Settings.worldHolderY);
				
				pop.gotoAndPlay(0);

				enemy.visible = false;

				float clawdMod = 1;

				// The pet at index petsLevels.length - 2 raises the refill by 5% per level plus
				// one: at level 3, clawdMod = 1 + 0.05 * 4 = 1.2, so 3.6 ammo.
				if (Settings.equippedPet == Settings.petsLevels.length - 2) {
					clawdMod += (0.05f * (Settings.petsLevels[Settings.equippedPet] + 1));
				}

				// A refill that would exceed capacity snaps to ammo[gunType] instead: with
				// capacity 10 and 8 held, 8 + 3.6 = 11.6, so the amount becomes 10.
				if (Settings.ammoAmount + (3 * clawdMod) <= Settings.ammo[Settings.gunType]) {
					Settings.ammoAmount += 3 * clawdMod;
				} else {
					Settings.ammoAmount = Settings.ammo[Settings.gunType];
				}
				forced = true;
			}
		}
	}
}
