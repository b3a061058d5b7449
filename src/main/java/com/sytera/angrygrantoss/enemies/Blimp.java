/*
 * Balloon obstacle that bounces the gran. On contact it swaps the gran sprite, applies a bounce,
 * counts achievement progress and starts a short flash. The flash shows the main sprite, then a
 * second image, then a third, in turn at least 50 ms apart, before the main sprite returns and the
 * flash ends.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class Blimp extends EnemyBase {
    boolean play;
    long playUpdate;
    AVSprite blimp2;
    AVSprite blimp3;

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

    @Override
    public void update(float dt, Gran gran, AVGame game) {
        // Keeps the main sprite visible whenever no flash is running, because the flash itself
        // hides it.
        if (play == false) {
            enemy.visible = true;
        }
        super.update(dt, gran, game);

        // The two extra images are pinned to the main sprite every frame, so the flash appears in
        // place as the balloon moves.
        blimp2.setPosition(enemy.getX(), enemy.getY());
        blimp3.setPosition(enemy.getX(), enemy.getY());

        // The flash is timed by wall-clock milliseconds rather than dt, so its pace does not
        // follow the game's time step.
        if (play && System.currentTimeMillis() - playUpdate > 50) {
            playUpdate = System.currentTimeMillis();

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

        // `forced` blocks any further bounce once this one has triggered.
        if (collidesWith(gran.getX(), gran.getY()) && forced == false) {
            gran.changeGran();
            AVSound.getSoundPlayer().playSound(AVSound.bounce);
            gran.applyBounce();
            forced = true;
            play = true;
            Settings.achivementProgress[17]++;
        }
    }

}
