/*
 * Five-image explosion centred on a holder entity. Once active, it moves to the next image each
 * time more than 3 units of dt have built up. After the sequence it hides the last image.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.Assets;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class BombBlast {

    float dtCount;

    public int visible = 0;

    public boolean active = false;

    AVSprite[] blasts;

    Entity blastHolder;

    public BombBlast(Entity mainBack) {
        blastHolder = new Entity();
        blasts = new AVSprite[5];

        for (int i = 0; i < blasts.length; i++) {
            blasts[i] = new AVSprite(Assets.enemies2.getTextureRegion("a-bomb0" + (i + 1)));
            blastHolder.addChild(blasts[i]);
            // Each image is offset by half its size, so the holder's position is the explosion's
            // centre.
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
                // `visible` holds how many images have been shown. For example, at 2 it hides
                // index 1, shows index 2 and becomes 3. At 5 only the final branch runs, hiding
                // index 4, until a caller resets `visible` to 0.
                if (visible != 0 && visible < blasts.length) {
                    blasts[visible - 1].visible = false;
                    blasts[visible].visible = true;
                    visible++;
                } else if (visible < blasts.length) {
                    // first frame
                    blasts[visible].visible = true;
                    visible++;
                } else {
                    // animation finished, hide the last frame
                    blasts[visible - 1].visible = false;
                }
            }
        }

    }


}
