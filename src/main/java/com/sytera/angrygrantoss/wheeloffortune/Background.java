/*
 * Draws the wheel screen's city backdrop and a scaled black square, and animates two walker
 * characters and a whale behind the wheel. The constructor adds the sprites to the given parent in
 * draw order. Each update advances the characters and, at most once every ten seconds, tries to
 * spawn one of the two walkers.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.effects.Whale;
import com.sytera.angrygrantoss.enemies.Chav;
import com.sytera.angrygrantoss.enemies.Chavette;
import com.sytera.angrygrantoss.screen.WheelOfFortuneRenderer;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class Background {

    AVSprite cityBack1;
    AVSprite cityBack2;
    AVSprite cityBack3;
    Chav chav;
    Chavette chavette;
    Whale whale;

    /**
     * Wall-clock milliseconds of the last spawn attempt; starting at 0 makes the first update
     * attempt a spawn at once, and newSpawnDelay then spaces attempts 10000 ms apart.
     */
    long newSpawnTime = 0;
    long newSpawnDelay = 10000;
    public Background(Entity mainBack, WheelOfFortuneRenderer wheelOfFortuneRenderer)
    {
        cityBack2 = new AVSprite(Assets.city1.getTextureRegion("level-city-bg03"));
        cityBack2.setPosition(-cityBack2.getWidth() / 2, -WheelOfFortuneRenderer.CAMERA_HEIGHT / 2f + 200);
        mainBack.addChild(cityBack2);

        // Added after cityBack2 so it draws over it; it sits at the camera's lower edge while
        // cityBack2 is 200 units higher.
        cityBack1 = new AVSprite(Assets.city1.getTextureRegion("level-city-bg01b"));
        cityBack1.setPosition(-cityBack1.getWidth() / 2, -WheelOfFortuneRenderer.CAMERA_HEIGHT / 2f);
        mainBack.addChild(cityBack1);

        // Ratios of the camera to an 800x480 baseline; the larger one is used so the square covers
        // both axes, e.g. a 1280x720 camera gives sY 1.5 and sW 1.6, so the scale becomes 1440 by
        // 880.
        float sY = WheelOfFortuneRenderer.CAMERA_HEIGHT / 480f;
        float sW = wheelOfFortuneRenderer.CAMERA_WIDTH / 800f;

        cityBack3 = new AVSprite(Assets.wheelOfFortune.getTextureRegion("blackSquare"));

        chav = new Chav(mainBack);
        chavette = new Chavette(mainBack);
        whale = new Whale(mainBack, 0, 0, 0);

        mainBack.addChild(cityBack3);

        if(sY > sW)
            cityBack3.setScale(900 * sY, 550 * sY);
        else
            cityBack3.setScale(900 * sW, 550 * sW);

        // Multiplies by the scale factors so the scaled square is centred on the origin.
        cityBack3.setPosition(-(cityBack3.getWidth() * cityBack3.getScaleX()) / 2, -(cityBack3.getHeight() * cityBack3.getScaleY()) / 2);
    }

    public void update(float delta)
    {
        // The walkers take delta scaled to 60-per-second frame units, while the whale gets raw
        // delta.
        chav.backgroundUpdate(delta * 60);
        chavette.backgroundUpdate(delta * 60);
        whale.update(100, 0, 0, 0, delta);

        if(System.currentTimeMillis() - newSpawnTime > newSpawnDelay)
        {
            newSpawnTime = System.currentTimeMillis();
            // A coin flip picks the walker, and it spawns only if not already active; the timer
            // has already been reset, so a busy pick waits for the next window.
            if(Math.random() > 0.5)
            {
                if(!chav.getActive())
                    chav.spawn(600, 30, 0);
            }
            else
            {
                if(!chavette.getActive())
                    chavette.spawn(600, 40, 0);
            }
        }
    }
}
