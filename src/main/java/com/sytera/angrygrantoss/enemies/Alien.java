/*
 * UFO enemy. When the gran touches it, it hides itself and starts an explosion at its position. It
 * also triggers the gran's ufo reaction, starts cash particles and counts achievement progress,
 * with extra progress when `Settings.pillow` is set.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Alien extends AnimatedEnemyBase {
    BombBlast blast;

    public Alien(Entity mainBack) {
        addEnemy(mainBack, "alien", Assets.enemies2, 1, 200, 150);
        enemy.scaleX = 0.7f;
        enemy.scaleY = 0.7f;

        blast = new BombBlast(mainBack);


    }

    public void spawn(float x, float y, int frame) {
        super.spawn(x, y, frame);

        // Resets the explosion so a respawned alien does not show an old one. Setting `visible` to
        // 0 makes the next explosion start from its first image.
        blast.active = false;
        blast.visible = 0;
    }

    @Override
    public void update(float dt, Gran gran, AVGame game) {
        if (active && forced == false) {
            enemy.visible = true;
        }
        super.update(dt, gran, game);

        // The explosion follows the alien every frame, including after the hit when the alien is
        // hidden but still scrolling.
        blast.setPosition(enemy.x, enemy.y + 20);
        blast.update(dt);

        if (collidesWith(gran.getX(), gran.getY() + 180.0f) && forced == false) {
            gran.ufo();
            enemy.gotoAndStop(0);
            AVSound.getSoundPlayer().playSound(AVSound.ufoDeath);
            blast.active = true;
            enemy.visible = false;
            forced = true;
            gran.startCashParticles();
            Settings.achivementProgress[13]++;
            if (Settings.pillow) {
                Settings.achivementProgress[18]++;

            }
        }
    }
}
