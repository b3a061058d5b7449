/*
 * Animates a button from several sprite frames added as children of the given entity. Exactly one
 * frame is visible, and update advances it at frameRate frames per second. Touch events go to
 * every frame.
 */
package com.sytera.useful;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;

public class AnimatedButton {

    AVSprite[] freeSpins;
    int visibleFrame = 0;
    float frameCount, lastFrame, frameRate = 10;
    int animCount;

    public AnimatedButton(Entity mainBack, String[] spriteNames, TextureManager manager) {

        // spriteNames must be non-empty, because frame 0 is shown right away.
        freeSpins = new AVSprite[spriteNames.length];

        for (int i = 0; i < freeSpins.length; i++) {
            freeSpins[i] = new AVSprite(manager.getTextureRegion(spriteNames[i]));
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

    public boolean touch(boolean down, float x, float y, Game game) {
        if (down) {
            for (int i = 0; i < freeSpins.length; i++) {
                // On a press, every frame gets buttonContains, the results are ignored, and the
                // method returns false.
                freeSpins[i].buttonContains(x, y);
            }
        } else {
            boolean one = false;
            for (int i = 0; i < freeSpins.length; i++) {
                // On a release, the result is true if any frame reports it inside. Every frame is
                // still checked.
                if (freeSpins[i].buttonPullOffContains(x, y)) {
                    one = true;

                }
            }
            return one;
        }
        return false;

    }

    public void update(float dt) {
        frameCount += dt;
        // The loop catches up after a long dt, and abs keeps a negative rate moving forward. At
        // rate 10 each frame lasts 0.1 s, so dt 0.25 advances two frames and leaves 0.05.
        while (frameCount >= 1f / Math.abs(frameRate)) {
            freeSpins[animCount].visible = false;
            animCount = (animCount + 1) % freeSpins.length;
            freeSpins[animCount].visible = true;
            frameCount -= 1f / Math.abs(frameRate);
        }

    }

}
