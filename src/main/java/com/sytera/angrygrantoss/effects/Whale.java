/*
 * Builds a background whale from three animation sprites, a banner sprite and a text label. All of
 * them are parented to one holder entity, so they move together. Each frame the base class moves
 * the holder first, and the label is then re-centred on the banner.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class Whale extends BackgroundObject {
    AVSprite banner;
    AVTextObject bannerText;
    public Whale(Entity mainBack, int spawnType, int maxHeight, int minHeight) {
        super(mainBack, spawnType, maxHeight, minHeight);
        itemAnimation = new AVSprite[3];
        itemHolder = new Entity();
        for (int i = 0; i < itemAnimation.length; i++) {
            itemAnimation[i] = new AVSprite(Assets.wacky.getTextureRegion("a-whale-fr0" + (1+i)));
            itemHolder.addChild(itemAnimation[i]);

        }

        mainBack.addChild(itemHolder);
        itemHolder.setPosition(1000, 0);
        banner = new AVSprite(Assets.wacky.getTextureRegion("a-banner"));
        banner.setPosition(150,20);
        itemHolder.addChild(banner);
        bannerText = new AVTextObject(Assets.whiteFont, "Go " + Settings.facebookName + " Go!", false);
        itemHolder.addChild(bannerText);

    }
@Override
    public void update(float xSpeed, float ySpeed, float x, float y, float dt){
     super.update(xSpeed,ySpeed,x,y,dt);
        // Centres the label on a point two thirds across the banner, shifted 10 right. For
        // example, banner x 150 and width 300 give a centre of 350, so a label 100 wide starts at
        // 310.
        bannerText.setPosition(10+(banner.getX()+(banner.getWidth()/1.5f))-(bannerText.getWidth()/2f), banner.getY());

    }
    }
