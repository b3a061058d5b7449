/*
 * Text object that pops up by scaling a private holder entity that owns it, instead of scaling the
 * glyphs directly. The text is offset by half its size so it sits centred on the holder, and
 * setPos moves the holder. update grows the holder to max and waits until showTime milliseconds
 * after popUp, then shrinks it to min and hides the text. With noDown it stays at full size, and
 * update returns true once the show time is over. The holder is not attached to anything here, so
 * getHolder is how callers place it in a scene.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.Entity;
import com.sytera.scene.text.AVFont;
import com.sytera.scene.text.AVTextObject;

public class PopupText extends AVTextObject {

    boolean popUp, popDown, active, noDown;
    float max, min, popSpeed;
    long popTime, showTime;
    /**
     * Owns this text as its only child. Its scale drives the pop animation, and its position is
     * where the text is centred.
     */
    Entity holder;

    public PopupText(AVFont font, float max, float min, float speed, long showTime) {
        super(font);

        this.max = max;
        this.min = min;

        this.popSpeed = speed;
        this.showTime = showTime;

        this.visible = false;

        holder = new Entity();
        holder.addChild(this);
        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        // Centring uses the size at construction. Text changed later through setText(String,
        // boolean) is re-centred; the other setText overload is not.
        this.setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    public PopupText(AVFont font, float max, float min, float speed, long showTime, boolean noDown) {
        super(font);

        this.max = max;
        this.min = min;

        this.popSpeed = speed;
        this.showTime = showTime;
        this.noDown = noDown;
        this.visible = false;

        holder = new Entity();
        holder.addChild(this);
        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        this.setPosition(-getWidth() / 2, -getHeight() / 2);

    }

    public Entity getHolder() {
        return holder;
    }

    public void setPos(float x, float y) {
        this.holder.setPosition(x, y);
    }

    /**
     * noMove is not read; the text is always re-centred on the holder after the change.
     */
    @Override
    public void setText(String text, boolean noMove) {
        super.setText(text);
        this.setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    /**
     * Changes the text without re-centring, so the old centring offset remains.
     */
    public void setText(boolean noMove, String text, boolean needHolder) {
        super.setText(text);
    }

    public void popUp() {
        // Repeat calls while the text is showing are ignored.
        if (!popUp) {
            // The show time counts from the start of the grow, not from reaching max.
            popTime = System.currentTimeMillis() + showTime;
            active = true;
            this.holder.scaleX = 0.1f;
            this.holder.scaleY = 0.1f;
            popUp = true;
            this.visible = true;
        }
    }

    public void popDown() {

        active = false;
        // Hides at once and resets the holder to its starting 0.1 scale, skipping the shrink.
        this.holder.scaleX = 0.1f;
        this.holder.scaleY = 0.1f;
        this.visible = false;
        popUp = false;
    }

    public boolean getActive() {
        return active;
    }

    public boolean update() {
        if (active) {
            // One grow step per update call; max 1 and speed 0.1 starting from 0.1 take about nine
            // steps.
            if (popUp && holder.scaleX < max) {
                holder.scaleX += popSpeed;
                holder.scaleY += popSpeed;
            } else {
                if (noDown) {
                    // Returns true on every later update until popDown, because this branch never
                    // clears active.
                    if (System.currentTimeMillis() - popTime > 0) {
                        return true;
                    }
                }
                if (popUp && System.currentTimeMillis() - popTime > 0 && !noDown) {
                    popUp = false;

                } else {
                    // Shrinks back toward min; when that is done the text is hidden and update
                    // returns false.
                    if (!popUp && this.holder.scaleX > min) {
                        holder.scaleX -= popSpeed;
                        holder.scaleY -= popSpeed;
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

    /**
     * Unlike the other constructors, this one starts the holder at 0.01 horizontally and 0.1
     * vertically. noDown stays false, and needHolder is not read.
     */
    public PopupText(boolean needHolder, AVFont font, String text, float max, float min, float speed, long showTime) {
        super(font, text);
        this.max = max;
        this.min = min;

        this.popSpeed = speed;
        this.showTime = showTime;

        this.visible = false;

        holder = new Entity();
        holder.addChild(this);
        holder.scaleX = 0.01f;
        holder.scaleY = 0.1f;
        this.setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    /**
     * Sets noDown together with the initial text; needHolder is not read.
     */
    public PopupText(AVFont font, String text, float max, float min, float speed, long showTime, boolean noDown, boolean needHolder) {
        super(font, text);
        this.noDown = noDown;
        this.max = max;
        this.min = min;

        this.popSpeed = speed;
        this.showTime = showTime;

        this.visible = false;

        holder = new Entity();
        holder.addChild(this);
        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        this.setPosition(-getWidth() / 2, -getHeight() / 2);
    }
}
