/*
 * Holds the 22 achievement ids, with a display title and description for each, indexed by those
 * ids. setUpAchievements must be called once before getTitle or getDescription, since both arrays
 * are created there. AchievementCheck uses the ids to index Settings.have and
 * Settings.achivementProgress. AchievementPanel stores each unlock under its title, so the ids and
 * titles are the link between the checks, the popup and the saved preferences.
 */
package com.sytera.angrygrantoss.achievements;

public class AchievementDescriptions {

    //Achievement description lists
    String[] achievementTitles, achievementDescriptions;

    //Achievements
    public final int STROLLER = 0;
    /**
     * The ids are instance fields rather than static ones, so callers read them through an
     * AchievementDescriptions object, as AchievementCheck does.
     */
    public final int WALKER = 1;
    public final int JOURNEY = 2;
    public final int AMBULANCE = 3;
    public final int AIR = 4;
    public final int CENSORED = 5;
    public final int CHAVBUSTER = 6;
    public final int BONES = 7;
    public final int GUNS = 8;
    public final int BAG = 9;
    public final int BOMB = 10;
    public final int GRANGARIN = 11;
    public final int ADDICTED = 12;
    public final int PROBED = 13;
    public final int CANNONEER = 14;
    public final int LONG = 15;
    public final int MINT = 16;
    public final int ZEPPELIN = 17;
    public final int LIVE = 18;
    public final int PATSY = 19;
    public final int GOT_THEM_ALL = 20;
    /**
     * The highest id is 21, which is why both arrays in setUpAchievements have length 22. A new id
     * would be 22, and both lengths would have to become 23.
     */
    public final int GRAN_PET_MASTER = 21;

    public void setUpAchievements() {
        // Length 22 gives slots 0 to 21, and every slot is filled below, so no title is null after
        // this call.
        achievementTitles = new String[22];
        // Each title is also the preference key AchievementPanel writes on unlock. Renaming a
        // title means an unlock saved under the old name is read as not held under the new key.
        achievementTitles[STROLLER] = "Stroller";
        achievementTitles[WALKER] = "Walker";
        achievementTitles[JOURNEY] = "Journey Gran";
        achievementTitles[AMBULANCE] = "Ambulance Lady";
        achievementTitles[AIR] = "Air Gran";
        achievementTitles[CENSORED] = "Censored";
        achievementTitles[CHAVBUSTER] = "Chavbuster";
        achievementTitles[BONES] = "Bones Of Steel";
        achievementTitles[GUNS] = "Like My Guns?";
        achievementTitles[BAG] = "Bag Lady";
        achievementTitles[BOMB] = "Bomb Bait";
        achievementTitles[GRANGARIN] = "Grangarin";
        achievementTitles[ADDICTED] = "Addicted";
        achievementTitles[PROBED] = "Probed";
        achievementTitles[CANNONEER] = "Cannoneer";
        achievementTitles[LONG] = "Long Distance Gran";
        achievementTitles[MINT] = "Mint gran";
        achievementTitles[ZEPPELIN] = "Gran Zeppelin";
        achievementTitles[LIVE] = "They Live!";
        achievementTitles[PATSY] = "Master Patsy";
        achievementTitles[GOT_THEM_ALL] = "Got Them All!";
        achievementTitles[GRAN_PET_MASTER] = "Gran Pet Master";

        // The descriptions repeat the thresholds coded in AchievementCheck.update, such as 10
        // adverts for CENSORED. Changing a threshold there does not change this text, so the two
        // must be edited together.
        achievementDescriptions = new String[22];
        achievementDescriptions[STROLLER] = "Reach 10,000m in a single launch";
        achievementDescriptions[WALKER] = "Reach 40,000m in a single launch";
        achievementDescriptions[JOURNEY] = "Reach 100,000m in a single launch";
        achievementDescriptions[AMBULANCE] = "Get hit by an ambulance";
        achievementDescriptions[AIR] = "Don't touch the ground in a single launch";
        achievementDescriptions[CENSORED] = "Break through 10 adverts in total";
        achievementDescriptions[CHAVBUSTER] = "Squash 50 chavs";
        achievementDescriptions[BONES] = "Bounce 1000 times off the ground in total";
        achievementDescriptions[GUNS] = "Use guns 36 times in a single launch";
        achievementDescriptions[BAG] = "Dive into a trash bin 5 times in total";
        achievementDescriptions[BOMB] = "Hit 50 bombs in total";
        achievementDescriptions[GRANGARIN] = "Reach outer space";
        achievementDescriptions[ADDICTED] = "Play for 4 hours";
        achievementDescriptions[PROBED] = "Hit a UFO";
        achievementDescriptions[CANNONEER] = "Get 50 perfect launches";
        achievementDescriptions[LONG] = "Travel a total of 1,000,000m";
        achievementDescriptions[MINT] = "Make $100,000 in a single launch";
        achievementDescriptions[ZEPPELIN] = "Bounce off 30 blimps";
        achievementDescriptions[LIVE] = "Survive a UFO encounter";
        achievementDescriptions[PATSY] = "Get two pets to level 5";
        achievementDescriptions[GOT_THEM_ALL] = "Unlock all pets";
        achievementDescriptions[GRAN_PET_MASTER] = "Get all pets to level 5. Unlocks special pet!";
    }

    public String getTitle(int pos){
        // There is no bounds check, so a pos outside 0 to 21 throws
        // ArrayIndexOutOfBoundsException.
        return achievementTitles[pos];
    }
    public String getDescription(int pos){
        // Uses the same indexing and bounds as getTitle.
        return achievementDescriptions[pos];
    }
}
