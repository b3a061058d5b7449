/*
 * Builds a layered city backdrop under the given parent entity and animates the characters on it.
 * The constructor stacks two city sprites, adds a black square scaled to cover the camera, and
 * creates two walkers and a whale. Each update call moves all three. At most once per
 * newSpawnDelay milliseconds it also picks one walker at random and spawns it if that walker is
 * not already active.
 */
package com.sytera.wheeloffortune;

import com.sytera.angrygranturtle.Assets;
import com.sytera.effects.Whale;
import com.sytera.enemies.Chav;
import com.sytera.enemies.Chavette;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

import screen.WheelOfFortuneRenderer;

public class Background {

    AVSprite cityBack1, cityBack2, cityBack3;

    Chav chav;
    Chavette chavette;
    Whale whale;

    /**
     * Starts at 0, so the first update sees a huge gap and makes a spawn attempt at once. The
     * delay is in milliseconds because it is compared against System.currentTimeMillis.
     */
    long newSpawnTime = 0;
    long newSpawnDelay = 10000;

    public Background(Entity mainBack, WheelOfFortuneRenderer renderer) {

        cityBack2 = new AVSprite(Assets.city1.getTextureRegion("level-city-bg03"));
        cityBack2.setPosition(-cityBack2.getWidth() / 2f, -WheelOfFortuneRenderer.CAMERA_HEIGHT / 2f + 200);
        mainBack.addChild(cityBack2);

        cityBack1 = new AVSprite(Assets.city1.getTextureRegion("level-city-bg01b"));
        cityBack1.setPosition(-cityBack1.getWidth() / 2f, -WheelOfFortuneRenderer.CAMERA_HEIGHT / 2f);
        mainBack.addChild(cityBack1);

        // Scale factors against an 800x480 reference. The larger one is chosen so the square
        // covers both dimensions, e.g. a 1280x720 camera gives scaleY 1.5 and scaleX 1.6, so 1.6
        // is used.
        float scaleY = WheelOfFortuneRenderer.CAMERA_HEIGHT / 480f;
        float scaleX = renderer.CAMERA_WIDTH / 800f;

        cityBack3 = new AVSprite(Assets.wheelOfFortune.getTextureRegion("blackSquare"));
        chav = new Chav(mainBack);
        chavette = new Chavette(mainBack);

        whale = new Whale(mainBack, 0, 0, 0);

        mainBack.addChild(cityBack3);

        if (scaleY > scaleX) {
            cityBack3.setScale(scaleY * 900, scaleY * 550);
        } else {
            cityBack3.setScale(scaleX * 900, scaleX * 550);
        }

        // Centres the square on the origin using its scaled size rather than its raw size.
        cityBack3.setPosition(-(cityBack3.getWidth() * cityBack3.getScaleX()) / 2, -(cityBack3.getHeight() * cityBack3.getScaleY()) / 2);
    }

    public void update(float dt) {

        // dt is in seconds, so times 60 turns it into 60 fps frame units: dt = 1/60 gives 1.
        chav.backgroundUpdate(dt * 60f);
        chavette.backgroundUpdate(dt * 60f);
        whale.update(100,0,0,0,dt );

        if (System.currentTimeMillis() - newSpawnTime > newSpawnDelay) {
            newSpawnTime = System.currentTimeMillis();
            // If the chosen walker is still active, nothing spawns this cycle, but the timer has
            // already been reset.
            if (Math.random() > .5) {
                if (!chav.getActive()) {
                    chav.spawn(600, 30, 0);
                }
            } else {
                if (!chavette.getActive()) {
                    chavette.spawn(600, 40, 0);
                }
            }
        }
    }
}
