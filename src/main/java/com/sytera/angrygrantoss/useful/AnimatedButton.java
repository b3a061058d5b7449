/*
 * Frame-by-frame animated button built from one sprite per texture name, all attached to a parent
 * entity, with only the current frame visible. update advances frames from elapsed time. touch
 * forwards presses and releases to every frame, so whichever frame is showing reacts.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.texture.TextureManager;

public class AnimatedButton {

    int animCount;
    float frameCount, lastFrame;
    /**
     * Needs at least one name: the constructor shows index 0 and update takes a modulo by the
     * length.
     */
    AVSprite[] freeSpins;
    int visibleFrame = 0;
    float frameRate = 10f;

    public AnimatedButton(Entity mainBack, String[] sprites, TextureManager textureManager) {
        freeSpins = new AVSprite[sprites.length];
        for (int i = 0; i < freeSpins.length; i++) {

            freeSpins[i] = new AVSprite(textureManager.getTextureRegion(sprites[i]));
            mainBack.addChild(freeSpins[i]);
            freeSpins[i].visible = false;
            freeSpins[i].setPosition(60, -220);
        }

        freeSpins[0].visible = true;
    }

    public void setPosition(float x, float y) {
        for (int i = 0; i < freeSpins.length; i++) {
            freeSpins[i].setPosition(x, y);
        }
    }

    /**
     * On release, returns true if any frame's release test reports a hit; a press always returns
     * false.
     */
    public boolean touch(boolean down, float x, float y, AVGame game) {
        boolean pressed = false;
        if (down) {
            for (int i = 0; i < freeSpins.length; i++) {
                freeSpins[i].buttonContains(x, y);
            }
        } else {
            // every frame gets the release so all of them reset
            for (int i = 0; i < freeSpins.length; i++) {
                if (freeSpins[i].buttonPullOffContains(x, y)) {
                    pressed = true;
                }
            }
        }
        return pressed;
    }

    public void update(float dt) {

        frameCount += dt;
        // Frames per second: at 10, each frame lasts 0.1 s, so dt 0.25 advances two frames and
        // carries 0.05. Math.abs makes a negative rate still play forward. A rate of 0 gives an
        // infinite frame duration and freezes the animation.
        while (frameCount >= (1f / (Math.abs(frameRate)))) {
            freeSpins[animCount].visible = false;
            animCount = (animCount + 1) % freeSpins.length;
            freeSpins[animCount].visible = true;
            frameCount -= (1f / (Math.abs(frameRate)));
        }
    }
}
