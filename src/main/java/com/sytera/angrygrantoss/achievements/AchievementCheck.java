/*
 * Checks the shared Settings counters every frame against fixed thresholds and passes each newly
 * met achievement to an AchievementPanel for display. The constructor builds the panel as a child
 * of the given entity, fills the AchievementDescriptions tables, and clears the per-launch flags
 * and gun counter. update then runs the panel's animation before it tests every condition.
 * Achievement ids come from AchievementDescriptions and index both Settings.have and
 * Settings.achivementProgress. Each test is guarded by Settings.have, which showAchievement sets
 * to true, so once an id has been handled, later frames skip it unless something clears that flag.
 */
package com.sytera.angrygrantoss.achievements;

import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.Entity;

public class AchievementCheck {

    /**
     * Popup that queues and animates the titles; update forwards each frame's dt to it.
     */
    AchievementPanel panel;

    //Achievement Descriptions Class
    AchievementDescriptions descriptions;

    /**
     * When true, the airborne (AIR) test is skipped; it is set through setPet.
     */
    boolean pet = false;

    public AchievementCheck(Entity mainBack) {

        //Achievement Popup Panel
        panel = new AchievementPanel();
        // Added as a child of the passed entity so the panel is drawn as part of that scene.
        mainBack.addChild(panel);

        //Achievement Titles and Descriptions
        descriptions = new AchievementDescriptions();
        // Must run before update, because getTitle reads arrays that stay null until this call; an
        // earlier lookup would throw a NullPointerException.
        descriptions.setUpAchievements();

        // Resets the per-launch inputs so values left over from an earlier launch cannot trigger
        // AMBULANCE, AIR or GUNS for this one.
        Settings.ambulance = false;
        Settings.groundHit = false;
        Settings.ammoFired = 0;
    }

    public void setPet(boolean b) {
        pet = b;
    }

    public void update(float dt) {


        // The panel is advanced before the checks, so an achievement queued below is dequeued on
        // the next frame at the earliest.
        panel.update(dt);
        // Getting achievement from distance
        if (Settings.distance >= 10000) {
            // The three distance tests are independent: a distance of 100000 meets all three, and
            // any not yet held are all queued in the same frame.
            if (!Settings.have[descriptions.STROLLER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.STROLLER), descriptions.STROLLER);
            }
        }
        if (Settings.distance >= 40000) {
            if (!Settings.have[descriptions.WALKER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.WALKER), descriptions.WALKER);
            }
        }
        if (Settings.distance >= 100000) {
            if (!Settings.have[descriptions.JOURNEY]) {
                panel.showAchievement(descriptions.getTitle(descriptions.JOURNEY), descriptions.JOURNEY);
            }
        }
        //Getting achievements from each class of run
        if (Settings.ambulance) {
            if (!Settings.have[descriptions.AMBULANCE]) {
                // The flag is consumed before the popup is requested, so the same ambulance hit is
                // not reported again.
                Settings.ambulance = false;
                panel.showAchievement(descriptions.getTitle(descriptions.AMBULANCE), descriptions.AMBULANCE);
            }
        }
        if (!pet) {
            // Requires the launch to have ended with Settings.killed set while Settings.groundHit
            // is still false, the value the constructor gave it.
            if (Settings.killed && !Settings.groundHit) {
                if (!Settings.have[descriptions.AIR]) {
                    panel.showAchievement(descriptions.getTitle(descriptions.AIR), descriptions.AIR);
                }
            }
        }
        if (Settings.achivementProgress[descriptions.CENSORED] >= 10) {
            if (!Settings.have[descriptions.CENSORED]) {
                panel.showAchievement(descriptions.getTitle(descriptions.CENSORED), descriptions.CENSORED);
            }
        }
        if (Settings.achivementProgress[descriptions.CHAVBUSTER] >= 50) {
            if (!Settings.have[descriptions.CHAVBUSTER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.CHAVBUSTER), descriptions.CHAVBUSTER);
            }
        }
        if (Settings.achivementProgress[descriptions.BONES] >= 1000) {
            if (!Settings.have[descriptions.BONES]) {
                panel.showAchievement(descriptions.getTitle(descriptions.BONES), descriptions.BONES);
            }
        }
        // Compares the per-launch counter that the constructor resets, so the 36 shots must all
        // come within this AchievementCheck's lifetime.
        if (Settings.ammoFired >= 36) {
            if (!Settings.have[descriptions.GUNS]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GUNS), descriptions.GUNS);
            }
        }
        if (Settings.achivementProgress[descriptions.BAG] >= 5) {
            if (!Settings.have[descriptions.BAG]) {
                panel.showAchievement(descriptions.getTitle(descriptions.BAG), descriptions.BAG);
            }
        }
        if (Settings.achivementProgress[descriptions.BOMB] >= 50) {
            if (!Settings.have[descriptions.BOMB]) {
                panel.showAchievement(descriptions.getTitle(descriptions.BOMB), descriptions.BOMB);
            }
        }
        // The comparison is strict, so a value of exactly -15000 does not qualify.
        if (Settings.worldHolderY < -15000) {
            if (!Settings.have[descriptions.GRANGARIN]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GRANGARIN), descriptions.GRANGARIN);
            }
        }
        // 60 * 60 * 4 evaluates to 14400.
        if (Settings.timePlayed >= 60 * 60 * 4) {
            if (!Settings.have[descriptions.ADDICTED]) {
                panel.showAchievement(descriptions.getTitle(descriptions.ADDICTED), descriptions.ADDICTED);
            }
        }
        // PROBED, LIVE, GOT_THEM_ALL and GRAN_PET_MASTER fire on any positive progress value, that
        // is from 1 upward.
        if (Settings.achivementProgress[descriptions.PROBED] > 0) {
            if (!Settings.have[descriptions.PROBED]) {
                panel.showAchievement(descriptions.getTitle(descriptions.PROBED), descriptions.PROBED);
            }
        }
        if (Settings.achivementProgress[descriptions.LIVE] > 0) {
            if (!Settings.have[descriptions.LIVE]) {
                panel.showAchievement(descriptions.getTitle(descriptions.LIVE), descriptions.LIVE);
            }
        }
        if (Settings.achivementProgress[descriptions.CANNONEER] >= 50) {
            if (!Settings.have[descriptions.CANNONEER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.CANNONEER), descriptions.CANNONEER);
            }
        }
        if (Settings.achivementProgress[descriptions.LONG] >= 1000000) {
            if (!Settings.have[descriptions.LONG]) {
                panel.showAchievement(descriptions.getTitle(descriptions.LONG), descriptions.LONG);
            }
        }
        // Reads Settings.cashGained instead of the progress array, with 100000 as the threshold.
        if (Settings.cashGained >= 100000) {
            if (!Settings.have[descriptions.MINT]) {
                panel.showAchievement(descriptions.getTitle(descriptions.MINT), descriptions.MINT);
            }
        }
        if (Settings.achivementProgress[descriptions.ZEPPELIN] >= 30) {
            if (!Settings.have[descriptions.ZEPPELIN]) {
                panel.showAchievement(descriptions.getTitle(descriptions.ZEPPELIN), descriptions.ZEPPELIN);
            }
        }
        if (Settings.achivementProgress[descriptions.GOT_THEM_ALL] > 0) {
            if (!Settings.have[descriptions.GOT_THEM_ALL]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GOT_THEM_ALL), descriptions.GOT_THEM_ALL);
            }
        }
        // Uses greater than 1, so a progress value of 2 is the first that qualifies.
        if (Settings.achivementProgress[descriptions.PATSY] > 1) {
            if (!Settings.have[descriptions.PATSY]) {
                panel.showAchievement(descriptions.getTitle(descriptions.PATSY), descriptions.PATSY);
            }
        }
        if (Settings.achivementProgress[descriptions.GRAN_PET_MASTER] > 0) {
            if (!Settings.have[descriptions.GRAN_PET_MASTER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GRAN_PET_MASTER), descriptions.GRAN_PET_MASTER);
            }
        }
    }

}
