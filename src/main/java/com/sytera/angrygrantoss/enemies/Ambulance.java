/*
 * Ambulance built from a body enemy and two separate wheel sprites. Nothing runs until
 * `Settings.fired` is set. After that, the base class moves the body and the wheels are re-pinned
 * to it. A collision swaps the gran, sets the ambulance flag, pushes the gran and stops the
 * vehicle.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class Ambulance extends EnemyBase {
    AVSprite wheel1;
    AVSprite wheel2;

    public Ambulance(Entity mainBack) {
        wheel1 = new AVSprite(Assets.city1.getTextureRegion("ambulancewheel"));
        wheel2 = new AVSprite(Assets.city1.getTextureRegion("ambulancewheel"));
        addEnemy(mainBack, "ambulancebody", Assets.enemies, -30);
        mainBack.addChild(wheel1);
        mainBack.addChild(wheel2);
        wheel1.setRotationCenter(wheel1.getWidth() / 2, wheel1.getHeight() / 2);
        wheel2.setRotationCenter(wheel1.getWidth() / 2, wheel2.getHeight() / 2);
        // These positions are provisional. `spawn` and `update` place the wheels at body offsets
        // of 17 and 170, 25 above the body.
        wheel1.setPosition(enemy.getX() - 100, enemy.getY());
        wheel2.setPosition(enemy.getX() + 100, enemy.getY());
    }

    public void spawn(float x, float y) {
        super.spawn(x, y);
        wheel1.setPosition(enemy.getX() + 17, enemy.getY() - 25);
        wheel2.setPosition(enemy.getX() + 170, enemy.getY() - 25);

    }

    @Override
    public void update(float dt, Gran gran, AVGame game) {


        if (Settings.fired) {
            enemy.visible = true;
            super.update(dt, gran, game);
            if (!Settings.levelComplete) {
                // The wheels spin and follow the body only while the level is running. They turn
                // by -1 per unit of dt and are placed after `super.update` has moved the body.
                wheel1.setRotation(wheel1.getRotation() - 1 * dt);
                wheel2.setRotation(wheel2.getRotation() - 1 * dt);
                wheel1.setPosition(enemy.getX() + 17, enemy.getY() - 25);
                wheel2.setPosition(enemy.getX() + 170, enemy.getY() - 25);

            }

            // The gran point is moved 20 down. `setSpeed(0)` leaves the ambulance stopped after
            // the hit. Pet slot 15 adds a flat 50 cash that is not scaled by distance.
            if (collidesWith(gran.getX(), gran.getY() + 20) && forced == false) {
                gran.changeGran();
                Settings.ambulance = true;
                gran.applyForce(30, 20);
                forced = true;
                setSpeed(0);


                if (Settings.equippedPet == 15) {
                    Settings.cashGained += 50;
                    Settings.itemCash += 50;
                }
            }

        }
    }


}
