/*
 * Pigeon enemy that pays out on contact. The hit hides the bird, plays a pop animation where it
 * was, swaps the gran sprite and starts cash particles. It also adds cash scaled by the distance
 * multiplier and a pet bonus.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Bird extends AnimatedEnemyBase {

    Animator pop;
    float petMod = 1;

    public Bird(Entity mainBack) {
        addEnemy(mainBack, "pidgeon", Assets.enemies, 1, 80, 50);
        enemy.scaleX = 0.6f;
        enemy.scaleY = 0.6f;
        pop = new Animator("data/graphics/xml/balloonpop.xml", Assets.enemies);
        mainBack.addChild(pop);
        pop.scaleX = 0.6f;
        pop.scaleY = 0.6f;
        pop.gotoAndStop(0);
        pop.visible = false;

    }

    @Override
    public void spawn(float x, float y, int frame) {
        super.spawn(x, y, frame);
        pop.visible = false;
        pop.gotoAndStop(0);
    }

    @Override
    public void update(float dt, Gran gran, AVGame game) {
        if (forced == false && active) {
            enemy.visible = true;
        }

        super.update(dt, gran, game);

        // The pop is stopped and hidden once it reaches frame 4, so each hit shows it once.
        if (pop.getCurrentFrame() >= 4) {
            pop.gotoAndStop(0);
            pop.visible = false;

        }
        pop.setPosition(enemy.x, enemy.y + 20);
        // The gran point is offset 50 right and 50 down before the box test.
        if (collidesWith(gran.getX() + 50, gran.getY() + 50) && forced == false) {

            if (Settings.equippedPet == 9) {

                // With pet slot 9 at level 1, this gives 1*(1+1)+1 = 3, so the hit pays 30 times
                // the distance multiplier.
                petMod = 1 * (Settings.petsLevels[9]+1) + 1;

            }
            enemy.gotoAndStop(0);
            AVSound.getSoundPlayer().playSound(AVSound.pigeon);

            pop.visible = true;
            pop.gotoAndPlay(0);
            enemy.visible = false;
            forced = true;
            gran.changeGran();
            gran.startCashParticles();
            Settings.cashGained += 10 * Settings.distanceMultiplier * petMod;
            Settings.itemCash += 10 * Settings.distanceMultiplier * petMod;

        }
    }

}
