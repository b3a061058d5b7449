/*
 * Pops up text by scaling a holder entity that has the text as its child. The text is offset by
 * half its size, so it stays centred on the holder's position. setPos moves the holder, and update
 * grows, holds, shrinks and hides it on the same pattern as PopupSprite. The holder is what
 * carries position and scale, and it is returned by getHolder.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVFont;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

public class PopupText extends AVTextObject {

    Entity holder;
    boolean popUp, popDown, noDown;
    boolean active;
    long showTime, popTime;
    float max, min;

    float popSpeed;

    public PopupText(AVFont font, float max, float min, float popSpeed, long showTime) {
        super(font);
        this.max = max;
        this.min = min;
        this.popSpeed = popSpeed;
        this.showTime = showTime;
        visible = false;
        // All scaling in update is applied to this holder, not to the text.
        holder = new Entity();
        holder.addChild(this);

        // The pop starts from 10% of full size.
        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    public PopupText(AVFont font, float max, float min, float popSpeed, long showTime, boolean noDown) {
        super(font);
        this.max = max;
        this.min = min;
        this.popSpeed = popSpeed;
        this.showTime = showTime;
        this.noDown = noDown;
        visible = false;
        holder = new Entity();
        holder.addChild(this);

        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    public Entity getHolder() {
        return holder;

    }

    public void setPos(float x, float y) {
        holder.setPosition(x, y);

    }

    @Override
    public void setText(String string, boolean ignoreInWords) {
        super.setText(string, ignoreInWords);
        // The text is re-centred because new text changes its width and height.
        setPosition(-getWidth() / 2, -getHeight() / 2);

    }

    /**
     * This keeps the old offset, so the text is not re-centred for its new size.
     */
    public void setText(boolean noMove, String string, boolean ignoreInWords) {
        super.setText(string, ignoreInWords);

    }

    public void popUp() {
        if (!popUp) {
            // The call is ignored while already popped up, so the deadline and scale are not
            // reset.
            popTime = System.currentTimeMillis() + showTime;
            active = true;
            holder.scaleX = 0.1f;
            holder.scaleY = 0.1f;
            popUp = true;
            visible = true;
        }
    }

    /**
     * This hides the text at once and resets the holder to 0.1 for the next pop.
     */
    public void popDown() {
        active = false;
        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        visible = false;
        popUp = false;
    }

    public boolean getActive() {
        return active;
    }

    public boolean update() {

        if (active) {
            // Only scaleX is tested against max. scaleY gets the same steps, so any gap between
            // the two stays fixed.
            if (popUp && holder.scaleX < max) {
                holder.scaleX += popSpeed;
                holder.scaleY += popSpeed;
            } else if (noDown && System.currentTimeMillis() - popTime > 0) {
                return true;
            } else if (popUp && System.currentTimeMillis() - popTime > 0 && !noDown) {
                popUp = false;
            } else if (!popUp && holder.scaleX > min) {
                holder.scaleX -= popSpeed;
                holder.scaleY -= popSpeed;
            } else if (!popUp) {
                visible = false;
                active = false;
            }

        }

        return false;

    }

    public PopupText(boolean ignoreInWords, AVFont font, String value, float max, float min, float popSpeed, long showTime) {
        super(font, value, ignoreInWords);
        this.max = max;
        this.min = min;
        this.popSpeed = popSpeed;
        this.showTime = showTime;

        visible = false;
        holder = new Entity();
        holder.addChild(this);
        // This starts at 0.01 across and 0.1 up. Growth is tested on scaleX, so scaleY stays 0.09
        // ahead, until popUp resets both to 0.1.
        holder.scaleX = 0.01f;
        holder.scaleY = 0.1f;
        setPosition(-getWidth() / 2, -getHeight() / 2);
    }

    public PopupText(AVFont font, String value, float max, float min, float popSpeed, long showTime, boolean noDown, boolean ignoreInWords) {
        super(font, value, ignoreInWords);
        // With noDown, the text stays at full size once shown, and update reports when the time is
        // up.
        this.noDown = noDown;
        this.max = max;
        this.min = min;
        this.popSpeed = popSpeed;
        this.showTime = showTime;

        visible = false;
        holder = new Entity();
        holder.addChild(this);
        holder.scaleX = 0.1f;
        holder.scaleY = 0.1f;
        setPosition(-getWidth() / 2, -getHeight() / 2);
    }

}
