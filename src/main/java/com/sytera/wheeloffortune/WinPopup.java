/*
 * Shows the win popup over the wheel screen: a full-screen backdrop, a flashing panel with the
 * prize text and its sprite, and an OK button, all hidden until show is called. update pulses the
 * prize group's scale each frame, and touch closes the popup from OK and saves the player's data
 * through the game base.
 */
package com.sytera.wheeloffortune;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

import screen.WheelOfFortuneRenderer;

public class WinPopup {

    boolean closeable = false;
    float addition = .01f;
    AVSprite ok;
    AVSprite blackground;
    FlashyPopup flashy;
    Entity holder;
    AVTextObject youWon;
    Entity textHolder;
    AVTextObject prize;
    PrizeSprites prizeSprites;

    public WinPopup(Entity mainBack, WheelOfFortuneRenderer renderer) {
        blackground = new AVSprite(Assets.wheelOfFortune.getTextureRegion("blackSquare"));

        mainBack.addChild(blackground);

        // The backdrop is scaled by the larger of the height ratio to 480 and the width ratio to
        // 800 so it covers both axes; height 960 and width 800 give 2 and 1, so it scales to 1800
        // by 1100 and is centred by halving that size.
        float ratio = WheelOfFortuneRenderer.CAMERA_HEIGHT / 480f;
        float ratio2 = renderer.CAMERA_WIDTH / 800f;

        if (ratio > ratio2) {
            blackground.setScale(ratio * 900, ratio * 550);
        } else {
            blackground.setScale(ratio2 * 900, ratio2 * 550);
        }

        blackground.setPosition(-(blackground.getWidth() * blackground.getScaleX()) / 2, -(blackground.getHeight() * blackground.getScaleY()) / 2);


        holder = new Entity();
        mainBack.addChild(holder);

        flashy = new FlashyPopup(holder);

        ok = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-ok"));
        // OK sits on mainBack, not on holder, so its visibility is switched separately.
        mainBack.addChild(ok);
        holder.visible = false;
        ok.visible = false;
        holder.setPosition(-flashy.getWidth() / 2, -flashy.getHeight() / 2);
        ok.setPosition(-ok.getWidth() / 2, -flashy.getHeight() / 2 + ok.getHeight());

        prize = new AVTextObject(Assets.heliFont, "", false);
        prize.setColor(0.98f, 0.835f, 0f, 1f);

        youWon = new AVTextObject(Assets.heliFont, "YOU WON!", false);
        youWon.setPosition(flashy.getWidth() / 2 - youWon.getWidth() / 2, 200);
        holder.addChild(youWon);

        textHolder = new Entity();
        textHolder.addChild(prize);
        holder.addChild(textHolder);
        prizeSprites = new PrizeSprites(textHolder);

        // textHolder sits at the panel's horizontal centre so the scaling in update pulses around
        // that point.
        textHolder.setPosition(flashy.getWidth() / 2, 160);

        holder.visible = false;
        blackground.visible = false;
    }

    public void show(String newPrize, int prizeNum) {
        prizeSprites.showSprite(prizeNum);
        prize.setText(newPrize, true);
        // The text is centred on textHolder, then moved 30 right; the prize sprite goes 5 left of
        // the text's left edge.
        prize.setPosition(-prize.getWidth() / 2 + 30, -prize.getHeight() / 2);
        prizeSprites.setPosition(prizeNum, prize.getX() - 5, 0);

        holder.visible = true;
        ok.visible = true;
        blackground.visible = true;
    }

    public boolean getVisible() {
        return holder.visible;
    }

    public void update(float delta) {
        flashy.update(delta);
        // The scale bounces between 0.8 and 1.2: past a bound it is clamped and the direction
        // flips. At 60 fps the step is 0.01 per frame, so one sweep takes 40 frames.
        if (textHolder.scaleX > 1.2f) {
            textHolder.scaleX = 1.2f;
            textHolder.scaleY = 1.2f;
            addition *= -1;
        } else if (textHolder.scaleX < .8f) {
            textHolder.scaleX = .8f;
            textHolder.scaleY = .8f;
            addition *= -1;
        }

        textHolder.scaleX += addition * delta * 60;
        textHolder.scaleY += addition * delta * 60;


    }

    public void touch(float x, float y, boolean justTouched, Game game) {
        if (justTouched) {
            // Any press arms closing; a later sample closes the popup only when
            // buttonPullOffContains reports true for OK.
            ok.buttonContains(x, y);
            closeable = true;
        } else if (closeable) {
            if (ok.buttonPullOffContains(x, y)) {
                closeable = false;
                holder.visible = false;
                ok.visible = false;
                blackground.visible = false;
                // Closing saves pet, cash and special data through the game base.
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().saveSpecial();
            }
        }
    }
}
