/*
 * Shows unlocked achievements one at a time as a sliding banner with the title and a one-gem
 * reward. showAchievement records the unlock in the preferences and in Settings, then queues the
 * title. update is called every frame: it takes one title from the queue, sizes and centres the
 * text, and runs a 3.5-second slide-in, hold and slide-out timed by the accumulated dt. The
 * banner's alpha drives the alpha and visibility of the text and gem, and showingAchievement
 * reports whether the banner is on screen.
 */
package com.sytera.angrygrantoss.achievements;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.PriorityQueue;
import java.util.Queue;

public class AchievementPanel extends Entity {

    private float startTime = 0f;

    private AVSprite back;
    private AVTextObject text;
    private String currentAch;

    /**
     * A PriorityQueue orders titles by String comparison, so titles queued together appear
     * alphabetically rather than in the order they were added; for example, "Journey Gran" comes
     * before "Stroller".
     */
    private Queue<String> achs;

    /**
     * X position captured during the hold phase, used as the starting point of the slide-out.
     */
    float backStop;

    private Preferences prefs;

    private AVTextObject gemText;
    private AVSprite gem;

    public AchievementPanel() {
        back = new AVSprite(Assets.endScreen.getTextureRegion("a-achievementpanel"));

        back.setAlpha(0);
        addChild(back);

        // Starts hidden at alpha 0; the x set here is replaced by the slide animation when the
        // first title is shown.
        back.setPosition(-back.getWidth()/2, AGT.SCREEN_HEIGHT/2-back.getHeight()-105);

        text = new AVTextObject(Assets.chilliFont, "");
        addChild(text);

        // The fixed text "1" matches the single crystal that showAchievement adds per unlock.
        gemText = new AVTextObject(Assets.inAppFont, "1");
        addChild(gemText);

        gem = new AVSprite(Assets.shopItems.getTextureRegion("a-gem-sml2"));
        addChild(gem);

        // These positions only hold until a title is dequeued, when both are placed relative to
        // the text.
        gemText.setPosition(11135, -5);
        gem.setPosition(11111, -5);

        achs = new PriorityQueue<String>();


    }


    public void showAchievement(String ach, int pos) {

        prefs = Gdx.app.getPreferences("Angry Gran Global Assault");
        // Refreshes Settings.have from the saved flag, so an achievement unlocked in an earlier
        // run sets the flag with no sound, queue entry or reward.
        Settings.have[pos] = prefs.getBoolean(ach, false);
        if(!Settings.have[pos]) {
            Settings.have[pos] = true;
            AVSound.getSoundPlayer().playSound(AVSound.woohoo);
            achs.add(ach);
            // Writes the title key and a per-id key, then flushes so the unlock survives a
            // restart; crystals then rise by exactly one.
            prefs.putBoolean(ach, true);
            prefs.putBoolean("saveAchie" + pos, true);
            prefs.flush();
            Settings.crystals++;
        }




    }

    public void update(float dt) {


        // Exact comparison with 0: the text and gem are hidden only while the banner alpha copied
        // onto them below is 0.
        if(text.getAlpha() == 0) {
            text.visible = false;
            gemText.visible = false;
            gem.visible = false;
        } else {
            text.visible = true;
            gemText.visible = true;
            gem.visible = true;
        }

        if (currentAch == null && !achs.isEmpty()) {

            currentAch = achs.poll();

            // Reset so that a short title is not left shrunk by the previous title's scale, since
            // scaleX only changes below when the text is too wide.
            text.scaleX = 1.0f;

            text.setText(currentAch);

            if (text.getWidth() > back.getWidth() - 30) {
                // Shrinks the text to fit with 15 units of padding on each side. For example, a
                // back width of 330 and a text width of 400 give 300 / 400 = 0.75, and scaleY
                // copies this below.
                text.scaleX = (back.getWidth() - 30) / text.getWidth();
            }

            text.setPosition(back.getX() + back.getWidth() / 2 - text.getWidth() / 2 * text.scaleX, back.getY() + 56);

            gemText.setPosition(text.getX() + 45, text.getY() - 50);
            gem.setPosition(gemText.getX() - 35, gemText.getY() + 5);

            // Timing starts on the next frame; this frame only lays out the new title.
            startTime = 0;

            text.scaleY = text.scaleX;



        } else if (currentAch != null) {
            startTime += dt;
            if (startTime < 0.5) {
                // Slide-in: x = 400 - t * 500, moving from 400 to 150 over the first half second.
                back.setPosition(400 - (startTime * 500), back.getY());
                back.setAlpha(1);
            } else if (startTime < 3f) {
                back.setAlpha(1);
                backStop = back.getX();
            } else if (startTime < 3.5f) {
                // The slide-out moves right at the same 500 per second for half a second, about
                // 250 units past backStop.
                back.setPosition(backStop + ((startTime-3f) * 500), back.getY());
            } else {
                // After 3.5 seconds the slot is freed, and the next queued title is taken on the
                // following update.
                currentAch = null;
                back.setAlpha(0);
            }

            text.setAlpha(back.getAlpha());
            gemText.setAlpha(back.getAlpha());
            gem.setAlpha(back.getAlpha());

            text.setPosition(back.getX() + back.getWidth() / 2 - text.getWidth() / 2 * text.scaleX, back.getY() + 56);
            gemText.setPosition(text.getX() + 45, text.getY() - 50);
            gem.setPosition(gemText.getX() - 35, gemText.getY() + 5);
        }

    }

    @Override
    public boolean contains(float pX, float pY, boolean win) {
        // Hit-testing uses only the banner sprite, not the text or gem.
        return back.contains(pX, pY, win);
    }

    public boolean showingAchievement() {
        // Within this class the banner alpha is only ever set to 0 or 1, so this is true from the
        // first animated frame until the banner is cleared.
        if(back.getAlpha() > 0.1f) {
            return true;
        } else
            return false;
    }
}
