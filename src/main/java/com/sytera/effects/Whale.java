/*
 * Configures the background object as a three-frame whale (a-whale-fr01 to fr03) with a banner
 * reading "Go <name> Go!", using Settings.facebookName as it stands at construction. The holder
 * waits at x 1000 until the inherited spawn logic moves it into view.
 */
package com.sytera.effects;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

public class Whale extends BackgroundObject {

    AVSprite banner;
    AVTextObject bannerText;

    public Whale(Entity mainBack, int spawnType, int max, int min) {
        super(mainBack, spawnType, max, min);

        itemAnimation = new AVSprite[3];

        itemHolder = new Entity();
        for (int x = 0; x < itemAnimation.length; x++) {
            itemAnimation[x] = new AVSprite(Assets.wacky.getTextureRegion("a-whale-fr0" + (x + 1)));
            itemHolder.addChild(itemAnimation[x]);
        }
        mainBack.addChild(itemHolder);
        itemHolder.setPosition(1000, 0);
        
        banner = new AVSprite(Assets.wacky.getTextureRegion("a-banner"));
        // Offset (150, 20) inside the holder, so banner and text follow the whale.
        banner.setPosition(150, 20);
        itemHolder.addChild(banner);
        bannerText = new AVTextObject(Assets.whiteFont, "Go " + Settings.facebookName + " Go!", false);
        itemHolder.addChild(bannerText);
    }

    @Override
    public void update(float xSpeed, float ySpeed, float x, float y, float dt) {
        super.update(xSpeed, ySpeed, x, y, dt);
        // After the base update moves the holder, the text is centred two thirds along the banner
        // plus 10.
        bannerText.setPosition(10 + banner.getX() + banner.getWidth() / 1.5f - bannerText.getWidth() / 2, banner.getY());
    }
}
