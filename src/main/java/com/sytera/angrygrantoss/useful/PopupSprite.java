/*
 * Sprite that pops up by growing from zero to max scale about its centre and stays until showTime
 * milliseconds after popUp. It then shrinks to min and hides itself. Each update call adds or
 * removes popSpeed, so the animation speed depends on how often update runs. With noDown it never
 * shrinks, and update instead returns true once the show time is over.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PopupSprite extends AVSprite {

    boolean popUp, popDown, active,noDown;
    float max, min, popSpeed;
    long popTime, showTime;

    public PopupSprite(TextureRegion texturereg, float max, float min, float speed, long showTime) {
        super(texturereg);

        this.max = max;
        this.min = min;

        this.popSpeed = speed;
        this.showTime = showTime;

        this.visible = false;
        this.setScale(0, 0);
        setScaleCenter(getWidth()/2,getHeight()/2);
    }
    
     public PopupSprite(TextureRegion texturereg, float max, float min, float speed, long showTime, boolean noDown) {
        super(texturereg);

        this.max = max;
        this.min = min;

        this.popSpeed = speed;
        this.showTime = showTime;
        this.noDown = noDown;
        this.visible = false;
        this.setScale(0, 0);
        // Centres the sprite on 0,0 until setPos is called.
        this.setPosition(-getWidth()/2, -getHeight()/2);
        setScaleCenter(getWidth()/2,getHeight()/2);
    }

    public void setPos(float x, float y) {
        this.setPosition(x, y);
    }

    public void popUp() {
        // Ignored while a popup is still in its showing phase, so repeat calls do not restart it.
        if (!popUp) {
            // The show time counts from the start of the grow, not from reaching max, so a slow
            // grow shortens the time at full size.
            popTime = System.currentTimeMillis() + showTime;
            active = true;
            this.setScale(0, 0);
            popUp = true;
            this.visible = true;
        }
    }

    public void popDown() {

        active = false;
        // Hides at once, without the shrink animation.
        this.setScale(0.1f, 0.1f);
        this.visible = false;
        popUp = false;
    }

    public boolean update() {
        if (active) {
            // Example: max 1 and speed 0.1 take about ten updates to reach full size, and the last
            // step can overshoot max.
            if (popUp && this.getScaleX() < max) {
                this.setScale(this.getScaleX() + popSpeed, this.getScaleY() + popSpeed);
            } else {
                if(noDown){
                    // Keeps returning true on every later update while active, until popDown.
                    if(System.currentTimeMillis() - popTime > 0){
                        return true;
                    }
                }
                if (popUp && System.currentTimeMillis() - popTime > 0 && !noDown) {
                    popUp = false;

                } else {
                    // Shrinking can end slightly below min, just as growing can pass max.
                    if (!popUp && this.getScaleX() > min) {
                        this.setScale(this.getScaleX() - popSpeed, this.getScaleY() - popSpeed);
                    } else {
                        if (!popUp) {
                            this.visible = false;
                            active = false;
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }
}
