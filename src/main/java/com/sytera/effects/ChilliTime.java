/*
 * Builds and runs the chilli-time overlay, a holder of horizontal bars, a swirl, a title and a
 * gran sprite, which stays hidden until show is called. show also sets Settings.chilliTime. Each
 * update while visible advances the three animated parts, and when the swirl reports done, hide
 * resets them all for the next run. Settings.chilliTime is only cleared by the next update that
 * finds the overlay hidden.
 */
package com.sytera.effects;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class ChilliTime {

    Entity chilliHolder = new Entity();

    AVSprite chilliLine;

    ChilliGran gran;
    ChilliTitle title;
    ChilliSwirl swirl;

    AVSprite chilliTop;
    AVSprite chilliBottom;

    public ChilliTime(Entity mainBack, float width, float height) {
        chilliHolder.visible = false;
        // Offsets the holder by half the size so children laid out from 0 to width and height are
        // centred on the parent's origin.
        chilliHolder.setPosition(-width / 2, -height / 2);

        chilliLine = new AVSprite(Assets.wacky.getTextureRegion("a-chili-line"));
        // A thin strip stretched 170 times wide so it spans the overlay.
        chilliLine.setScaleX(170);

        gran = new ChilliGran(Assets.wacky.getTextureRegion("a-chili-gran"));
        title = new ChilliTitle(Assets.space.getTextureRegion("a-chili-time"));
        swirl = new ChilliSwirl(Assets.wacky.getTextureRegion("a-chili-swirl"));
        swirl.setScale(3);
        // Uses half the scale in the centring offset, not the full scaled size.
        swirl.setPosition(width / 2 - swirl.getWidth() * (swirl.getScaleX() / 2) / 2, height / 2 - swirl.getHeight() * (swirl.getScaleY() / 2) / 2);
        chilliHolder.addChild(chilliLine);
        chilliHolder.addChild(swirl);

        chilliTop = new AVSprite(Assets.wacky.getTextureRegion("a-chili-lineTop"));
        chilliTop.setScaleX(170);
        chilliHolder.addChild(chilliTop);
        chilliBottom = new AVSprite(Assets.wacky.getTextureRegion("a-chili-lineTop"));
        chilliBottom.setScaleX(170);
        chilliBottom.setPosition(chilliBottom.getX(), height - chilliBottom.getHeight());
        chilliHolder.addChild(chilliBottom);

        chilliHolder.addChild(title);
        chilliHolder.addChild(gran);
        mainBack.addChild(chilliHolder);
    }

    public void show() {
        chilliHolder.visible = true;
        Settings.chilliTime = true;
    }

    public void hide() {
        chilliHolder.visible = false;
        swirl.reset();
        gran.reset();
        title.reset();
    }

    public boolean update(float dt) {
        boolean active = false;
        if (chilliHolder.visible) {
            // Converts seconds into 60-per-second frame units, the step size the child animations
            // are tuned in.
            dt *= 60;
            gran.update(dt);
            title.update(dt);
            if (swirl.update(dt)) {
                hide();
            }
            active = true;
        } else {
            Settings.chilliTime = false;
        }
        return active;
    }

}
