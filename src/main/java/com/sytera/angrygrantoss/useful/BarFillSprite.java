/*
 * Bar that stays hidden until fill, then grows its horizontal scale from zero by fillSpeed per
 * update until it reaches fillWidth.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BarFillSprite extends AVSprite {

    boolean fill;
    /**
     * initFillWidth keeps the constructor value so callers can return to it after setFillWidth.
     */
    float fillSpeed, fillWidth,initFillWidth;

    public BarFillSprite(TextureRegion texturereg, float fillSpeed, float fillWidth) {
        super(texturereg);
        this.fillSpeed = fillSpeed;
        this.fillWidth = fillWidth;
        visible = false;
        initFillWidth = fillWidth;
    }

    public void fill() {
        fill = true;
        visible = true;
        setScale(0, this.getScaleY());
    }

    /**
     * Hides the bar and stops growth without resetting the scale; the next fill restarts from
     * zero.
     */
    public void defill() {
        fill = false;
        visible = false;
    }

    public void setFillWidth(float valu) {
        fillWidth = valu;
    }

    public float getFillWidth() {
        return fillWidth;
    }
    
    public float getInitFillWidth(){
        return initFillWidth;
    }

    public void update() {
        if (fill) {
            // Stops at the first step at or past the target, so it can overshoot by less than
            // fillSpeed. Speed 0.3 with width 1 goes 0, 0.3, 0.6, about 0.9, then 1.2.
            if (this.getScaleX() < fillWidth) {
                this.setScale(this.getScaleX() + fillSpeed, this.getScaleY());
            }
        }
    }
}
