/*
 * Advert hoarding that pays out when the gran passes through it. A hit swaps the gran sprite and
 * plays an animation that ends hidden on frame 10. It also adds cash, cash-item totals and the
 * adverts-hit count, each scaled by the distance multiplier and a pet bonus.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Adverts extends AnimatedEnemyBase {

    float petMod = 1;

    public Adverts(Entity mainBack) {
        addEnemy(mainBack, "advert", Assets.enemies, 1, 100, 200);
        enemy.scaleX = 0.7f;
        enemy.scaleY = 0.7f;

    }

    @Override
    public void spawn(float x, float y, int frame) {
        super.spawn(x, y, frame);
        // Spawned adverts hold their first frame, so the animation plays only after a hit.
        enemy.gotoAndStop(0);
    }

    @Override
    public void update(float dt, Gran gran, AVGame game) {
        if (forced == false && active) {
            enemy.visible = true;
        }
        super.update(dt, gran, game);
        if (enemy.getCurrentFrame() >= 9) {
            enemy.gotoAndStop(10);
            enemy.visible = false;

        }
        // The gran point is shifted 50 left and 170 down before the box test. `forced` stops a
        // second payout from the same spawn.
        if (collidesWith(gran.getX()-50, gran.getY() + 170.0f) && forced == false) {
            gran.changeGran();

           if (Settings.equippedPet == 8) {

                // With pet slot 8 at level 2, this gives 1*(2+1)+1 = 4, so each payout is 40 times
                // the distance multiplier.
                petMod = 1 * (Settings.petsLevels[8]+1) + 1;

            }
            Settings.achivementProgress[5]++;
            AVSound.getSoundPlayer().playSound(AVSound.wood);

            enemy.gotoAndPlay(0);
            Settings.cashGained += 10 * Settings.distanceMultiplier * petMod;
            Settings.itemCash += 10 * Settings.distanceMultiplier * petMod;
            forced = true;
            Settings.advertsHit+= 10 * Settings.distanceMultiplier * petMod;
        }
    }

}
