/*
 * Blinking free-spin button made of two frames at (60, -220), with frame 0 shown first; update
 * alternates them ten times a second, and touch reports a release over the button.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class FreeSpinButton {
    AVSprite[] freeSpins;
    int visibleFrame = 0;
    float frameRate = 10;
    int animCount;

    float frameCount;
    float lastFrame;

    public FreeSpinButton(Entity mainBack)
    {
        freeSpins = new AVSprite[2];
        for (int i = 0; i < freeSpins.length; i++)
        {
            freeSpins[i] = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-freespin0" + (i + 1)));
            mainBack.addChild(freeSpins[i]);
            freeSpins[i].visible = false;
            freeSpins[i].setPosition(60, -220);
        }
        freeSpins[0].visible = true;
    }

    /**
     * On press the containment results are ignored; on release it returns true if any frame,
     * hidden ones included, reports the point, which works because all frames share one position.
     */
    public boolean touch(boolean down, float x, float y, AVGame game)
    {
        boolean t = false;
        if(down)
        {
            for(int i = 0; i < freeSpins.length; i++)
                freeSpins[i].buttonContains(x, y);
        }
        else
        {
            for(int i = 0; i < freeSpins.length; i++)
            {
                if (freeSpins[i].buttonPullOffContains(x, y)) {
                    t = true;
                }
            }
        }
        return t;
    }

    public void update(float delta)
    {
        frameCount += delta;

        // With two frames and an interval of 0.1 s, each step toggles which frame is shown.
        while (frameCount >= 1 / Math.abs(frameRate)) {
            freeSpins[animCount].visible = false;
            animCount = (animCount + 1) % freeSpins.length;
            freeSpins[animCount].visible = true;
            frameCount -= 1 / Math.abs(frameRate);
        }
    }
}
