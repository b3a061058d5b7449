/*
 * Configures the background object as a three-frame panda carrying a banner that reads "Go <name>
 * Go!", with the name taken from Settings.facebookName when constructed. The holder starts at x
 * 1000, off to the right, and the inherited update drives spawning and drifting.
 */
package com.sytera.effects;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

public class Panda extends BackgroundObject {

    AVSprite banner;
    AVTextObject bannerText;

    public Panda(Entity mainBack, int spawnType, int max, int min) {
        super(mainBack, spawnType, max, min);

        itemAnimation = new AVSprite[3];

        itemHolder = new Entity();
        for (int x = 0; x < itemAnimation.length; x++) {
            itemAnimation[x] = new AVSprite(Assets.wacky.getTextureRegion("a-panda-fr0" + (x + 1)));
            itemHolder.addChild(itemAnimation[x]);
        }
        mainBack.addChild(itemHolder);
        itemHolder.setPosition(1000, 0);

        banner = new AVSprite(Assets.wacky.getTextureRegion("a-banner"));
        // Offset (50, 20) within the holder, so the banner travels with the panda.
        banner.setPosition(50, 20);
        itemHolder.addChild(banner);
        bannerText = new AVTextObject(Assets.whiteFont, "Go " + Settings.facebookName + " Go!", false);
        itemHolder.addChild(bannerText);
    }

    @Override
    public void update(float xSpeed, float ySpeed, float x, float y, float dt) {
        super.update(xSpeed, ySpeed, x, y, dt);
        // Re-centres the text on a point two thirds along the banner plus 10, so text of any width
        // sits centred there.
        bannerText.setPosition(10 + banner.getX() + banner.getWidth() / 1.5f - bannerText.getWidth() / 2, banner.getY());
    }
}
