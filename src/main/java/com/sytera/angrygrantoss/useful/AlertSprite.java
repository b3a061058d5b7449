/*
 * Sprite that wobbles as an alert. Once a second it swaps its rotation between +rot and -rot and
 * shifts left or right by xMod, so two swaps return it to where it started. Timing uses the wall
 * clock and advances only inside update, which must be called each frame.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AlertSprite extends AVSprite {

    float rotPos, xMod;
    boolean flipped;
    long rotTime;

    public AlertSprite(AVTextureRegion textureRegion, float x, float rot) {
        super(textureRegion);
        rotPos = rot;
        xMod = x;
        rotTime = System.currentTimeMillis();
        setRotation(rotPos);
    }

    public AlertSprite(TextureRegion textureRegion, float x, float rot) {
        super(textureRegion);
        rotPos = rot;
        xMod = x;
        rotTime = System.currentTimeMillis();
        setRotation(rotPos);
    }

    /**
     * At most one swap happens per call even if several seconds have passed, and the timer
     * restarts from the call's time.
     */
    public void update() {

        if (System.currentTimeMillis() - rotTime > 1000) {
            rotTime = System.currentTimeMillis();
            if (flipped) {
                flipped = false;
                setRotation(rotPos);
                setPosition(this.getX() + xMod, this.getY());
            } else {
                if (!flipped) {
                    flipped = true;
                    setRotation(-rotPos);
                    setPosition(this.getX() - xMod, this.getY());
                }
            }
        }
    }
}
