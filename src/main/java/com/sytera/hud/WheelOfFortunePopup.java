/*
 * Builds a hidden "YOU WON / A FREE SPIN!" popup made of a stretched black backdrop, a flashy
 * popup panel, an OK sprite and two labels, all centered on the parent entity. show reveals every
 * part, update advances the flashy panel, and contains hides the parts again when a release lands
 * on the panel's dismiss area. Visibility is reported from the flashy panel alone.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.wheeloffortune.FlashyPopup;

import screen.gameRenderer;

public class WheelOfFortunePopup {

    FlashyPopup flashPop;
    Entity flashHolder;
    AVSprite blackground = new AVSprite(Assets.wheelOfFortune.getTextureRegion("blackSquare"));
    AVSprite ok;
    AVSprite button;
    AVTextObject youWon, prize;

    public WheelOfFortunePopup(Entity mainBack, gameRenderer gameRender) {
        mainBack.addChild(blackground);

        // The scale ratios compare the camera to an 800 x 480 base, and the larger one is used so
        // the backdrop covers the screen. At 800 x 480 both ratios are 1, and the sprite is scaled
        // 900 by 550.
        float heightScale = gameRenderer.CAMERA_HEIGHT / 480f;
        float widthScale = gameRenderer.CAMERA_WIDTH / 800f;
        if (heightScale > widthScale) {
            blackground.setScale(heightScale * 900, heightScale * 550);
        } else {
            blackground.setScale(widthScale * 900, widthScale * 550);
        }
        // Centers the backdrop by offsetting it by half its scaled size on each axis.
        blackground.setPosition(-(blackground.getWidth() * blackground.getScaleX()) / 2, -(blackground.getHeight() * blackground.getScaleY()) / 2);
        flashPop = new FlashyPopup(mainBack);
        flashPop.setPosition(-1* flashPop.getWidth()/2, -1* flashPop.getHeight()/2);
        flashPop.setVisible(false);
        blackground.visible = false;
        ok = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-ok"));
        mainBack.addChild(ok);
        ok.visible = false;
        // Sits the OK sprite one button-height above the bottom edge of the centered panel.
        ok.setPosition(-ok.getWidth() / 2, -1* flashPop.getHeight()/2 + ok.getHeight() );
        youWon = new AVTextObject(Assets.heliFont, "YOU WON", false);
        mainBack.addChild(youWon);
        youWon.setPosition(-youWon.getWidth() / 2, 40);
        youWon.visible = false;
        prize = new AVTextObject(Assets.heliFont, "A FREE SPIN!", false);
        mainBack.addChild(prize);
        prize.setPosition(-prize.getWidth()/2,-20);
        prize.visible = false;

    }

    public void show(){
        flashPop.setVisible(true);
        blackground.visible = true;
        ok.visible = true;
        prize.visible = true;
        youWon.visible = true;
    }

    public void update(float dt) {
        flashPop.update(dt);
    }

    /**
     * Reacts only to releases (down false). It returns true and hides the popup only when
     * flashPop.pullOffContains accepts the point.
     */
    public boolean contains(Game game, float x, float y, boolean down){
        boolean result = false;
        if(down == false){
            if(flashPop.pullOffContains(x,y, game)){
                flashPop.setVisible(false);
                blackground.visible = false;
                ok.visible = false;
                youWon.visible = false;
                prize.visible = false;
                result = true;
            }
        }
        return result;
    }

    public boolean getVisible() {
        return flashPop.getVisible();
    }



}
