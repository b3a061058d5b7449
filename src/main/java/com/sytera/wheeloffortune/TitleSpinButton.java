/*
 * Shows a two-frame animated daily-spin button with a badge circle that displays
 * Settings.spinNumber. The frames alternate at frameRate per second. setPosition moves both frames
 * and places the badge relative to frame 0, and setTint colours frames, badge and text alike.
 * Touch down registers a press on both frames, and touch up returns whether the release was a
 * pull-off on either frame.
 */
package com.sytera.wheeloffortune;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

public class TitleSpinButton {

    AVSprite[] freeSpins;
    AVSprite affordCircle;

    AVTextObject affordText;
    float frameRate = 10;
    float lastFrame;
    int visibleFrame = 0;

    float frameCount;
    int animCount;

    public TitleSpinButton(Entity mainBack) {
        freeSpins = new AVSprite[2];

        for (int i = 0; i < freeSpins.length; i++) {
            freeSpins[i] = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-dailyspin0" + (i + 1)));
            mainBack.addChild(freeSpins[i]);
            freeSpins[i].visible = false;
            freeSpins[i].setPosition(60, -220);
        }
        freeSpins[0].visible = true;


        affordCircle = new AVSprite(Assets.endScreen.getTextureRegion("a-shop-circle"));
        mainBack.addChild(affordCircle);

        // The text is a child of the circle, so its position is relative to the circle.
        affordText = new AVTextObject(Assets.inAppFont, "", Boolean.valueOf(true));
        affordCircle.addChild(affordText);
        affordCircle.setPosition(160, -125);

        // A negative count hides the badge, but its text is still filled in below.
        if(Settings.spinNumber < 0 ){
            affordCircle.visible = false;
        }

        affordText.scaleX = .9f;
        affordText.scaleY = .9f;

        // The count is set once here; nothing in this class refreshes it later.
        affordText.setText(""+Settings.spinNumber, true);
        // Centres the text on x = 25 inside the circle, using its width after scaling and setText.
        affordText.setPosition(25 - affordText.getWidth() / 2, 9);

        mainBack.addChild(affordCircle);
    }

    public void setTint(float r, float g, float b, float a){
        for (int i = 0; i < freeSpins.length; i++) {
            freeSpins[i].setTint(r, g, b, a);
        }

        affordCircle.setTint(r,g,b,a);
        affordText.setColor(r, g, b, a);
    }

    public void setPosition(float x, float y) {
        for (int i = 0; i < freeSpins.length; i++) {
            freeSpins[i].setPosition(x, y);
        }

        // Example: setPosition(60, -220) puts the badge at (270, -190).
        affordCircle.setPosition(freeSpins[0].getX()+210, freeSpins[0].getY()+30);
    }

    public boolean touch(boolean down, float x, float y, Game game) {

        if (down) {
            for (int i = 0; i < freeSpins.length; i++) {
                freeSpins[i].buttonContains(x, y);
            }
            // A press always returns false; only a release can report a click.
            return false;
        } else {
            boolean pulledOff = false;
            for (int i = 0; i < freeSpins.length; i++) {
                if (freeSpins[i].buttonPullOffContains(x, y)) {
                    pulledOff = true;
                }
            }
            return pulledOff;

        }

    }

    public void update(float dt) {

        frameCount += dt;
        // At frameRate 10 each 0.1 s of dt swaps the visible frame; leftover time carries into the
        // next call.
        while (frameCount >= 1f / Math.abs(frameRate)) {
            freeSpins[animCount].visible = false;
            animCount = (animCount+1)%freeSpins.length;
            freeSpins[animCount].visible = true;

            frameCount -= 1f / Math.abs(frameRate);
        }

    }
}
