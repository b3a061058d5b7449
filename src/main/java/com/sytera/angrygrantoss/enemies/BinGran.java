/*
 * Plays an eight-image sequence centred on a holder entity. Once active, it moves to the next
 * image each time more than 3 units of dt have built up. It stops with the last image left
 * showing.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.Assets;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class BinGran {

    float dtCount;

    public int visible = 0;

    public boolean active = false;

    AVSprite[] blasts;

    Entity blastHolder;

    public BinGran(Entity mainBack) {
        blastHolder = new Entity();
        blasts = new AVSprite[8];

        for (int i = 0; i < blasts.length; i++) {
            blasts[i] = new AVSprite(Assets.shopItems.getTextureRegion("a-granpose-dumpster-anim-frame0" + (i+1)));
            blastHolder.addChild(blasts[i]);
            blasts[i].setPosition(-(blasts[i].getWidth() / 2), -(blasts[i].getHeight() / 2));
            blasts[i].visible = false;
        }
        mainBack.addChild(blastHolder);
    }

    public void setPosition(float x, float y) {
        blastHolder.setPosition(x,y);
    }

    public void update(float dt) {

        if (active) {
            dtCount += dt;
            if (dtCount > 3) {
                dtCount = 0;
                // `visible` counts the images shown so far. From 1 to 7 it hides the previous
                // image and shows the next one; for example, at 3 it hides index 2, shows index 3
                // and becomes 4. At 8 neither branch runs.
                if (visible != 0 && visible < blasts.length) {
                    blasts[visible - 1].visible = false;
                    blasts[visible].visible = true;
                    visible++;
                } else if (visible < blasts.length) {
                    // first frame
                    blasts[visible].visible = true;
                    visible++;
                }
            }
        }

    }


}
