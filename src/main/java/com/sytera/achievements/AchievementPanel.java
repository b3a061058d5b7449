/*
 * Records newly earned achievements and plays a slide-in banner for each. showAchievement looks up
 * the title in saved preferences; for a new title it marks it owned, plays a sound, saves it, adds
 * a crystal and queues the title. update runs each frame. When idle it takes the next queued title
 * and fits the text to the banner, then slides the banner in over half a second, holds it until 3
 * seconds, slides it out until 3.5 seconds and hides it. The text, gem count and gem icon follow
 * the banner's position and alpha.
 */
package com.sytera.achievements;

import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.sounds.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.PriorityQueue;
import java.util.Queue;

public class AchievementPanel extends Entity {

    private Preferences prefs;
    private AVSprite back;
    private AVTextObject text;
    private AVTextObject gemText;
    private AVSprite gem;
    private float startTime = 0;
    /**
     * PriorityQueue orders strings naturally, so queued titles come out alphabetically rather than
     * in the order they were earned.
     */
    private Queue<String> achs;
    /**
     * Title now on screen; null means the panel is idle and may take the next one.
     */
    private String currentAch;
    float backStop;

    public AchievementPanel() {

        back = new AVSprite(Assets.endScreen.getTextureRegion("a-achievementpanel"));
        back.setAlpha(0);
        addChild(back);

        // Starting place only; the first slide-in overwrites x.
        back.setPosition(-back.getWidth() / 2, AGT.SCREEN_HEIGHT / 2 - back.getHeight() - 105);

        text = new AVTextObject(Assets.chilliFont, "", false);
        addChild(text);
        gemText = new AVTextObject(Assets.inAppFont, "1", false);
        addChild(gemText);
        gem = new AVSprite(Assets.shopItems.getTextureRegion("a-gem-sml2"));
        addChild(gem);
        // Kept far to the right until a shown title positions them.
        gemText.setPosition(11135, -5);
        gem.setPosition(11111, -5);


        achs = new PriorityQueue<String>();
    }

    public void showAchievement(String title, SoundPlayer sound, int pos) {
        prefs = Gdx.app.getPreferences("Angry Gran Global Assault");

        // The saved preference overrides the in-memory flag, so an achievement stored in an
        // earlier session is not awarded again.
        Settings.have[pos] = prefs.getBoolean(title, false);
        if (!Settings.have[pos]) {
            Settings.have[pos] = true;
            sound.playSound(1);
            achs.add(title);
            prefs.putBoolean(title, true);

            // Also saved under an index-based key next to the title key; flush writes both.
            prefs.putBoolean("saveAchie" + pos, true);
            prefs.flush();
            Settings.crystals++;
        }

    }

    public void update(float deltaTime) {

        // Visibility follows the text's alpha, which is copied from the banner on each animated
        // frame.
        if (text.getAlpha() == 0.0f) {
            text.visible = false;
            gemText.visible = false;
            gem.visible = false;


        } else {
            text.visible = true;
            gemText.visible = true;
            gem.visible = true;

        }

        if (currentAch == null) {

            if (!achs.isEmpty()) {

                currentAch = achs.poll();

                text.scaleX = 1;
                text.setText(currentAch, false);
                // Text is squeezed to the banner width minus 30; e.g. a 300-wide banner and
                // 340-wide text give scaleX = 270 / 340 ≈ 0.79, and scaleY then matches it.
                if (text.getWidth() > back.getWidth() - 30) {
                    text.scaleX = (back.getWidth() - 30) / text.getWidth();
                }
                text.setPosition(back.getX() + back.getWidth() / 2 - (text.getWidth() / 2) * text.scaleX, back.getY() + 56);
                gemText.setPosition(text.getX() + 45, text.getY() - 50);
                gem.setPosition(gemText.getX() - 35, gemText.getY() + 5);
                startTime = 0;
                text.scaleY = text.scaleX;

            }
        } else {
            startTime += deltaTime;
            if (startTime < 0.5) {

                // x = 400 - startTime * 500, so the banner moves from 400 to 150 in the first half
                // second; x is set outright, not from its previous spot.
                back.setPosition(0 + (400 - (startTime * 1000) / 2), back.getY());
                back.setAlpha(1.0f);

            } else if (startTime < 3.0f) {
                back.setAlpha(1.0f);
                // Records the last x so the exit slide starts where the banner stopped.
                backStop = back.getX();
            } else if (startTime < 3.5) {
                // Moves right at 500 per second, ending 250 past backStop at 3.5 seconds.
                back.setPosition(backStop + ((startTime - 3f) * 500), back.getY());
            } else {
                // Alpha 0 hides the banner and, through the copying below, its text; the next
                // update can then take another title.
                currentAch = null;
                back.setAlpha(0.0f);

            }

            text.setAlpha(back.getAlpha());
            gemText.setAlpha(back.getAlpha());
            gem.setAlpha(back.getAlpha());
            text.setPosition(back.getX() + back.getWidth() / 2 - (text.getWidth() / 2) * text.scaleX, back.getY() + 56);
            gemText.setPosition(text.getX() + 45, text.getY() - 50);
            gem.setPosition(gemText.getX() - 35, gemText.getY() + 5);
        }


    }

    /**
     * Hit testing uses only the banner sprite.
     */
    @Override
    public boolean contains(float pX, float pY, boolean win) {

        return back.contains(pX, pY, win);
    }

    /**
     * True while the banner is visibly on screen during the animation, false once it is hidden.
     */
    public boolean showingAchievement() {

        return back.getAlpha() > 0.1f;
    }

}
