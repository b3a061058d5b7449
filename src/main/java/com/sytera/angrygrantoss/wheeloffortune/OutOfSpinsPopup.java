/*
 * Out-of-spins dialog: a holder entity carrying a flashing panel and three text lines, plus a
 * separate OK button on the parent. Calling show reveals it and refreshes the time; update
 * animates the panel and rewrites the countdown each frame; touch closes it on an OK release after
 * a press, then saves pet, cash and special data through the game base.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OutOfSpinsPopup {

    Entity holder;

    FlashyPopup flashy;

    AVTextObject outOfSpins;
    AVTextObject getMore;
    AVTextObject time;

    AVSprite ok;

    boolean closeable = false;

    /**
     * Formats milliseconds as HH:mm:ss in GMT so a duration reads as a clock, e.g. 3661000 ms
     * gives 01:01:01; 24 hours or more wraps because HH is the hour of day.
     */
    SimpleDateFormat sdf;

    public OutOfSpinsPopup(Entity mainBack)
    {
        holder = new Entity();
        flashy = new FlashyPopup(holder);
        ok = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-ok"));

        mainBack.addChild(holder);
        mainBack.addChild(ok);

        holder.visible = false;
        ok.visible = false;

        // Centres the panel on the origin and places OK one button height in from the panel's
        // lower edge.
        holder.setPosition(-flashy.getWidth() / 2, -flashy.getHeight() / 2);
        ok.setPosition(-ok.getWidth() / 2, -flashy.getHeight() / 2 + ok.getHeight());

        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        String hms = sdf.format(new Date(System.currentTimeMillis() - Settings.timeSinceSpun));

        outOfSpins  = new AVTextObject(Assets.heliFont, "OUT OF SPINS!", false);
        // Positions are relative to holder: each line is centred across the panel width, at
        // heights 210, 165 and 120.
        outOfSpins.setPosition(flashy.getWidth() / 2 - outOfSpins.getWidth() / 2, 210);
        holder.addChild(outOfSpins);

        getMore = new AVTextObject(Assets.heliFont, "GET MORE IN", false);
        getMore.setPosition(flashy.getWidth() / 2 - getMore.getWidth() / 2, 165);
        holder.addChild(getMore);

        time = new AVTextObject(Assets.heliFont, "" + hms + "", false);
        time.setPosition(flashy.getWidth() / 2 - time.getWidth() / 2, 120);
        holder.addChild(time);
    }

    public void show()
    {
        holder.visible = true;
        ok.visible = true;

        // Shows elapsed time since the spin; the next update replaces this text with the
        // countdown.
        String hms = sdf.format(new Date(System.currentTimeMillis() - Settings.timeSinceSpun));
        time.setText("" + hms + "", false);
    }

    public void update(float delta)
    {
        flashy.update(delta);

        // Example: a spin 3600000 ms ago leaves 82800000 ms, shown as 23:00:00.
        if(outOfSpins != null) {
            // time remaining until a day has passed since the last spin
            String hms = sdf.format(new Date(86400000 - (System.currentTimeMillis() - Settings.timeSinceSpun)));
            time.setText("" + hms + "", false);
        }
    }

    public boolean getVisible()
    {
        return holder.visible;
    }

    /**
     * Any press arms closeable, whether or not it hit OK; a release closes the dialog only when
     * armed and over OK, and then disarms it.
     */
    public void touch(float x, float y, boolean down, AVGame game)
    {
        if(down)
        {
            ok.buttonContains(x, y);
            closeable = true;
        }
        else if(closeable) {
            if (ok.buttonPullOffContains(x, y)) {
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
