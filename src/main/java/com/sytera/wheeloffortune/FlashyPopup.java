/*
 * Flashes a three-frame panel by showing one frame at a time. All frames are added hidden under
 * the parent and share one position. update advances the visible frame frameRate times per second.
 * Size and hit testing use frame 0 only, which is valid because every frame sits at the same spot.
 */
package com.sytera.wheeloffortune;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class FlashyPopup {

    AVSprite[] popupFrames;

    float frameRate = 10;
    float lastFrame;
    int visibleFrame = 0;

    float frameCount;
    int animCount;

    public FlashyPopup(Entity mainBack) {
        popupFrames = new AVSprite[3];

        popupFrames[0] = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-spin-panel01"));
        popupFrames[1] = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("a-spin-panel02"));
        popupFrames[2] = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("a-spin-panel03"));

        for (int i = 0; i < popupFrames.length; i++) {
            popupFrames[i].visible = false;
            mainBack.addChild(popupFrames[i]);
        }
    }

    public void setPosition(float x, float y) {
        for (int i = 0; i < popupFrames.length; i++) {
            popupFrames[i].setPosition(x, y);
        }
    }

    /**
     * Only frame 0 is tested; the game argument is not read.
     */
    public boolean pullOffContains(float x, float y, Game game) {
        return popupFrames[0].buttonPullOffContains(x, y);
    }

    public void setVisible(boolean visible) {
        for (int i = 0; i < popupFrames.length; i++) {
            popupFrames[i].visible = visible;
        }
    }

    public float getWidth() {
        return popupFrames[0].getWidth();
    }

    public float getHeight() {
        return popupFrames[0].getHeight();
    }

    /**
     * True if any single frame is visible.
     */
    public boolean getVisible() {
        boolean visible = false;
        for (int i = 0; i < popupFrames.length; i++) {

            if (popupFrames[i].visible) visible = true;

        }
        return visible;
    }

    public void update(float dt) {

        // Time accumulates across calls, so frame changes stay tied to real time whatever the call
        // rate.
        frameCount += dt;
        // At frameRate 10 each step is 0.1 s. A dt of 0.25 advances two frames and carries 0.05
        // into the next call. Math.abs keeps the step positive, so a negative rate still advances
        // forward.
        while (frameCount >= 1f / Math.abs(frameRate)) {
            popupFrames[animCount].visible = false;
            // Wraps 2 back to 0, so the frames cycle 0, 1, 2, 0, and so on.
            animCount = (animCount + 1) % popupFrames.length;
            popupFrames[animCount].visible = true;

            frameCount -= 1f / Math.abs(frameRate);
        }

    }
}
