/*
 * Mine enemy. On contact while active, it hides itself, starts a five-image explosion at its
 * position and plays a sound. The gran's mine reaction runs only when `gran.kill()` returns true.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public class Bomb extends EnemyBase {
    BombBlast superBlast;

    public Bomb(Entity mainBack) {


        addEnemy(mainBack, "bomb", Assets.enemies, 0, true, 0.3f, 200);
        enemy.setScale(0.6f, 0.6f);
        superBlast = new BombBlast(mainBack);

    }

    @Override
    public void spawn(float x, float y) {
        super.spawn(x, y);

        // Resets the explosion so a respawned bomb starts it from its first image.
        superBlast.active = false;
        superBlast.visible = 0;
    }

    @Override
    public void update(float dt, Gran gran, AVGame game) {

        super.update(dt, gran, game);
        if (active && forced == false) {
            enemy.visible = true;
        }

        // The explosion sits 20 right and 10 down from the bomb and keeps following it after the
        // hit.
        superBlast.setPosition(enemy.getX() + 20, enemy.getY() + 10);

        superBlast.update(dt);
        if (collidesWith(gran.getX(), gran.getY()) && forced == false && active) {

            superBlast.active = true;
            AVSound.getSoundPlayer().playSound(AVSound.mine);
            forced = true;
            enemy.visible = false;
            if (gran.kill()) {
                gran.mine();
            }

        }
    }

}
