/*
 * Holds six prize images in an array indexed by the constants, all added hidden to the parent.
 * showSprite leaves exactly one visible, and setPosition places one prize.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class PrizeSprites {

    /**
     * Indices into prizes; any value outside 0 to 5 makes showSprite and setPosition throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int COIN = 0;
    public final int GEM = 1;
    public final int SPRING = 2;
    public final int PILLOW = 3;
    public final int DYNAMITE = 4;
    public final int CHILLI = 5;

    AVSprite[] prizes;

    public PrizeSprites(Entity mainBack)
    {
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
     * Hides all six first, so only prize i stays visible.
     */
    public void showSprite(int i)
    {
        for(int j = 0; j < prizes.length; j++)
        {
            prizes[j].visible = false;
        }

        prizes[i].visible = true;
    }

    public void setPosition(int i, float x, float y)
    {
        // Puts the sprite's right edge at x and shifts y by half its width, e.g. a 100-wide sprite
        // at (300, 50) lands at (200, 0).
        prizes[i].setPosition(x - prizes[i].getWidth(), y - prizes[i].getWidth() / 2);
    }
}
