/*
 * Shows a distance sign that drops onto the ground and reports this run's distance against the
 * best one. positionForDrop fills the texts, picks the thumb icon and starts the fall. update
 * lowers the holder until it reaches -55, then clamps it there and reveals the shadow. position
 * shows the sign at a spot with no fall and no text update.
 */
package com.sytera.effects;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

public class Signpost {

    Entity signHolder;
    AVSprite pole;
    AVSprite sign;
    AVSprite shadow;
    boolean dropDown;

    AVTextObject score;
    AVTextObject previous;

    AVSprite thumbUp;
    AVSprite thumbDown;

    public Signpost(Entity mainBack) {
        signHolder = new Entity();
        mainBack.addChild(signHolder);

        pole = new AVSprite(Assets.space.getTextureRegion("a-distance-pole"));
        sign = new AVSprite(Assets.space.getTextureRegion("a-distance-sign"));
        shadow = new AVSprite(Assets.space.getTextureRegion("a-distance-sign-shadow"));
        signHolder.addChild(shadow);
        // The shadow stays hidden until the drop lands.
        shadow.visible = false;
        signHolder.addChild(pole);
        signHolder.addChild(sign);

        // Centres the pole, less 5, under the sign and raises it 125 from sitting wholly below the
        // sign.
        pole.setPosition(sign.getWidth() / 2 - 5, sign.getY() - pole.getHeight() + 125);
        shadow.setPosition(pole.getX(), pole.getY());

        dropDown = false;

        signHolder.visible = false;

        score = new AVTextObject(Assets.yellowFont, "200000", true);
        previous = new AVTextObject(Assets.inAppFont, "+100", true);

        signHolder.addChild(previous);
        signHolder.addChild(score);

        thumbUp = new AVSprite(Assets.space.getTextureRegion("a-thumbsup"));
        thumbDown = new AVSprite(Assets.space.getTextureRegion("a-thumbsdown"));
        signHolder.addChild(thumbUp);
        signHolder.addChild(thumbDown);

        score.setPosition(sign.getX() + sign.getWidth() / 2 - score.getWidth() / 2, 55);
        // Centres thumb and text as one unit on the sign, with the text starting after the thumb's
        // width.
        previous.setPosition(sign.getX() + sign.getWidth() / 2 - (previous.getWidth() + thumbUp.getWidth()) / 2 + thumbUp.getWidth(), 20);


        thumbUp.setPosition(previous.getX() - thumbUp.getWidth() - 5, previous.getY() + 4);
        thumbDown.setPosition(previous.getX() - thumbDown.getWidth() - 5, previous.getY() + 4);
        thumbUp.visible = false;
        thumbDown.visible = false;
    }

    public void position(float x, float y) {
        signHolder.setPosition(x, y);
        signHolder.visible = true;
    }
    
    public void positionForDrop(float x, float y) {
        // Only fills and drops while hidden, so later calls are ignored once the sign is shown.
        if (signHolder.visible == false) {
            // A gain or tie gets an explicit plus, e.g. 1250 against 1000 gives "+250" with thumbs
            // up. A loss needs no prefix because the int already carries its minus, e.g. 900
            // against 1000 gives "-100".
            if (Settings.distance >= Settings.bestDistance) {
                previous.setText("+" + (int) (Settings.distance - Settings.bestDistance), true);
                thumbUp.visible = true;
            } else {
                previous.setText("" + (int) (Settings.distance - Settings.bestDistance), true);
                thumbDown.visible = true;
            }
            score.setText(((int) Settings.distance) + "m", true);
            // Layout is redone because the new strings change the measured widths.
            score.setPosition(sign.getX() + sign.getWidth() / 2 - score.getWidth() / 2, 55);
            previous.setPosition(sign.getX() + sign.getWidth() / 2 - (previous.getWidth() + thumbUp.getWidth()) / 2 + thumbUp.getWidth(), 20);
            thumbUp.setPosition(previous.getX() - thumbUp.getWidth() - 5, previous.getY() + 2);
            thumbDown.setPosition(previous.getX() - thumbDown.getWidth() - 5, previous.getY());
            signHolder.setPosition(x, y);
            signHolder.visible = true;
            dropDown = true;
        }
    }

    public void update(float dt) {
        if (dropDown) {
            if (signHolder.y > -55) {
                // Falls 16 units per 1/60 s frame, 960 per second.
                signHolder.setPosition(signHolder.x, signHolder.y - 16f * dt * 60);
            } else {
                shadow.visible = true;
                // Snaps to -55 so any overshoot from the last step is removed.
                signHolder.setPosition(signHolder.x, -55);
                dropDown = false;
            }

        }
    }

}
