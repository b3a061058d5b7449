/*
 * Shows a two-frame animated free-spin button at a fixed spot. Touch down registers a press on
 * both frames. Touch up reports whether the release counts as a pull-off on either frame. update
 * alternates the frames at frameRate per second, starting from frame 0.
 */
package com.sytera.wheeloffortune;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class FreeSpinButton {

    AVSprite[] freeSpins;

    float frameRate = 10;
    float lastFrame;
    int visibleFrame = 0;

    float frameCount;
    int animCount;

    public FreeSpinButton(Entity mainBack) {
        freeSpins = new AVSprite[2];

        for (int i = 0; i < freeSpins.length; i++) {
            // Texture names end in 01 and 02; i + 1 gives that one-based suffix.
            freeSpins[i] = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-freespin0" + (i + 1)));
            mainBack.addChild(freeSpins[i]);
            freeSpins[i].visible = false;
            freeSpins[i].setPosition(60,-220);
        }
        // Only frame 0 starts visible, matching animCount 0, so update hides the correct frame
        // first.
        freeSpins[0].visible = true;
    }

    public boolean touch(boolean down, float x, float y, Game game){

        // A press always returns false; only a release can report a click.
        if(down){
            for(int i=0; i<freeSpins.length; i++){
                freeSpins[i].buttonContains(x,y);
            }
            return false;
        } else {
            boolean pulledOff = false;
            for(int i=0; i<freeSpins.length; i++){
                if(freeSpins[i].buttonPullOffContains(x,y)){
                    pulledOff = true;
                }
            }
            return pulledOff;

        }

    }

    public void update(float dt) {

        frameCount += dt;
        // Same accumulator as the popup: at frameRate 10, 0.1 s of dt per frame swap.
        while (frameCount >= 1f / Math.abs(frameRate)) {
            freeSpins[animCount].visible = false;
            animCount = (animCount+1)%freeSpins.length;
            freeSpins[animCount].visible = true;

            frameCount -= 1f / Math.abs(frameRate);
        }

    }
}
