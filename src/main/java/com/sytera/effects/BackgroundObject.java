/*
 * Animates a looping background sprite that, once spawned, drifts left across the scene. Instances
 * share the static Settings.spawnChoice, and only the one whose pos equals it may spawn. Spawning
 * rerolls the choice to 0, 1 or 2. begin arms the spawn delay, and update cycles frames and moves
 * the holder. Reaching x below -950 frees it to spawn again. Subclasses must fill itemAnimation
 * and itemHolder first.
 */
package com.sytera.effects;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class BackgroundObject {

    AVSprite[] itemAnimation;

    Entity itemHolder;
    int itemFrame = 0;
    float frameCount = 0;
    /**
     * Seconds per animation frame, so ten frames a second.
     */
    float frameRate = 1f / 10f;

    long spawnDelay = 6000;
    long spawnTime = 0;
    boolean readyToSpawn = false;
    boolean spawned = false;

    int pos = 0;
    int maxHeight = 0;
    int minHeight = 0;

    public BackgroundObject(Entity mainBack, int pos, int maxHeight, int minHeight) {
        this.pos = pos;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
    }

    float divideBy;

    public void spawn(float x, float y) {
        if (pos == Settings.spawnChoice) {
            // Placement only goes ahead when worldHolderY is above maxHeight and at most
            // minHeight; otherwise the choice is rerolled and the spawn retried.
            if (maxHeight >= Settings.worldHolderY || minHeight < Settings.worldHolderY) {
                Settings.spawnChoice = (int) (Math.random() * 3);
                spawn(x, y);
                spawned = true;
                return;
            }
            itemHolder.setPosition(x, y);
            spawnTime = System.currentTimeMillis();
            // Math.random is in [0, 1), so this lands in (0.50, 0.80].
            divideBy = (float) (0.80f - Math.random() * 0.30f);
        }
    }

    public void begin() {
        readyToSpawn = true;
        // Delay falls between 1000 and 1100 ms, replacing the initial 6000.
        spawnDelay = (long) (1000 + 100 * Math.random());
        spawnTime = System.currentTimeMillis();
    }

    public void update(float xSpeed, float ySpeed, float x, float y, float dt) {
        frameCount += dt;
        if (frameCount >= frameRate) {
            frameCount = 0;
            itemAnimation[itemFrame].visible = false;
            itemFrame++;
            // Wraps the frame index, e.g. frame 2 of 3 steps to 0.
            itemFrame %= itemAnimation.length;
            itemAnimation[itemFrame].visible = true;
        }

        if (spawned == false && System.currentTimeMillis() - spawnTime > spawnDelay && readyToSpawn == true && Settings.spawnChoice == pos) {
            y = -Settings.worldHolderY;
            spawn(x + 500, y);
            Settings.spawnChoice = (int) (Math.random() * 3);
            spawned = true;
        }
        if (spawned == true) {
            if (y < -2) {
                itemHolder.setPosition(itemHolder.x - (120) * dt, itemHolder.y);
            } else {
                itemHolder.setPosition(itemHolder.x - (120) * dt, itemHolder.y + (0.95f) * ySpeed * dt * 60);
            }
            if (itemHolder.x < -950) {
                spawned = false;
            }
        }
    }
}
