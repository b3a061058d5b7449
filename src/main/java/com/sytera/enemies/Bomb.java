/*
 * Mine enemy with a BombBlast sequence. On contact while active it hides, starts the blast and
 * plays a sound, then calls Gran's kill and runs Gran's mine reaction only when kill returns true.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Bomb extends EnemyBase {

    BombBlast superBlast;


    public Bomb(Entity mainBack) {
        addEnemy(mainBack, "bomb", Assets.enemies, 0, true, 0.3f, 200);
        enemy.setScale(0.6f, 0.6f);

        superBlast = new BombBlast(mainBack);
    }

    public void spawn(float x, float y) {
        super.spawn(x, y);
        // A respawned bomb restarts its blast counter from the first frame and stays idle until
        // hit.
        superBlast.active = false;
        superBlast.visible = 0;
    }

    public void update(float dt, Gran gran, Game game) {
        super.update(dt, gran, game);

        if (active == true && forced == false) {
            enemy.visible = true;
        }

        // The blast sits 20, 10 from the bomb and follows it as the world scrolls.
        superBlast.setPosition(enemy.getX() + 20, enemy.getY() + 10);
        superBlast.update(dt);

        if (collidesWith(gran.getX(), gran.getY()) && forced == false && active == true) {

            superBlast.active = true;
            game.getSoundPlayer().playSound(9);
            forced = true;

            enemy.visible = false;

            // kill receives the sound player, and its boolean result gates mine.
            if(gran.kill(game.getSoundPlayer())){
                gran.mine();
            }

        }

    }

}
