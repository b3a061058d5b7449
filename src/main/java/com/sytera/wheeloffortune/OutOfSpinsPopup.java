/*
 * Shows a modal out-of-spins popup. A holder entity carries a flashing panel and three text lines,
 * and an OK button is added beside it. show makes it visible and sets the countdown, and update
 * animates the panel and refreshes the countdown. A press followed by a release over OK hides it
 * and saves pet, cash and special data through the game base. The countdown is one day minus the
 * time since Settings.timeSinceSpun, formatted as HH:mm:ss.
 */
package com.sytera.wheeloffortune;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OutOfSpinsPopup {

    AVSprite ok;
    FlashyPopup flashy;

    /**
     * Groups the panel and texts so one visibility flag and one position move them together. ok is
     * a separate child of mainBack and has to be shown and hidden on its own.
     */
    Entity holder = new Entity();

    AVTextObject outOfSpins;
    AVTextObject getMore;
    AVTextObject time;

    boolean closeable = false;

    SimpleDateFormat sdf;

    public OutOfSpinsPopup(Entity mainBack) {

        flashy = new FlashyPopup(holder);
        mainBack.addChild(holder);

        ok = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-ok"));
        mainBack.addChild(ok);

        holder.visible = false;
        ok.visible = false;

        // Centres the panel on the origin and puts the OK button near the panel's bottom edge.
        holder.setPosition(-flashy.getWidth() / 2, -flashy.getHeight() / 2);
        ok.setPosition(-ok.getWidth() / 2, -flashy.getHeight() / 2 + ok.getHeight());

        sdf = new SimpleDateFormat("HH:mm:ss");
        // GMT stops a local offset from shifting a duration formatted as a Date. For example,
        // 3,600,000 ms prints as 01:00:00. HH wraps at 24, so only durations under a day print
        // correctly.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        // This first text shows elapsed time, not time remaining; show and update replace it.
        String string = sdf.format(new Date((System.currentTimeMillis() - Settings.timeSinceSpun)));

        outOfSpins = new AVTextObject(Assets.heliFont, "OUT OF SPINS!", Boolean.valueOf(false));
        // Each line is centred on the panel width, and its y is relative to holder.
        outOfSpins.setPosition(flashy.getWidth() / 2 - outOfSpins.getWidth() / 2, 210);
        holder.addChild(outOfSpins);

        getMore = new AVTextObject(Assets.heliFont, "GET MORE IN", Boolean.valueOf(false));
        getMore.setPosition(flashy.getWidth() / 2 - getMore.getWidth() / 2, 165);
        holder.addChild(getMore);
        time = new AVTextObject(Assets.heliFont, "" + string, Boolean.valueOf(false));
        time.setPosition(flashy.getWidth() / 2 - time.getWidth() / 2, 120);

        holder.addChild(time);
    }

    public void show() {
        holder.visible = true;
        ok.visible = true;
        // time left until the next day's spins
        String string = sdf.format(new Date(86400000L - (System.currentTimeMillis() - Settings.timeSinceSpun)));
        time.setText("" + string, false);
    }

    public void update(float dt) {
        flashy.update(dt);
        // outOfSpins is set in the constructor, so the countdown refreshes on every call, even
        // while the popup is hidden.
        if (outOfSpins != null) {
            String string = sdf.format(new Date(86400000L - (System.currentTimeMillis() - Settings.timeSinceSpun)));
            time.setText("" + string, false);
        }
    }

    public boolean getVisible() {
        return holder.visible;
    }

    public void touch(float x, float y, boolean down, Game game) {
        if (down) {
            ok.buttonContains(x, y);
            // Set on any press, hit or not. A release only closes the popup after some press was
            // seen.
            closeable = true;
        } else {
            if(closeable){
                if (ok.buttonPullOffContains(x, y)) {
                    // Closing clears closeable, so a second release without a new press does
                    // nothing.
                    closeable = false;
                    holder.visible = false;
                    ok.visible = false;
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                }
            }
        }
    }
}
