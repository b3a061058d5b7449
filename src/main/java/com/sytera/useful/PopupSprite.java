/*
 * A sprite that pops up in steps. After popUp, each update grows the scale by popSpeed until it
 * reaches max, holds until showTime has passed, then shrinks to min and hides. With noDown it
 * never shrinks, and update returns true once the time is up.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PopupSprite extends AVSprite {

    boolean popUp, popDown, noDown;
    boolean active;
    long showTime, popTime;
    float max, min;

    float popSpeed;

    public PopupSprite(TextureRegion t, float max, float min, float popSpeed, long showTime) {
        super(t);
        this.max = max;
        this.min = min;
        this.popSpeed = popSpeed;
        this.showTime = showTime;
        visible = false;
        setScale(0, 0);
        setScaleCenter(getWidth() / 2, getHeight() / 2);
    }

    public PopupSprite(TextureRegion t, float max, float min, float popSpeed, long showTime, boolean noDown) {
        super(t);
        this.max = max;
        this.min = min;
        this.popSpeed = popSpeed;
        this.showTime = showTime;
        this.noDown = noDown;
        visible = false;
        setScale(0, 0);
        // Offsetting by half the size centres the sprite on the point it is later moved to.
        setPosition(-getWidth() / 2, -getHeight() / 2);
        setScaleCenter(getWidth() / 2, getHeight() / 2);
    }

    public void setPos(float x, float y) {
        this.setPosition(x, y);
    }

    public void popUp() {
        // The call is ignored while already popped up, so the deadline is not reset.
        if (!popUp) {
            // popTime is an absolute deadline, counted from the moment of the pop.
            popTime = System.currentTimeMillis() + showTime;
            active = true;
            this.setScale(0, 0);
            popUp = true;
            visible = true;
        }
    }

    public void popDown() {
        active = false;
        this.setScale(0.1f, 0.1f);
        visible = false;
        popUp = false;
    }

    public boolean update() {

        if (active) {
            // Growth is checked first, so the deadline checks only run after max is reached.
            if (popUp && getScaleX() < max) {
                setScale(getScaleX() + popSpeed, getScaleY() + popSpeed);
            } else if (noDown && System.currentTimeMillis() - popTime > 0) {
                return true;
            } else if (popUp && System.currentTimeMillis() - popTime > 0 && !noDown) {
                popUp = false;
            } else if (!popUp && getScaleX() > min) {
                setScale(getScaleX() - popSpeed, getScaleY() - popSpeed);
            } else if (!popUp) {
                visible = false;
                active = false;
            }

        }

        return false;

    }
}
