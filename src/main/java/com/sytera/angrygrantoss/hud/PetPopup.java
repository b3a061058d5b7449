/*
 * Shows a modal pet-unlocked popup: a dark backdrop, a centred panel and a close button, all
 * hidden until show(). contains() handles release events, hiding all three when the close button
 * or the panel is hit, and returns true only for a hit on the panel.
 */
package com.sytera.angrygrantoss.hud;

import com.sytera.angrygrantoss.Assets;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class PetPopup {
    AVSprite blackground = new AVSprite(Assets.wheelOfFortune.getTextureRegion("blackSquare"));

    AVSprite popup;
    AVSprite close;

    public PetPopup(Entity mainBack){
        mainBack.addChild(blackground);
        // The small square is scaled 1200 times, then centred on the origin using its scaled size,
        // so it covers the view behind the popup.
        blackground.setScale(1200,1200);
        blackground.setPosition(-(blackground.getWidth()*blackground.getScaleX())/2, -(blackground.getHeight()*blackground.getScaleY())/2);


        blackground.visible = false;

        popup = new AVSprite(Assets.endScreen.getTextureRegion("pet-unlocked-panel"));
        mainBack.addChild(popup);
        close = new AVSprite(Assets.endScreen.getTextureRegion("a-close-button"));
        mainBack.addChild(close);

        popup.setPosition(-popup.getWidth()/2,-popup.getHeight()/2);

        // Places close at the top-right corner of the origin-centred panel, inset 10 across and 6
        // down.
        close.setPosition(popup.getWidth()/2 - close.getWidth() - 10 , popup.getHeight()/2 - close.getHeight() - 6);

        popup.visible = false;
        close.visible = false;
    }

    public void show(){
        popup.visible = true;
        close.visible = true;
        blackground.visible = true;
    }


    /**
     * Only releases act; close is tested first, so a release on it closes the popup but returns
     * false.
     */
    public boolean contains(AVGame game, float x, float y, boolean down){
        if (!down){
            if (close.buttonPullOffContains(x, y)){
                close.visible = false;
                popup.visible = false;
                blackground.visible = false;
            } else if (popup.buttonPullOffContains(x, y)) {
                close.visible = false;
                popup.visible = false;
                blackground.visible = false;
                return true;
            }
        }
        return false;
    }


    public boolean getVisible(){
        return popup.visible;
    }


}
