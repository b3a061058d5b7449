/*
 * Gives each achievement a fixed index from 0 to 21 and keeps its title and description at that
 * index in two arrays. The constructor sets the index constants. setUpAchievements must then fill
 * the arrays before getTitle or getDescription is called, because until then both arrays are null.
 * Other classes use the same indices to address Settings.have and Settings.achivementProgress.
 */
package com.sytera.achievements;

public class AchievementDescriptions {

    /**
     * Index constants are instance finals set in the constructor, so callers read them through an
     * instance.
     */
    public final int STROLLER;
    public final int WALKER;
    public final int JOURNEY;
    public final int AMBULANCE;
    public final int AIR;
    public final int CENSORED;
    public final int CHAVBUSTER;
    public final int BONES;
    public final int GUNS;
    public final int BAG;
    public final int BOMB;
    public final int GRANGARIN;
    public final int ADDICTED;
    public final int PROBED;
    public final int CANNONEER;
    public final int LONG;
    public final int MINT;
    public final int ZEPPELIN;
    public final int LIVE;
    public final int PATSY;
    public final int GOT_THEM_ALL;
    public final int GRAN_PET_MASTER;
    /**
     * Entry i belongs to the constant whose value is i, in both arrays; reordering either array
     * changes which text each constant gets.
     */
    String achievementDescriptions[];
    String achievementTitles[];

    public AchievementDescriptions() {
        STROLLER = 0;
        WALKER = 1;
        JOURNEY = 2;
        AMBULANCE = 3;
        AIR = 4;
        CENSORED = 5;
        CHAVBUSTER = 6;
        BONES = 7;
        GUNS = 8;
        BAG = 9;
        BOMB = 10;
        GRANGARIN = 11;
        ADDICTED = 12;
        PROBED = 13;
        CANNONEER = 14;
        LONG = 15;
        MINT = 16;
        ZEPPELIN = 17;
        LIVE = 18;
        PATSY = 19;
        GOT_THEM_ALL = 20;
        GRAN_PET_MASTER = 21;
    }

    /**
     * Both arrays hold 22 entries, one for each constant.
     */
    public void setUpAchievements() {

        achievementTitles = new String[]{"Stroller",
                "Walker",
                "Journey Gran",
                "Ambulance Lady",
                "Air Gran",
                "Censored",
                "Chavbuster",
                "Bones Of Steel",
                "Like My Guns?",
                "Bag Lady",
                "Bomb Bait",
                "Grangarin",
                "Addicted",
                "Probed",
                "Cannoneer",
                "Long Distance Gran",
                "Mint gran",
                "Gran Zeppelin",
                "They Live!",
                "Master Patsy",
                "Got Them All!",
                "Gran Pet Master"};

        achievementDescriptions = new String[]{"Reach 10,000m in a single launch",
                "Reach 40,000m in a single launch",
                "Reach 100,000m in a single launch",
                "Get hit by an ambulance",
                "Don't touch the ground in a single launch",
                "Break through 10 adverts in total",
                "Squash 50 chavs",
                "Bounce 1000 times off the ground in total",
                "Use guns 36 times in a single launch",
                "Dive into a trash bin 5 times in total",
                "Hit 50 bombs in total",
                "Reach outer space",
                "Play for 4 hours",
                "Hit a UFO",
                "Get 50 perfect launches",
                "Travel a total of 1,000,000m",
                "Make $100,000 in a single launch",
                "Bounce off 30 blimps",
                "Survive a UFO encounter",
                "Get two pets to level 5",
                "Unlock all pets",
                "Get all pets to level 5. Unlocks special pet!"
        };

    }

    /**
     * Throws NullPointerException before setUpAchievements and ArrayIndexOutOfBoundsException for
     * pos outside 0 to 21.
     */
    public String getTitle(int pos) {
        return achievementTitles[pos];
    }

    public String getDescription(int pos) {
        return achievementDescriptions[pos];
    }

}
