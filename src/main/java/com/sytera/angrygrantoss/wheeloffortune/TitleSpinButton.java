/*
 * Daily-spin button: two blinking frames, plus a circle badge whose text child shows
 * Settings.spinNumber. setTint and setPosition apply to the frames and badge together; touch and
 * update work as in the free-spin button.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class TitleSpinButton {
    AVSprite[] freeSpins;
    int visibleFrame = 0;
    float frameRate = 10;
    int animCount;

    float frameCount;
    float lastFrame;

    AVSprite affordCircle;
    AVTextObject affordText;

    public TitleSpinButton(Entity mainBack)
    {
        freeSpins = new AVSprite[2];
        for (int i = 0; i < freeSpins.length; i++)
        {
            freeSpins[i] = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-dailyspin0" + (i + 1)));
            mainBack.addChild(freeSpins[i]);
            freeSpins[i].visible = false;
            freeSpins[i].setPosition(60, -220);
        }
        freeSpins[0].visible = true;

        // The text is a child of the circle so it moves and hides with it.
        affordCircle = new AVSprite(Assets.endScreen.getTextureRegion("a-shop-circle"));
        mainBack.addChild(affordCircle);

        affordText = new AVTextObject(Assets.inAppFont, "", true);
        affordCircle.addChild(affordText);

        affordCircle.setPosition(160, -125);

        // A negative count hides the badge; the count text is read only here, so later changes to
        // spinNumber don't show.
        if(Settings.spinNumber < 0)
            affordCircle.visible = false;



        // Scaled to 0.9 and centred on x 25 inside the circle, at y 9.
        affordText.scaleX = 0.9f;
        affordText.scaleY = 0.9f;
        affordText.setText("" + Settings.spinNumber, true);
        affordText.setPosition(25 - affordText.getWidth() / 2, 9);

        mainBack.addChild(affordCircle);
    }

    /**
     * The sprites take the RGBA through setTint and the text through setColor.
     */
    public void setTint(float r, float g, float b, float a)
    {
        for(int i = 0; i < freeSpins.length; i++)
            freeSpins[i].setTint(r, g, b, a);
        affordCircle.setTint(r, g, b, a);
        affordText.setColor(r, g, b, a);
    }

    public void setPosition(float x, float y)
    {
        for(int i = 0; i < freeSpins.length; i++)
            freeSpins[i].setPosition(x, y);

        // All frames share one position, so frame 0 anchors the badge, e.g. setPosition(60, -220)
        // puts it at (270, -190).
        affordCircle.setPosition(freeSpins[0].getX() + 210, freeSpins[0].getY() + 30);
    }

    /**
     * Frames share a position, so a release over the button returns true.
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

        // Same stepping as the other blinking buttons: 0.1 s per toggle at rate 10.
        while (frameCount >= 1 / Math.abs(frameRate)) {
            freeSpins[animCount].visible = false;
            animCount = (animCount + 1) % freeSpins.length;
            freeSpins[animCount].visible = true;
            frameCount -= 1 / Math.abs(frameRate);
        }
    }
}
