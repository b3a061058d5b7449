/*
 * Flashes a panel by cycling three stacked frames at frameRate frames per second. All frames start
 * hidden and share one position, so size and hit tests read frame 0 only.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class FlashyPopup {
    AVSprite[] popupFrames;
    int visibleFrame = 0;
    float frameRate = 10;
    int animCount;

    /**
     * Seconds accumulated but not yet consumed by frame steps.
     */
    float frameCount;
    float lastFrame;

    public FlashyPopup(Entity mainBack)
    {
        popupFrames = new AVSprite[3];
        popupFrames[0] = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-spin-panel01"));
        popupFrames[1] = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("a-spin-panel02"));
        popupFrames[2] = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("a-spin-panel03"));

        for(int i = 0; i < popupFrames.length; i++)
        {
            popupFrames[i].visible = false;
            mainBack.addChild(popupFrames[i]);
        }
    }

    public void setPosition(float x, float y)
    {
        for(int i = 0; i < popupFrames.length; i++)
        {
            popupFrames[i].setPosition(x, y);
        }
    }

    public boolean pullOffContains(float x, float y, AVGame game)
    {
        return popupFrames[0].buttonPullOffContains(x, y);
    }

    public void setVisible(boolean v)
    {
        for(int i = 0; i < popupFrames.length; i++)
        {
            popupFrames[i].visible = v;
        }
    }

    public float getWidth()
    {
        return popupFrames[0].getWidth();
    }

    public float getHeight()
    {
        return popupFrames[0].getHeight();
    }

    /**
     * True when any frame is visible; note that update shows a frame again on its next step even
     * after setVisible(false).
     */
    public boolean getVisible()
    {
        boolean v = false;
        for(int i = 0; i < popupFrames.length; i++)
        {
            if(popupFrames[i].visible)
                v = true;
        }

        return v;
    }

    public void update(float delta)
    {
        frameCount += delta;

        // Consumes whole frame intervals: at rate 10 the interval is 0.1 s, so a delta of 0.25
        // advances two frames and keeps 0.05. A rate of zero gives an infinite interval and never
        // advances.
        while (frameCount >= 1 / Math.abs(frameRate)) {
            popupFrames[animCount].visible = false;
            // Wraps the index, so frame 2 steps back to frame 0.
            animCount = (animCount + 1) % popupFrames.length;
            popupFrames[animCount].visible = true;
            frameCount -= 1 / Math.abs(frameRate);
        }
    }
}
