/*
 * Holds the game's shared state as static fields of one never-instantiated class, so every value
 * is global and lasts as long as the process; any code can read or change it directly. It also
 * holds the string names of saved values and a fixed list of in-app purchase entries. Only load
 * and save touch storage here: they read and write four boolean control options in a preferences
 * store named "BMXGame". The SAVE_ keys are only names, and nothing in this class reads or writes
 * them. The purchase list, its index constants and its SKU strings rely on matching positions.
 */
package com.sytera.angrygrantoss;

import com.sytera.billing.IAP;
import com.sytera.core.AVGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings
{

   /**
    * Shared game object for the whole program; it stays null until some code assigns it, and
    * nothing in this class does.
    */
   public static AVGame game;
   /**
    * The only final field among the run-state values here, fixed at 3.
    */
   public final static int runsTillInterstitial = 3;
   static public boolean shownInter = false;
   /**
    * Ad placement names held as mutable statics, so any code can replace them at run time.
    */
   public static String GemVideoAdKey = "rewardedVideoZone";
   public static String CoinVideoAdKey = "coinsReward";
   public static String SpinVideoAdKey = "spinsReward";
   public static float ang;
   public static String country;
   public static int completeCount = 0;
   public static float timePlayed;
   public static String adString = "levelComplete1";
   public static String bigAdString = "TitleScreen";
   public static int spinNumber = 1;
   public static int spinsDone = 0;
   public static int offerPlays = 0;
   public static long timeSinceOffer = 0;
   public static int itemCash = 0;
   public static boolean woody = false;
   public static int previousCost = 2500;
   public static int petAmount = 0;
   public static boolean chilliTime = false;
   public static int spawnChoice = 0;
   public static long resetTime = 0;
   public static int showAd = 0;
   public static int bestCash = 0;
   public static boolean leftArrow = false;
   public static boolean rightArrow = false;
   public static boolean showingBig = false;
   /**
    * Five rows of seven values, where the entry at row r and column c equals r + c + 1. For
    * example, row 2, column 3 holds 3 + 3 = 6.
    */
   public static int[][] countryPrices = {{1, 2, 3, 4, 5, 6, 7},
         {2, 3, 4, 5, 6, 7, 8}, {3, 4, 5, 6, 7, 8, 9},
         {4, 5, 6, 7, 8, 9, 10}, {5, 6, 7, 8, 9, 10, 11}};
   /**
    * Both arrays have 22 slots. The booleans start false and the counters start at 0 until code
    * sets them.
    */
   public static boolean[] have = new boolean[22];
   public static int[] achivementProgress = new int[22];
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
    * Three parallel arrays of 22 slots each. The same index refers to the same pet in ownership,
    * level and experience.
    */
   public static boolean[] petsOwned = new boolean[22];
   public static int[] petsLevels = new int[22];
   public static int[] petExperience = new int[22];
   public static String SAVE_PETS_OWNED = "savePetsOwned";
   public static String SAVE_PETS_LEVELS = "savePetsLevels";
   public static String SAVE_EQUIPPED_PET = "saveEquippedPet";
   public static String SAVE_PETS_EXPERIENCE = "savePetsExperience";
   /**
    * Starts at -1, which lies outside 0..21. Code must test for it before using it as an index
    * into the pet arrays.
    */
   public static int equippedPet = -1;
   public static String petOverride = "starPart";
   public static boolean signedIn = false;
   public static int opponentScore = 0;
   public static int presentsHit = 0;
   public static int advertsHit = 0;
   public static int chavsHit = 0;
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
   public static int cash = 0;
   public static int crystals = 0;
   /**
    * Each item family has a level array and an owned array, one slot per item index. Levels start
    * at 0.
    */
   public static int[] specialsLevels = {0, 0, 0, 0, 0, 0, 0};
   public static int[] gunLevels = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   public static int[] gliderLevels = {0, 0, 0, 0, 0, 0, 0};
   public static int[] cannonLevels = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   /**
    * Cannon 0 and gun 0 start owned. No glider or special starts owned.
    */
   public static boolean[] cannonsOwned = {true, false, false, false, false,
         false, false, false, false, false, false};
   public static boolean[] glidersOwned = {false, false, false, false, false,
         false, false};
   public static boolean[] gunsOwned = {true, false, false, false, false,
         false, false, false, false, false, false};
   public static boolean[] specialsOwned = {false, false, false, false, false,
         false, false};

   /**
    * One ammo count per gun index; the 11 entries match the 11 gun slots. Entry 0 is 3, the same
    * as the starting ammoAmount used with the starting gunType 0.
    */
   public static int[] ammo =
         {3, 4, 7, 6, 8, 15, 12, 20, 30, 8, 10};

   /**
    * Two values per gun index. The second value is nonzero only at indices 3, 6 and 9, for example
    * {150, 10} at index 9.
    */
   public static int[][] gunPower =
         {{2, 0}, {4, 0}, {6, 0}, {10, 4}, {15, 0}, {10, 0}, {21, 6}, {15, 0},
               {15, 0}, {150, 10}, {300, 0}};
   /**
    * One value per glider index. The values rise strictly, from 6 at index 0 to 140 at index 6.
    */
   public static int[] gliderPower =
         {6, 10, 20, 35, 55, 80, 140};
   public static String SAVE_GUN_LEVEL = "saveGunLevel";
   public static String SAVE_CANNON_LEVEL = "saveCannonLevel";
   public static String SAVE_GLIDER_LEVEL = "saveGliderLevel";
   public static String SAVE_SPECIAL_LEVEL = "saveSpecialLevel";
   public static String SAVE_GUN_OWNED = "saveGunOwned";
   public static String SAVE_CANNON_OWNED = "saveCannonOwned";
   public static String SAVE_GLIDER_OWNED = "saveGliderOwned";
   public static String SAVE_SPECIAL_OWNED = "saveSpecialOwned";
   public static String SAVE_GLIDER_TYPE = "saveGliderType";
   public static String SAVE_GUN_TYPE = "saveGunType";
   public static String SAVE_CANNON_TYPE = "saveCannonType";
   public static String SAVE_TIMES_OPENED = "saveTimesOpened";
   public static int timesOpened = 0;
   public static boolean killed = false;
   public static boolean springs = true;
   public static boolean pillow = true;
   public static boolean jetpack = true;
   public static int chilliAmount = 1;
   public static boolean music = true;
   public static boolean sounds = true;

   public static boolean soundEnabled = true;
   public static boolean showControls = true;
   public static boolean screamOnBail = true;
   public static boolean bacisControls = true;

   /**
    * All three type indices start at 0, the first slot of their arrays, which for cannons and guns
    * is the slot owned from the start.
    */
   public static int power = 35;
   public static int cannonType = 0;
   public static int gunType = 0;
   public static int gliderType = 0;
   public static int ammoAmount = 3;

   public static float jetpackPower = 10;
   public static float chilliPower = 100;
   public static float screenPress = 1;
   /**
    * Starts at -1. Code must check for that value before using it as an index.
    */
   public static int customHead = -1;
   public static boolean options = false;
   public static boolean levelComplete = false;
   public static float distance = 0;
   public static boolean adverts = false;
   public static String ADS = "save_adverts";
   /**
    * This name differs from the "BMXGame" store that load and save open, so values kept under it
    * are separate from those four options.
    */
   public static String PREFS_NAME = "angrygranturtleprefs";
   public static boolean showingTutorial = false;
   public static boolean sendIt = false;
   public static String SAVE_AD_SHOWN = "saveAdShown";
   public static String SAVE_AD_TIME = "saveAdTime";
   /**
    * The literal string, not the constant's name, is the stored key. Changing it leaves any data
    * saved earlier under the old string.
    */
   public static String SAVE_SHARE_TIME = "saveSahareTime";
   public static String SAVE_SOUND = "saveSounds";
   public static String SAVE_MUSIC = "saveMusic";
   public static String SAVE_ACHIEVEMENT = "saveAchievement";
   public static float xSpeed = 0;
   public static float ySpeed = 0;
   public static float worldHolderY;
   public static String facebookName = "granny";
   public static boolean fired = false;
   public static boolean clickedElsewhere = false;

   public static boolean tutorialCompleted = false;
   public static boolean jetpackTutorialCompleted = false;
   public static float distanceMod = 1;
   public static int launchNumber = 0;

   public static boolean petFromShop = false;

   public static int popCount = 0;
   public static boolean firstOpen = true;
   public static int missCount = 0;
   public static int xpGained;
   public static int randomPetAmount = 0;
   public static long timeSinceSpun = 0;
   public static boolean wheelFromGame = false;
   public static int prevOption = -1;
   /**
    * One slot per pet, matching the 22-slot pet arrays, and all slots start at -1. petOrderNumber
    * below starts at 0.
    */
   public static int[] petFirstUseOrder =
         {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
               -1, -1, -1, -1, -1};

   public static int petOrderNumber = 0;
   public static int adToShow = 0;
   public static int inAppOpens = 0;

   public static int track = 1;
   public static int getJarFrom = 0;

   /**
    * Reads the four control options from storage. Each uses true when its key has never been
    * written, for example on first launch.
    */
   public static void load()
   {
      // The store name and the four key strings, spaces included, must match save exactly, or
      // saved values are not found.
      Preferences bmx = Gdx.app.getPreferences("BMXGame");

      soundEnabled = bmx.getBoolean("soundEnabled", true);
      // Overwrites the value just read. Whatever was stored, soundEnabled is true once load
      // returns.
      soundEnabled = true;

      showControls = bmx.getBoolean("show controls", true);
      screamOnBail = bmx.getBoolean("scream on bail", true);
      bacisControls = bmx.getBoolean("basic controls", true);

   }

   /**
    * Writes the four control options under the same keys that load reads. It does not touch the
    * many other fields or SAVE_ keys.
    */
   public static void save()
   {
      Preferences bmx = Gdx.app.getPreferences("BMXGame");

      bmx.putBoolean("soundEnabled", soundEnabled);
      bmx.putBoolean("show controls", showControls);
      bmx.putBoolean("scream on bail", screamOnBail);
      bmx.putBoolean("basic controls", bacisControls);

      // The put calls only stage the values in the libGDX Preferences object; flush writes them to
      // storage. Without it, they can be lost when the app ends.
      bmx.flush();
   }

   /**
    * Fourteen entries in a fixed order: seven gem entries at indices 0-6, then seven gold entries
    * at 7-13, matching the index constants below. Every entry passes the same price string and the
    * final argument 1. Only entries 4 and 11 pass true; their ids end in "resourcepack".
    */
   public static final IAP[] IN_APPS =
         {
               new IAP("angrygrantossgemspack1", "angrygrantossgemspack1",
                     "Pocket Of Pennies", "$1.99", false, 1),
               new IAP("angrygrantossgemspack2", "angrygrantossgemspack2",
                     "Box Of Banknotes", "$1.99", false, 1),
               new IAP("angrygrantossgemspack3", "angrygrantossgemspack3",
                     "Purse Of Pounds", "$1.99", false, 1),
               new IAP("angrygrantossgemspack4", "angrygrantossgemspack4",
                     "Briefcase Of Bills", "$1.99", false, 1),
               new IAP("angrygrantossgemsresourcepack",
                     "angrygrantossgemsresourcepack", "Safe Of Savings",
                     "$1.99", true, 1),
               new IAP("angrygrantossgemspack6", "angrygrantossgemspack6",
                     "Trunk Of Treasure", "$1.99", false, 1),
               new IAP("angrygrantossgemspack7", "angrygrantossgemspack7",
                     "Trunk Of Treasure", "$1.99", false, 1),
               new IAP("angrygrantossgold1", "angrygrantossgold1",
                     "Pocket Of Pennies", "$1.99", false, 1),
               new IAP("angrygrantossgold2", "angrygrantossgold2",
                     "Box Of Banknotes", "$1.99", false, 1),
               new IAP("angrygrantossgold3.1", "angrygrantossgold3.1",
                     "Purse Of Pounds", "$1.99", false, 1),
               new IAP("angrygrantossgold4", "angrygrantossgold4",
                     "Briefcase Of Bills", "$1.99", false, 1),
               new IAP("angrygrantossgoldresourcepack",
                     "angrygrantossgoldresourcepack", "Safe Of Savings",
                     "$1.99", true, 1),
               new IAP("angrygrantossgold6", "angrygrantossgold6",
                     "Trunk Of Treasure", "$1.99", false, 1),
               new IAP("angrygrantossgold7", "angrygrantossgold7",
                     "Trunk Of Treasure", "$1.99", false, 1)};

   /**
    * Each SKU repeats the first argument of the entry at the matching position. The strings are
    * not derived from one another, so an id change must be made in both places.
    */
   public static final String GEM1_SKU = "angrygrantossgemspack1";
   public static final String GEM2_SKU = "angrygrantossgemspack2";
   public static final String GEM3_SKU = "angrygrantossgemspack3";
   public static final String GEM4_SKU = "angrygrantossgemspack4";
   public static final String GEM_POPULAR_SKU = "angrygrantossgemsresourcepack";
   public static final String GEM6_SKU = "angrygrantossgemspack6";
   public static final String GEM7_SKU = "angrygrantossgemspack7";
   public static final String GOLD1_SKU = "angrygrantossgold1";
   public static final String GOLD2_SKU = "angrygrantossgold2";
   public static final String GOLD3_SKU = "angrygrantossgold3.1";
   public static final String GOLD4_SKU = "angrygrantossgold4";
   public static final String GOLD_POPULAR_SKU = "angrygrantossgoldresourcepack";
   public static final String GOLD6_SKU = "angrygrantossgold6";
   public static final String GOLD7_SKU = "angrygrantossgold7";

   /**
    * Positions into IN_APPS, not amounts. For example, IN_APPS[GOLD25K] is IN_APPS[9], whose id
    * equals GOLD3_SKU, "angrygrantossgold3.1". Inserting an entry shifts every later index.
    */
   public static final int GEMS1000 = 0;
   public static final int GEMS10K = 1;
   public static final int GEMS25K = 2;
   public static final int GEMS50K = 3;
   public static final int GEMS_POPULAR = 4;
   public static final int GEMS75K = 5;
   public static final int GEMS100K = 6;
   public static final int GOLD1000 = 7;
   public static final int GOLD10K = 8;
   public static final int GOLD25K = 9;
   public static final int GOLD50K = 10;
   public static final int GOLD_POPULAR = 11;
   public static final int GOLD75K = 12;
   public static final int GOLD100K = 13;

   // SAVES
   public static final String SAVE_GEMS_1000 = "saveGems1000";
   /**
    * One save key per purchase index, in the same order as the index constants above.
    */
   public static final String SAVE_GEMS_10K = "saveGems10k";
   public static final String SAVE_GEMS_25K = "saveGems25k";
   public static final String SAVE_GEMS_50K = "saveGems50k";
   public static final String SAVE_GEMS_POPULAR = "saveGemsPopular";
   public static final String SAVE_GEMS_75K = "saveGems75k";
   public static final String SAVE_GEMS_100K = "saveGems100k";
   public static final String SAVE_GOLD_1000 = "saveGold1000";
   public static final String SAVE_GOLD_10K = "saveGold10k";
   public static final String SAVE_GOLD_25K = "saveGold25k";
   public static final String SAVE_GOLD_50K = "saveGold50k";
   public static final String SAVE_GOLD_POPULAR = "saveGoldPopular";
   public static final String SAVE_GOLD_75K = "saveGold75k";
   public static final String SAVE_GOLD_100K = "saveGold100k";
   public static final String SAVE_CRYSTALS = "saveCrystals";
   public static final String SAVE_CASH = "saveCash";
   public static final String SAVE_ACHIE = "saveAchie";
   /**
    * The stored key is the literal value, so its spelling must stay as it is for earlier saved
    * data to load.
    */
   public static final String SAVE_ACHIEVEMENTS = "saveAchievments";
   public static final String PET_AMOUNT = "pet_amount";
   public static final String PREV_COST = "prev_cost";
   public static final String SAVE_SPONSOR_PAY = "SaveSponsorPay";
   public static final String GIVEN_SPONSOR_PAY = "GivenSponsorPay";
   /**
    * The key strings differ from the constant names. Code must use the constant, because the
    * string is what storage actually holds.
    */
   public static final String JETPACK_TUTORIAL_COMPLETED =
         "JETPACK_TUTORIAL_COMPLETED_YO";
   public static final String TUTORIAL_COMPLETED = "TUTORIAL_COMPLETED_YO";
   /**
    * Saved launch counts sit under the lower-case string value, whatever the constant is called.
    */
   public static final String SAVE_LAUNCH_NUMBE = "save_launch_number";
   public static final String SAVE_POP_COUNT = "SAVE_POP_COUNT";
   public static final String SAVE_FIRST_OPEN = "SAVE_FIRST_OPEN";
   public static final String SAVE_MISS_COUNT = "SAVE_MISS_COUNT";
   public static final String SAVE_TIME_SINCE_SPUN = "SAVE_TIME_SINCE_SPUN";
   public static final String SAVE_SPIN_NUMBER = "SAVE_SPIN_NUMBER";
   public static final String SAVE_RANDOM_PET_AMOUNT =
         "SAVE_RANDOM_PET_AMOUNT";
   public static final String SAVE_PET_ORDER = "SAVE_PET_ORDER";
   public static final String SAVE_PREV_OPTION = "SAVE_PREV_OPTION";
   public static final String SAVE_SPINS_DONE = "SAVE_SPINS_DONE";
   public static final String SAVE_OFFER_PLAYS = "SAVE_OFFER_PLAYS";
   /**
    * These key pairs come in save/given pairs with distinct strings, so each of the two flags can
    * be stored separately.
    */
   public static final String SAVE_TAPJOY = "SaveTapjoy";
   public static final String GIVEN_TAPJOY = "GivenTapjoy";
   public static final String SAVE_BIG_MONEY = "SAVE_BIG_MONEY";
   public static final String SAVE_FACEBOOK_COUNT = "SAVE_FACEBOOK_COUNT";
   public static final String SAVE_FACEBOOK_CLICKED =
         "SAVE_FACEBOOK_CLICKED";
   public static final String SAVE_TWITTER_CLICKED = "SAVE_TWITTER_CLICKED";
   public static final String SAVE_TIME_SINCE_CLICKED =
         "SAVE_TIME_SINCE_CLICKED";
   /**
    * Name of the stored key for the timeSinceOffer field; it is the last key defined here.
    */
   public static final String SAVE_TIME_SINCE_OFFER = "SAVE_TIME_SINCE_OFFER";

}
