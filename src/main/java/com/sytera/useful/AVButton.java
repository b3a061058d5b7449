/*
 * A button made of two sprites at the same position, a normal one and a pressed alternate,
 * switched through their visible flags. A touch inside shows the alternate, a touch outside
 * restores the normal one, and a release inside restores it too. setPosition moves both so they
 * stay aligned, and draw calls draw on both.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AVButton extends AVSprite {

    AVSprite buttonAlternate;

    public AVButton(AVTextureRegion t, AVTextureRegion p) {
        super(t);
        buttonAlternate = new AVSprite(p);
        // Starts hidden, so the normal image is the one shown first.
        buttonAlternate.visible = false;
    }

    @Override
    public boolean buttonPullOffContains(final float x, final float y) {
        if (x >= getX() && x <= getX() + getWidth() && y >= getY()
                && y < getY() + getHeight()) {
            visible = true;
            buttonAlternate.visible = false;
            return true;
        }
        return false;
    }

    @Override
    public void setPosition(final float x, final float y){
        super.setPosition(x, y);
        buttonAlternate.setPosition(x, y);
    }

    @Override
    public boolean buttonContains(final float x, final float y) {
        if (x >= getX() && x <= getX() + getWidth() && y >= getY()
                && y < getY() + getHeight()) {
            visible = false;
            buttonAlternate.visible = true;
            return true;
        }

        visible = true;
        buttonAlternate.visible = false;
        return false;
    }

    @Override
    public void draw(final SpriteBatch batch) {
        super.draw(batch);
        buttonAlternate.draw(batch);
    }


}
