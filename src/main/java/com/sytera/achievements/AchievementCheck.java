/*
 * Checks each frame whether values gathered in Settings have reached an achievement threshold and
 * passes each newly reached one to an on-screen panel. The constructor builds the panel, attaches
 * it to the given parent, loads the titles and clears the per-launch flags ambulance, groundHit
 * and ammoFired. update first advances the panel's animation, then runs every test in turn. Each
 * test is skipped once Settings.have marks its achievement as owned, and showAchievement sets that
 * mark, so a threshold met again later does not award twice. setPet switches off the
 * no-ground-contact award.
 */
package com.sytera.achievements;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.sounds.SoundPlayer;

public class AchievementCheck {


    /**
     * Supplies the index constants used for Settings.have and Settings.achivementProgress, and the
     * titles handed to the panel.
     */
    AchievementDescriptions descriptions;


    AchievementPanel panel;

    /**
     * When true, the no-ground-contact test is skipped.
     */
    boolean pet = false;

    public AchievementCheck(Entity mainBack) {

        panel = new AchievementPanel();
        mainBack.addChild(panel);
        descriptions = new AchievementDescriptions();
        descriptions.setUpAchievements();

        // These three track a single launch, so each new checker starts them from zero.
        Settings.ambulance = false;
        Settings.groundHit = false;
        Settings.ammoFired = 0;
    }

    public void setPet(boolean pet) {
        this.pet = pet;
    }

    /**
     * sound is passed through to the panel, which plays it only for a new award. Several
     * thresholds can be met in one frame; the panel queues each and shows them one after another.
     */
    public void update(float deltaTime, SoundPlayer sound) {

        // Animation runs before the checks, so a title queued this frame is taken up by the panel
        // on the next frame.
        panel.update(deltaTime);

        // The distance awards nest: 100000 also meets 40000 and 10000, so one frame can queue all
        // three.
        if (Settings.distance >= 10000) {
            if (!Settings.have[descriptions.STROLLER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.STROLLER), sound, descriptions.STROLLER);
            }
        }

        if (Settings.distance >= 40000) {
            if (!Settings.have[descriptions.WALKER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.WALKER), sound, descriptions.WALKER);
            }
        }

        if (Settings.distance >= 100000f) {
            if (!Settings.have[descriptions.JOURNEY]) {
                panel.showAchievement(descriptions.getTitle(descriptions.JOURNEY), sound, descriptions.JOURNEY);
            }
        }

        // The flag is cleared only while the award is not yet owned; once owned, the flag is left
        // as it is.
        if (Settings.ambulance) {
            if (!Settings.have[descriptions.AMBULANCE]) {
                Settings.ambulance = false;
                panel.showAchievement(descriptions.getTitle(descriptions.AMBULANCE), sound, descriptions.AMBULANCE);
            }
        }

        // Fires when the launch has ended (killed) without groundHit having been set during it.
        if (!pet && Settings.killed)
            if (!Settings.groundHit) {

                if (!Settings.have[descriptions.AIR]) {
                    panel.showAchievement(descriptions.getTitle(descriptions.AIR), sound, descriptions.AIR);
                }
            }

        // achivementProgress holds running totals indexed by the same constants as the awards.
        if (Settings.achivementProgress[descriptions.CENSORED] >= 10) {
            if (!Settings.have[descriptions.CENSORED]) {
                panel.showAchievement(descriptions.getTitle(descriptions.CENSORED), sound, descriptions.CENSORED);
            }
        }

        if (Settings.achivementProgress[descriptions.CHAVBUSTER] >= 50) {
            if (!Settings.have[descriptions.CHAVBUSTER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.CHAVBUSTER), sound, descriptions.CHAVBUSTER);
            }
        }

        if (Settings.achivementProgress[descriptions.BONES] >= 1000) {
            if (!Settings.have[descriptions.BONES]) {
                panel.showAchievement(descriptions.getTitle(descriptions.BONES), sound, descriptions.BONES);
            }
        }

        // ammoFired is zeroed in the constructor, so this counts shots within one launch.
        if (Settings.ammoFired >= 36) {
            if (!Settings.have[descriptions.GUNS]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GUNS), sound, descriptions.GUNS);
            }
        }

        if (Settings.achivementProgress[descriptions.BAG] >= 5) {
            if (!Settings.have[descriptions.BAG]) {
                panel.showAchievement(descriptions.getTitle(descriptions.BAG), sound, descriptions.BAG);
            }
        }

        if (Settings.achivementProgress[descriptions.BOMB] >= 50) {
            if (!Settings.have[descriptions.BOMB]) {
                panel.showAchievement(descriptions.getTitle(descriptions.BOMB), sound, descriptions.BOMB);
            }
        }

        if (Settings.worldHolderY < -15000) {
            if (!Settings.have[descriptions.GRANGARIN]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GRANGARIN), sound, descriptions.GRANGARIN);
            }
        }

        // 14400 is 4 × 3600, matching the four-hour description.
        if (Settings.timePlayed >= 14400) {
            if (!Settings.have[descriptions.ADDICTED]) {
                panel.showAchievement(descriptions.getTitle(descriptions.ADDICTED), sound, descriptions.ADDICTED);
            }
        }
        // Greater than zero: a single recorded event is enough.
        if (Settings.achivementProgress[descriptions.PROBED] > 0) {
            if (!Settings.have[descriptions.PROBED]) {
                panel.showAchievement(descriptions.getTitle(descriptions.PROBED), sound, descriptions.PROBED);
            }
        }
        if (Settings.achivementProgress[descriptions.LIVE] > 0) {
            if (!Settings.have[descriptions.LIVE]) {
                panel.showAchievement(descriptions.getTitle(descriptions.LIVE), sound, descriptions.LIVE);
            }
        }

        if (Settings.achivementProgress[descriptions.CANNONEER] >= 50) {
            if (!Settings.have[descriptions.CANNONEER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.CANNONEER), sound, descriptions.CANNONEER);
            }
        }
        if (Settings.achivementProgress[descriptions.LONG] >= 1000000) {
            if (!Settings.have[descriptions.LONG]) {
                panel.showAchievement(descriptions.getTitle(descriptions.LONG), sound, descriptions.LONG);
            }
        }

        // cashGained is compared directly rather than through achivementProgress.
        if (Settings.cashGained >= 100000) {
            if (!Settings.have[descriptions.MINT]) {
                panel.showAchievement(descriptions.getTitle(descriptions.MINT), sound, descriptions.MINT);
            }
        }

        if (Settings.achivementProgress[descriptions.ZEPPELIN] >= 30) {
            if (!Settings.have[descriptions.ZEPPELIN]) {
                panel.showAchievement(descriptions.getTitle(descriptions.ZEPPELIN), sound, descriptions.ZEPPELIN);
            }
        }
        if (Settings.achivementProgress[descriptions.GOT_THEM_ALL] > 0) {
            if (!Settings.have[descriptions.GOT_THEM_ALL]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GOT_THEM_ALL), sound, descriptions.GOT_THEM_ALL);
            }
        }
        // Strictly greater than 1, so at least two, matching the two-pet description.
        if (Settings.achivementProgress[descriptions.PATSY] > 1) {
            if (!Settings.have[descriptions.PATSY]) {
                panel.showAchievement(descriptions.getTitle(descriptions.PATSY), sound, descriptions.PATSY);
            }
        }
        if (Settings.achivementProgress[descriptions.GRAN_PET_MASTER] > 0) {
            if (!Settings.have[descriptions.GRAN_PET_MASTER]) {
                panel.showAchievement(descriptions.getTitle(descriptions.GRAN_PET_MASTER), sound, descriptions.GRAN_PET_MASTER);
            }
        }

    }
}
