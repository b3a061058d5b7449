/*
 * Holds the game's shared state as public static fields, mostly non-final, that any class can read
 * and change directly: option flags, counters, shop ownership and level arrays indexed by item,
 * fixed stat tables and string constants. Only load and save touch storage here, reading and
 * writing four option flags in the "BMXGame" libGDX preferences. Every other field starts from its
 * initializer each time the class is loaded.
 */
package com.sytera.angrygranturtle;

import com.sytera.agt.libgdxparts.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {

	public static int xpGained;

	public static boolean killed = false;
	public static boolean springs = true;
	public static boolean pillow = true;
	public static boolean jetpack = true;

	public static int chilliAmount = 1;

	public static Game game;

	public static float timePlayed;

	public static boolean music = true, sounds = true;

	public static String country;

	public static float ang;

	public static float worldHolderY;

	public static boolean soundEnabled = true;

	public static boolean showControls = true;

	public static boolean screamOnBail = true;

	public static boolean bacisControls = true;

	public static int power = 35;

	public static int cannonType = 0;
	public static int gunType = 0;
	public static int gliderType = 0;
	public static int ammoAmount = 3;
	public static float jetpackPower = 10;
	public static float chilliPower = 100;
	public static float screenPress = 1;
	public static int customHead = -1;
	public static int completeCount = 0;

	public static boolean options = false;

	public static boolean levelComplete = false;

	public static float distance = 0;

	public static boolean adverts = false;
	public static String ADS = "save_adverts";

	public static String PREFS_NAME = "angrygranturtleprefs";

	public static String adString = "levelComplete1";

	public static boolean showingTutorial = false;
	
	
	public static final String SAVE_SPONSOR_PAY = "SaveSponsorPay";
	public static final String GIVEN_SPONSOR_PAY = "GivenSponsorPay";
	public static final String GIVEN_TAPJOY = "GivenTapjoy";
	public static final String SAVE_TAPJOY = "SaveTapjoy";
	
	public static int spinNumber = 1;
	public static int spinsDone = 0;
	public static int offerPlays = 0;
	public static long timeSinceOffer = 0;
	
	public static int itemCash = 0;
	
	
	
	public static boolean sendIt = false;

	public static String SAVE_AD_SHOWN = "saveAdShown", SAVE_AD_TIME = "saveAdTime", SAVE_SHARE_TIME = "saveSahareTime", SAVE_SOUND = "saveSounds",
			SAVE_MUSIC = "saveMusic", SAVE_ACHIEVEMENT = "saveAchievement";
	public static float xSpeed = 0, ySpeed = 0;
	public static final int runsTillInterstitial = 3;

	public static int track;
	public static int getJarFrom;

	/**
	 * Reads the same four keys that save writes. Each getBoolean falls back to true when its key
	 * is absent, so a run with nothing stored leaves every flag on. The key strings must match
	 * save's exactly, spaces included, or a saved value is never found.
	 */
	public static void load() {
		Preferences prefs = Gdx.app.getPreferences("BMXGame");
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		soundEnabled = true;
		showControls = prefs.getBoolean("show controls", true);
		screamOnBail = prefs.getBoolean("scream on bail", true);
		bacisControls = prefs.getBoolean("basic controls", true);
	}

	/**
	 * Writes the four option flags as they stand at the moment of the call, under the keys load
	 * reads.
	 */
	public static void save() {
		Preferences prefs = Gdx.app.getPreferences("BMXGame");

		prefs.putBoolean("soundEnabled", soundEnabled);
		prefs.putBoolean("show controls", showControls);
		prefs.putBoolean("scream on bail", screamOnBail);
		prefs.putBoolean("basic controls", bacisControls);
		// libGDX put calls only stage values and flush writes them to storage, so without it the
		// new flags can be lost when the app exits.
		prefs.flush();

	}

	public static String facebookName = "granny";

	public static boolean fired = false;

	public static boolean clickedElsewhere = false;

	public static boolean tutorialCompleted = false;

	public static boolean jetpackTutorialCompleted = false;

	public static float distanceMod = 1;

	public static boolean chilliTime = false;
	
	public static int launchNumber = 0;
	
	public static boolean petFromShop = false;

	public static int spawnChoice = 0;
	
	
	public static int popCount = 0;
	
	public static boolean firstOpen = true;
	
	public static int missCount = 0;
	
	public static final String SAVE_POP_COUNT = "SAVE_POP_COUNT";
	public static final String SAVE_MISS_COUNT = "SAVE_MISS_COUNT";
	public static final String SAVE_RANDOM_PET_AMOUNT = "SAVE_RANDOM_PET_AMOUNT";
	public static final String SAVE_TIME_SINCE_SPUN = "SAVE_TIME_SINCE_SPUN";
	public static final String PET_AMOUNT = "pet_amount";
	public static final String PREV_COST = "prev_cost";
	
	public static final String SAVE_SPINS_DONE = "SAVE_SPINS_DONE";
	public static final String SAVE_OFFER_PLAYS = "SAVE_OFFER_PLAYS";
	public static final String SAVE_TIME_SINCE_OFFER = "SAVE_TIME_SINCE_OFFER";
	
	public static int randomPetAmount = 0;
	
	public static long timeSinceSpun = 0;
	
	public static boolean wheelFromGame = false;
	public static int prevOption = -1;
	
	public static long resetTime = 0;
	
	public static final String SAVE_PREV_OPTION = "SAVE_PREV_OPTION";
	public static final String SAVE_SPIN_NUMBER = "SAVE_SPIN_NUMBER";
	
	
	public static int showAd = 0;
	
	
	public static final String TUTORIAL_COMPLETED = "TUTORIAL_COMPLETED_YO";
	public static final String JETPACK_TUTORIAL_COMPLETED = "JETPACK_TUTORIAL_COMPLETED_YO";
	
	
	public static final String SAVE_LAUNCH_NUMBE = "save_launch_number";
	
	
	public static int petAmount = 0;
	
	
	/**
	 * Holds 22 slots, each starting at -1, the same count as petsOwned, petsLevels and
	 * petExperience, so an index from 0 to 21 fits all four.
	 */
	public static int[] petFirstUseOrder = new int[]{-1,-1,-1,-1, -1,-1,-1,-1, -1,-1,-1,-1, -1,-1,-1,-1, -1,-1,-1,-1, -1,-1};
	public static int petOrderNumber = 0;
	
	
	public static final String SAVE_PET_ORDER = "SAVE_PET_ORDER";
	
	
	
	public static int adToShow = 0;
	public static int inAppOpens = 0;

	public static int bestCash = 0;

	public static boolean leftArrow = false, rightArrow = false;

	public static boolean showingBig = false;

	/**
	 * Item ids run from 0 to 13 with no gaps. Gem packs take 0 to 6 and gold packs take 7 to 13 in
	 * the same tier order, so a gold id is its gem id plus 7: GEMS25K is 2 and GOLD25K is 9.
	 */
	public static final int GEMS1000 = 0, GEMS10K = 1, GEMS25K = 2, GEMS50K = 3, GEMS75K = 4, GEMS100K = 5, GEMS_POPULAR = 6;
	public static final int GOLD1000 = 7, GOLD10K = 8, GOLD25K = 9, GOLD50K = 10, GOLD75K = 11, GOLD100K = 12, GOLD_POPULAR = 13;

	public static final String SAVE_GEMS_1000 = "saveGems1000", SAVE_GEMS_10K = "saveGems10k", SAVE_GEMS_25K = "saveGems25k", SAVE_GEMS_50K = "saveGems50k",
			SAVE_GEMS_75K = "saveGems75k", SAVE_GEMS_100K = "saveGems100k", SAVE_GEMS_POPULAR = "saveGemsPopular";
	public static final String SAVE_GOLD_1000 = "saveGold1000", SAVE_GOLD_10K = "saveGold10k", SAVE_GOLD_25K = "saveGold25k", SAVE_GOLD_50K = "saveGold50k",
			SAVE_GOLD_75K = "saveGold75k", SAVE_GOLD_100K = "saveGold100k", SAVE_GOLD_POPULAR = "saveGoldPopular";
	public static int previousCost = 2500;

	/**
	 * Five rows of seven values where each entry equals row plus column plus one, so each row is
	 * the one above shifted up by one; row 2, column 3 holds 2 + 3 + 1 = 6. The seven columns
	 * match in count the gem ids 0 to 6.
	 */
	public static int[][] countryPrices = new int[][] { { 1, 2, 3, 4, 5, 6, 7 }, { 2, 3, 4, 5, 6, 7, 8 }, { 3, 4, 5, 6, 7, 8, 9 },
			{ 4, 5, 6, 7, 8, 9, 10 }, { 5, 6, 7, 8, 9, 10, 11 } };

	public static final String SAVE_ACHIE = "saveAchie";
	public static final String SAVE_ACHIEVEMENTS = "saveAchievments";
	public static final String SAVE_BIG_MONEY = "SAVE_BIG_MONEY";
	public static final String SAVE_FACEBOOK_CLICKED = "SAVE_FACEBOOK_CLICKED";
	public static final String SAVE_FACEBOOK_COUNT = "SAVE_FACEBOOK_COUNT";
	public static final String SAVE_FIRST_OPEN = "SAVE_FIRST_OPEN";
	public static final String SAVE_TIME_SINCE_CLICKED = "SAVE_TIME_SINCE_CLICKED";
	public static final String SAVE_TWITTER_CLICKED = "SAVE_TWITTER_CLICKED";

	/**
	 * Both 22-entry arrays start as Java defaults, all false and all zero.
	 */
	public static boolean have[] = new boolean[22];
	public static int[] achivementProgress = new int[22];

	public static boolean woody = false;

	public static boolean ambulance = false;

	public static boolean groundHit = false;

	public static int ammoFired = 0;

	public static boolean givenBigMoney = false;

	public static boolean firstSend = false;

	public static boolean facebookClicked = false;

	public static int facebookSentCount = 0;

	public static long timeSinceClicked = 0;

	public static boolean twitterClicked = false;

	public static int facebookScore = 0;

	/**
	 * Each per-pet array has 22 entries, and Java defaults leave every pet unowned at level 0 with
	 * 0 experience until values are written in.
	 */
	public static boolean[] petsOwned = new boolean[22];
	public static int[] petsLevels = new int[22];
	public static int[] petExperience = new int[22];
	public static String SAVE_PETS_OWNED = "savePetsOwned", SAVE_PETS_LEVELS = "savePetsLevels", SAVE_EQUIPPED_PET = "saveEquippedPet",
			SAVE_PETS_EXPERIENCE = "savePetsExperience";

	/**
	 * Starts at -1, which is not a valid index into the 22-entry pet arrays, so callers must check
	 * for it before indexing with it.
	 */
	public static int equippedPet = -1;

	public static String petOverride = "starPart";

	public static boolean signedIn = false;

	public static int opponentScore = 0;

	public static int presentsHit = 0, advertsHit = 0, chavsHit = 0;

	public static int bestDistance = 0;

	public static String SAVE_BEST_DISTANCE = "saveBestDistance";

	public static boolean moveMesh = false;

	public static boolean inAppCrystals = false;

	public static boolean faded = false;

	public static float distanceMultiplier = 1;

	public static boolean tutorial = false;

	public static boolean tutorialScreen = false;

	public static int perfectAmount = 0;

	public static int cashGained = 0;

	public static int cash = 0, crystals = 0;

	/**
	 * Every level starts at 0. gunLevels, gliderLevels and specialsLevels match the lengths of
	 * gunsOwned, glidersOwned and specialsOwned, which are 11, 7 and 7.
	 */
	public static int[] specialsLevels = new int[7];
	public static int[] gunLevels = new int[11];
	public static int[] gliderLevels = new int[7];
	public static int[] cannonLevels = new int[10];

	/**
	 * Only index 0 starts true, in cannonsOwned and gunsOwned, so until these change only the
	 * first cannon and the first gun are owned, with no glider or special.
	 */
	public static boolean[] cannonsOwned = new boolean[] { true, false, false, false, false, false, false, false, false, false, false };
	public static boolean[] glidersOwned = new boolean[] { false, false, false, false, false, false, false };
	public static boolean[] gunsOwned = new boolean[] { true, false, false, false, false, false, false, false, false, false, false };
	public static boolean[] specialsOwned = new boolean[] { false, false, false, false, false, false, false };

	/**
	 * Holds one entry per gun, 11 in all like gunsOwned and gunLevels. The first value, 3, equals
	 * the starting ammoAmount.
	 */
	public static int[] ammo = new int[] { 3, 4, 7, 6, 8, 15, 12, 20, 30, 8, 10 };
	/**
	 * Eleven rows of two numbers, one row per gun index, read as gunPower[gun][0] or [1]. The
	 * second number is nonzero only in rows 3, 6 and 9, which hold 4, 6 and 10.
	 */
	public static int[][] gunPower = new int[][] { { 2, 0 }, { 4, 0 }, { 6, 0 }, { 10, 4 }, { 15, 0 }, { 10, 0 }, { 21, 6 }, { 15, 0 }, { 15, 0 }, { 150, 10 }, { 300, 0 } };

	/**
	 * Seven values rising strictly from 6 to 140, one per glider index 0 to 6, like glidersOwned
	 * and gliderLevels.
	 */
	public static int[] gliderPower = new int[] { 6, 10, 20, 35, 55, 80, 140 };

	public static String SAVE_GUN_LEVEL = "saveGunLevel", SAVE_CANNON_LEVEL = "saveCannonLevel", SAVE_GLIDER_LEVEL = "saveGliderLevel",
			SAVE_SPECIAL_LEVEL = "saveSpecialLevel", SAVE_GUN_OWNED = "saveGunOwned", SAVE_CANNON_OWNED = "saveCannonOwned",
			SAVE_GLIDER_OWNED = "saveGliderOwned", SAVE_SPECIAL_OWNED = "saveSpecialOwned", SAVE_GLIDER_TYPE = "saveGliderType",
			SAVE_GUN_TYPE = "saveGunType", SAVE_CANNON_TYPE = "saveCannonType", SAVE_TIMES_OPENED = "saveTimesOpened";

	public static int timesOpened = 0;

	public static String SAVE_CASH = "saveCash", SAVE_CRYSTALS = "saveCrystals";
}
