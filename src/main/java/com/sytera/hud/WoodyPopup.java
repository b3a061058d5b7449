/*
 * Shows a single panel sprite, scaled to the screen and centered. popupWoody makes it visible and
 * records the fact in Settings.
 */
package com.sytera.hud;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

import screen.gameRenderer;

public class WoodyPopup {
    AVSprite woody = new AVSprite(Assets.preloader.getTextureRegion("woody-panel"));

    public WoodyPopup(Entity mainBack, gameRenderer gameRender) {
        mainBack.addChild(woody);
        // Uses the larger ratio of camera size to an 800 x 480 base. For a 1600 x 480 camera,
        // widthScale is 2 and wins.
        float heightScale = gameRenderer.CAMERA_HEIGHT / 480f;
        float widthScale = gameRenderer.CAMERA_WIDTH / 800f;
        if (heightScale > widthScale) {
            woody.setScale(heightScale);
        } else {
            woody.setScale(widthScale);
        }
        // Centers the sprite using its scaled size.
        woody.setPosition(-(woody.getWidth() * woody.getScaleX()) / 2, -(woody.getHeight() * woody.getScaleY()) / 2);
        woody.visible =false;
    }

    public boolean getVisible(){
        return  woody.visible;
    }

    public void popupWoody(){
        woody.visible = true;
        Settings.woody = true;
    }
}
