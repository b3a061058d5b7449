/*
 * Holds six prize icons, one per index constant, all added hidden under the parent. showSprite
 * leaves exactly one icon visible, and setPosition places a single icon by index.
 */
package com.sytera.wheeloffortune;

import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class PrizeSprites {

    /**
     * These are instance fields, not static, so callers need an instance to read them. Values 0 to
     * 5 must stay within the six-slot array.
     */
    public final int COIN = 0;
    public final int GEM = 1;
    public final int SPRING = 2;
    public final int PILLOW = 3;
    public final int DYNAMITE = 4;
    public final int CHILLI = 5;

    AVSprite[] prizes;

    public PrizeSprites(Entity mainBack) {
        prizes = new AVSprite[6];

        prizes[COIN] = new AVSprite(Assets.shop.getTextureRegion("granny-dollar-big"));
        mainBack.addChild(prizes[COIN]);
        prizes[COIN].visible = false;

        prizes[GEM] = new AVSprite(Assets.shopItems.getTextureRegion("a-gem-big2"));
        mainBack.addChild(prizes[GEM]);
        prizes[GEM].visible = false;

        prizes[SPRING] = new AVSprite(Assets.shopItems.getTextureRegion("special3"));
        mainBack.addChild(prizes[SPRING]);
        prizes[SPRING].visible = false;

        prizes[PILLOW] = new AVSprite(Assets.shopItems.getTextureRegion("special2"));
        mainBack.addChild(prizes[PILLOW]);
        prizes[PILLOW].visible = false;

        prizes[DYNAMITE] = new AVSprite(Assets.shopItems.getTextureRegion("special6"));
        mainBack.addChild(prizes[DYNAMITE]);
        prizes[DYNAMITE].visible = false;

        prizes[CHILLI] = new AVSprite(Assets.shopItems.getTextureRegion("special1"));
        mainBack.addChild(prizes[CHILLI]);
        prizes[CHILLI].visible = false;

    }

    /**
     * All icons are hidden first. A pos outside 0 to 5 then throws ArrayIndexOutOfBoundsException,
     * leaving every icon hidden.
     */
    public void showSprite(int pos) {

        for (int i = 0; i < prizes.length; i++) {
            prizes[i].visible = false;
        }
        prizes[pos].visible = true;
    }

    public void setPosition(int pos, float x, float y) {
        // x is the icon's right edge, and y is shifted down by half the icon's width. Example: a
        // 100-wide icon at (50, 20) lands at (-50, -30).
        prizes[pos].setPosition(x - prizes[pos].getWidth(), y - prizes[pos].getWidth() / 2);
    }
}
