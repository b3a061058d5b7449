/*
 * Shows a modal popup: a dimming black sprite scaled 1200 times behind a centred panel and a close
 * button, all hidden until show. contains reacts only to release events (down false). Releasing on
 * the close button hides all three and returns false. Releasing on the panel hides them and
 * returns true. Any other touch changes nothing and returns false.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class PetPopup {

    AVSprite blackground;
    AVSprite popup;
    AVSprite close;

    public PetPopup(Entity mainBack){

        blackground = new AVSprite(Assets.wheelOfFortune.getTextureRegion("blackSquare"));
        mainBack.addChild(blackground);
        blackground.setScale(1200f, 1200f);
        // Offsets by half the scaled size so the enlarged square is centred on mainBack's origin.
        blackground.setPosition(-(blackground.getWidth()*blackground.getScaleX())/2, -(blackground.getHeight()*blackground.getScaleY())/2);
        blackground.visible = false;

        popup = new AVSprite(Assets.endScreen.getTextureRegion("pet-unlocked-panel"));
        mainBack.addChild(popup);

        close = new AVSprite(Assets.endScreen.getTextureRegion("a-close-button"));
        mainBack.addChild(close);

        popup.setPosition(-popup.getWidth()/2, -popup.getHeight()/2);
        // The panel is centred on the origin, so half its size puts the close button at the
        // top-right corner, 10 in from the right edge and 6 down from the top.
        close.setPosition(popup.getWidth()/2 - close.getWidth() - 10, popup.getHeight()/2 - close.getHeight() - 6);

        popup.visible = false;
        close.visible = false;

    }

    public void show(){
        popup.visible = true;
        close.visible = true;
        blackground.visible = true;
    }

    public boolean contains(Game game, float x, float y, boolean down){
        boolean result = false;
        if(!down){
            if(close.buttonPullOffContains(x, y)){
                close.visible = false;
                popup.visible = false;
                blackground.visible = false;
            }else if(popup.buttonPullOffContains(x, y)){
                close.visible = false;
                popup.visible = false;
                blackground.visible = false;
                result = true;
            }
        }
        return result;
    }

    public boolean getVisible(){
        return popup.visible;
    }


}
