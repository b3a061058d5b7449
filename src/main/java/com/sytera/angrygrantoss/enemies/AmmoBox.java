/*
 * Ammo crate that is active only once `Settings.fired` is set. Touching it plays a pop animation,
 * fires the gran's bullets effect from the crate's position, hides the crate and refills ammo. The
 * refill is capped at the current gun's maximum.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class AmmoBox extends EnemyBase {
    Animator pop;

    public AmmoBox(Entity mainBack) {
        addEnemy(mainBack, "ammoBox", Assets.enemies2, 0);
        pop = new Animator("data/graphics/xml/balloonpop.xml", Assets.enemies);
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
    public void update(float dt, Gran gran, AVGame game) {
        if (Settings.fired) {

            if (forced == false && active) {
                enemy.visible = true;
            }
            super.update(dt, gran, game);

            // The pop is stopped and hidden once it reaches frame 4, so it plays once per pickup.
            if (pop.getCurrentFrame() >= 4) {
                pop.gotoAndStop(0);
                pop.visible = false;

            }
            pop.setPosition(enemy.getX(), enemy.getY() + 100);
            // The gran point is shifted 20 down. The bullets call adds `worldHolderY` back onto
            // the crate's y position.
            if (boundCollidesWith(gran.getX(), gran.getY() + 20) && forced == false) {
                gran.changeGran();
                AVSound.getSoundPlayer().playSound(AVSound.present);
                pop.visible = true;
                gran.bullets(enemy.getX(), enemy.getY() + Settings.worldHolderY);
                pop.gotoAndPlay(0);

                enemy.visible = false;
                float clawdMod = 1;
                // The second-to-last pet slot scales the refill. At level 3, `clawdMod` is 1 +
                // 0.05*4 = 1.2, so the refill is 3 * 1.2 = 3.6.
                if (Settings.equippedPet == Settings.petsLevels.length - 2) {
                    clawdMod = 1 + (0.05f * (Settings.petsLevels[Settings.equippedPet]+1));

                }

                // A refill that would pass the cap for the current gun type sets ammo to the cap
                // instead.
                if (Settings.ammoAmount + 3 * clawdMod <= Settings.ammo[Settings.gunType]) {
                    Settings.ammoAmount += 3 * clawdMod;
                } else {
                    Settings.ammoAmount = Settings.ammo[Settings.gunType];
                }
                forced = true;

            }
        }
    }

}
