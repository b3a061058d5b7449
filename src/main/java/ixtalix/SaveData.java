/*
 * Saves and restores the game's progress, purchases and options in Android SharedPreferences,
 * mostly by copying static fields of Settings to and from keys. Each method opens the same private
 * preferences file (PREFS_NAME, mode 0), writes through an editor and commits synchronously, so
 * the value is on disk when the method returns. loadData is the startup path: it fills Settings
 * from the stored keys, applies daily and two-day resets, credits reward totals and the purchase
 * counters left by saveInApp and saveManagedInApp, then saves the new balances. Arrays use one key
 * per index, so each save and its matching load must use the same prefix and the same array
 * lengths.
 */
package ixtalix;

import static com.sytera.angrygranturtle.Settings.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Apart from the purchase amounts, it keeps no game state of its own; everything else lives in
 * Settings statics, so every instance reads and writes the same data.
 */
public class SaveData {
	int level;
	int currentXp;
	int gears;
	int tools;
	int bolts;
	int metal;
	int wheels;
	int wood;
	int fuel;
	int plastic;
	int tape;
	int fabric;
	int springs;
	/**
	 * Per-product amounts stored by saveInApp(context, amount, which); loadData fills them and
	 * getInApp returns them by index.
	 */
	int amountGems1000, amountGems75k, amountGems100k, amountGems50k, amountGems25k, amountGems10k, amountGemsPopular, amountGold1000, amountGold75k,amountGold100k, amountGold50k, amountGold25k, amountGold10k, amountGoldPopular;
	
	
	/**
	 * Stores a long under SAVE_AD_TIME, which getsaveAdTime reads back. putLong unboxes the Long,
	 * so passing null throws a NullPointerException.
	 */
	public void saveAdTime(android.content.Context context, Long level) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(SAVE_AD_TIME, level);
		editor.commit();
	}
	
	/**
	 * Flips Settings.inAppOpens between 0 and 1 on each call and saves it. A stored 3, which is
	 * also the default for a missing key, means no earlier choice, so the first call picks 0 or 1
	 * at random. After that, (x+1)%2 turns 0 into 1 and 1 into 0.
	 */
	public void saveInAppOpens(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		Settings.inAppOpens = settings.getInt("IN_APP_OPENS", 3);
		System.out.println("IN APP OPENS" + Settings.inAppOpens);
		
		if(Settings.inAppOpens == 3) {
			// Math.random() is in [0,1), so doubling and truncating gives 0 or 1 with equal odds.
			Settings.inAppOpens = (int)(Math.random()*2);
		} else {
			Settings.inAppOpens = (Settings.inAppOpens+ 1)%2;
		}
		System.out.println("IN APP OPENS 2" + Settings.inAppOpens);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("IN_APP_OPENS", Settings.inAppOpens);
		editor.commit();
		
	}
	
	/**
	 * Writes the in-memory flag, so callers set Settings.tutorialCompleted first; loadData reads
	 * the same key with false as the default.
	 */
	public void saveTutorialCompleted(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("TUTORIAL_COMPLETED_YO", Settings.tutorialCompleted);
		editor.commit();
	}
	
	public void saveJetpackTutorialCompleted(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("JETPACK_TUTORIAL_COMPLETED_YO", Settings.jetpackTutorialCompleted);
		editor.commit();
	}
	
	/**
	 * Returns 0 when nothing has been stored, so a caller comparing against the current time sees
	 * the stored moment as far in the past.
	 */
	public long getsaveAdTime(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
		return settings.getLong(SAVE_AD_TIME, 0);
	}
	
	public long getShareTime(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		
		return settings.getLong(SAVE_SHARE_TIME, 0);
	}
	
	/**
	 * Counterpart of getShareTime; the same null unboxing rule as saveAdTime applies.
	 */
	public void saveShareTime(android.content.Context context, Long level) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(SAVE_SHARE_TIME, level);
		editor.commit();
	}
	
	

	public void saveHead(android.content.Context context) {
	}
	
	/**
	 * Saves the currency, spin, offer and social counters in one commit. loadData reads each key
	 * back, and it also calls this method after crediting purchases so the new balances reach
	 * disk. The keys mix constants and literals, and each must match the one loadData reads.
	 */
	public void saveCash(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putBoolean("SAVE_FIRST_OPEN", Settings.firstOpen);
		editor.putInt(SAVE_CASH, Settings.cash);
		editor.putInt("SAVE_PREV_OPTION", Settings.prevOption);
		editor.putInt("SAVE_SPIN_NUMBER", Settings.spinNumber);
		editor.putInt("SAVE_SPINS_DONE", Settings.spinsDone);
		editor.putInt("SAVE_RANDOM_PET_AMOUNT", Settings.randomPetAmount);

		editor.putInt("SAVE_MISS_COUNT", Settings.missCount);
		editor.putInt(SAVE_CRYSTALS, Settings.crystals);
		editor.putInt("SAVE_POP_COUNT", Settings.popCount);
		editor.putBoolean("SAVE_FACEBOOK_CLICKED", Settings.facebookClicked);
		editor.putBoolean("SAVE_BIG_MONEY", Settings.givenBigMoney);
		editor.putLong("SAVE_TIME_SINCE_CLICKED", Settings.timeSinceClicked);
		editor.putInt("SAVE_OFFER_PLAYS", Settings.offerPlays);
		editor.putLong("SAVE_TIME_SINCE_OFFER", Settings.timeSinceOffer);
		editor.putInt("SAVE_FACEBOOK_COUNT", Settings.facebookSentCount);
		editor.putBoolean("SAVE_TWITTER_CLICKED", Settings.twitterClicked);
		editor.putInt("save_launch_number", Settings.launchNumber);
		editor.commit();
	}
	
	/**
	 * Records the order number of the equipped pet under a key ending in its index. For example,
	 * equippedPet 2 and petOrderNumber 1 write SAVE_PET_ORDER2 = 1, which loadData later puts into
	 * petFirstUseOrder[2].
	 */
	public void savePetOrder(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt("SAVE_PET_ORDER" + Settings.equippedPet, Settings.petOrderNumber);
		
		editor.commit();
		
	}
	
	/**
	 * Writes each level and ownership array as prefix+index keys; for example, gunLevels[3] goes
	 * under SAVE_GUN_LEVEL followed by 3. The loops follow the current array lengths, so if an
	 * array shrinks, keys for the higher indices stay in the file and are never read.
	 */
	public void saveShop(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		for(int i = 0; i < Settings.gunLevels.length; i++) {
			editor.putInt(SAVE_GUN_LEVEL+ i, Settings.gunLevels[i]);
		}
		for(int i = 0; i < Settings.gunsOwned.length; i++) {
			editor.putBoolean(SAVE_GUN_OWNED+i, Settings.gunsOwned[i]);
		}
		for(int i = 0; i < Settings.cannonLevels.length; i++) {
			editor.putInt(SAVE_CANNON_LEVEL+ i, Settings.cannonLevels[i]);
		}
		for(int i = 0; i < Settings.cannonsOwned.length; i++) {
			editor.putBoolean(SAVE_CANNON_OWNED+i, Settings.cannonsOwned[i]);
		}
		for(int i = 0; i < Settings.gliderLevels.length; i++) {
			editor.putInt(SAVE_GLIDER_LEVEL+ i, Settings.gliderLevels[i]);
		}
		for(int i = 0; i < Settings.glidersOwned.length; i++) {
			editor.putBoolean(SAVE_GLIDER_OWNED+i, Settings.glidersOwned[i]);
		}
		for(int i = 0; i < Settings.specialsLevels.length; i++) {
			editor.putInt(SAVE_SPECIAL_LEVEL+ i, Settings.specialsLevels[i]);
		}
		for(int i = 0; i < Settings.specialsOwned.length; i++) {
			editor.putBoolean(SAVE_SPECIAL_OWNED+i, Settings.specialsOwned[i]);
		}
		
		
		editor.putInt(SAVE_CANNON_TYPE, Settings.cannonType);
		editor.putInt(SAVE_GUN_TYPE, Settings.gunType);
		editor.putInt(SAVE_GLIDER_TYPE, Settings.gliderType);
		editor.putInt(SAVE_BEST_DISTANCE, Settings.bestDistance);

		editor.commit();
	}

	public void load(android.content.Context context) {

		

	}
	
	
	public void saveComponents(android.content.Context context) {
	
	}

	public void saveTutorial(android.content.Context context) {

	}
	
	/**
	 * Both default to true, so audio is on until the player turns it off.
	 */
	public void loadSound(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		Settings.sounds = settings.getBoolean(SAVE_SOUND, true);
		Settings.music = settings.getBoolean(SAVE_MUSIC, true);
		
	}
	
	/**
	 * Updates the in-memory flag as well as the stored one, unlike saveOptions, which only writes
	 * what Settings already holds.
	 */
	public void saveSound(android.content.Context context, boolean sound) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SAVE_SOUND, sound);
		Settings.sounds = sound;
		editor.commit();
	}
	
	public void saveOptions(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SAVE_SOUND, Settings.sounds);
		editor.putBoolean(SAVE_MUSIC, Settings.music);
		editor.commit();
	}
	
	public void saveMusic(android.content.Context context, boolean music) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SAVE_MUSIC, music);
		Settings.music = music;
		editor.commit();
	}
	
	/**
	 * Adds to a running total instead of overwriting it: a stored 5 with add 3 becomes 8, and a
	 * missing key starts from 0. The key is SAVE_ACHIEVEMENT followed by level.
	 */
	public void saveAchievement(android.content.Context context, int level, int add, Game game) {
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SAVE_ACHIEVEMENT+level, settings.getInt(SAVE_ACHIEVEMENT+level, 0) + add);
		
		
		editor.commit();
		
	}

	/**
	 * Saves ownership, level and experience for each pet index, plus the pet cost and count and
	 * the equipped pet. loadData reads the same keys, with -1 as the default equipped pet and 2500
	 * as the default previous cost.
	 */
	public void savePets(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		for(int i = 0; i < Settings.petsOwned.length; i++) {
			editor.putBoolean(SAVE_PETS_OWNED+i, Settings.petsOwned[i]);
		}

		for(int i = 0; i < Settings.petsLevels.length; i++) {
			editor.putInt(SAVE_PETS_LEVELS+i, Settings.petsLevels[i]);
		}
		for(int i = 0; i < Settings.petExperience.length; i++) {
			editor.putInt(SAVE_PETS_EXPERIENCE+i, Settings.petExperience[i]);
		}
		

		editor.putInt("prev_cost", Settings.previousCost);
		editor.putInt("pet_amount", Settings.petAmount);
		editor.putInt(SAVE_EQUIPPED_PET, Settings.equippedPet);
		
		editor.commit();
				
	}

	/**
	 * Turns ads off both on disk and in Settings.adverts. loadData calls it once per purchased
	 * unit, and saveInApp calls it after every amount write. It only writes false, and nothing in
	 * this class sets ads back on.
	 */
	public void setAds(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ADS, false);
		Settings.adverts = false;
		editor.commit();
}

	/**
	 * Restores Settings from storage, then applies time-based resets and grants pending rewards
	 * and purchases. Achievements come from a separate libGDX Preferences store, so Gdx.app must
	 * already be set; everything else comes from the SharedPreferences file.
	 */
	public void loadData(android.content.Context context) {
	Preferences prefs = Gdx.app.getPreferences("Angry Gran Global Assault");
	for(int i = 0; i < Settings.have.length; i++) {
		Settings.have[i] = prefs.getBoolean("saveAchie" + i, false);
	}
	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
	// Missing keys fall back to first-run defaults: flags false, counters 0, sound, music, ads and
	// first-open true, prevOption -1.
	Settings.tutorialCompleted = settings.getBoolean("TUTORIAL_COMPLETED_YO", false);
	Settings.jetpackTutorialCompleted = settings.getBoolean("JETPACK_TUTORIAL_COMPLETED_YO", false);
	amountGems1000 = settings.getInt("saveGems1000", 0);
	amountGems10k = settings.getInt("saveGems10k", 0);
	amountGems25k = settings.getInt("saveGems25k", 0);
	amountGems50k = settings.getInt("saveGems50k", 0);
	amountGems75k = settings.getInt("saveGems75k", 0);
	amountGems100k = settings.getInt("saveGems100k", 0);
	amountGold1000 = settings.getInt("saveGold1000", 0);
	amountGold10k = settings.getInt("saveGold10k", 0);
	amountGold25k = settings.getInt("saveGold25k", 0);
	amountGold50k = settings.getInt("saveGold50k", 0);
	amountGold75k = settings.getInt("saveGold75k", 0);
	amountGold100k = settings.getInt("saveGold100k", 0);
	Settings.sounds = settings.getBoolean(SAVE_SOUND, true);
	Settings.music = settings.getBoolean(SAVE_MUSIC, true);
	Settings.adverts = settings.getBoolean(ADS, true);
	Settings.firstOpen = settings.getBoolean("SAVE_FIRST_OPEN",  true);

	Settings.cash = settings.getInt(SAVE_CASH, 0);
	Settings.prevOption = settings.getInt("SAVE_PREV_OPTION", -1);
	Settings.spinsDone = settings.getInt("SAVE_SPINS_DONE", 0);
	Settings.spinNumber = settings.getInt("SAVE_SPIN_NUMBER", 0);
	Settings.missCount = settings.getInt("SAVE_MISS_COUNT", 0);
	Settings.randomPetAmount = settings.getInt("SAVE_RANDOM_PET_AMOUNT", 0);
	Settings.crystals = settings.getInt(SAVE_CRYSTALS, 0);
	Settings.popCount = settings.getInt("SAVE_POP_COUNT", 0);
		
	for(int i = 0; i < Settings.gunLevels.length; i++) {
		Settings.gunLevels[i] = settings.getInt(SAVE_GUN_LEVEL+ i, 0);
	}
	for(int i = 0; i < Settings.cannonLevels.length; i++) {
		Settings.cannonLevels[i] = settings.getInt(SAVE_CANNON_LEVEL+ i, 0);
	}
	for(int i = 0; i < Settings.gliderLevels.length; i++) {
		Settings.gliderLevels[i] = settings.getInt(SAVE_GLIDER_LEVEL+ i, 0);
	}
	for(int i = 0; i < Settings.specialsLevels.length; i++) {
		Settings.specialsLevels[i] = settings.getInt(SAVE_SPECIAL_LEVEL+ i, 0);
	}
	
	// Index 0 of cannons and guns defaults to owned, so a fresh install starts with the first of
	// each; every other slot defaults to unowned.
	for(int i = 0; i < Settings.cannonsOwned.length; i++) {
		if(i == 0) 
			Settings.cannonsOwned[i] = settings.getBoolean(SAVE_CANNON_OWNED+i, true);
		else 
		Settings.cannonsOwned[i] = settings.getBoolean(SAVE_CANNON_OWNED+i, false);
	}
	for(int i = 0; i < Settings.glidersOwned.length; i++) {
		Settings.glidersOwned[i] = settings.getBoolean(SAVE_GLIDER_OWNED+i, false);
	}
	for(int i = 0; i < Settings.gunsOwned.length; i++) {
		if(i == 0) 
			Settings.gunsOwned[i] = settings.getBoolean(SAVE_GUN_OWNED+i, true);
		else 
		Settings.gunsOwned[i] = settings.getBoolean(SAVE_GUN_OWNED+i, false);
	}
	for(int i = 0; i < Settings.specialsOwned.length; i++) {
		Settings.specialsOwned[i] = settings.getBoolean(SAVE_SPECIAL_OWNED+i, false);
	}

	for(int i = 0; i < Settings.petsLevels.length; i++) {
		Settings.petsLevels[i] = settings.getInt(SAVE_PETS_LEVELS+i, 0);
	}

	for(int i = 0; i < Settings.petExperience.length; i++) {
		Settings.petExperience[i] = settings.getInt(SAVE_PETS_EXPERIENCE+i, 0);
	}

	for(int i = 0; i < Settings.petsOwned.length; i++) {
		Settings.petsOwned[i] = settings.getBoolean(SAVE_PETS_OWNED+i, false);
	}
	// -1 marks a pet with no recorded order; savePetOrder writes these keys one pet index at a
	// time.
	for(int i = 0; i< Settings.petFirstUseOrder.length; i++) {
		Settings.petFirstUseOrder[i] = settings.getInt("SAVE_PET_ORDER" + i, -1);
	}
	Settings.bestDistance = settings.getInt(SAVE_BEST_DISTANCE, 0);
	Settings.gliderType = settings.getInt(SAVE_GLIDER_TYPE, 0);
	Settings.gunType = settings.getInt(SAVE_GUN_TYPE, 0);
	Settings.cannonType = settings.getInt(SAVE_CANNON_TYPE, 0);
	Settings.equippedPet = settings.getInt(SAVE_EQUIPPED_PET, -1);
	Settings.petAmount = settings.getInt("pet_amount", 0);
	Settings.previousCost = settings.getInt("prev_cost", 2500);
	Settings.facebookClicked = settings.getBoolean("SAVE_FACEBOOK_CLICKED", false);
	Settings.givenBigMoney = settings.getBoolean("SAVE_BIG_MONEY", false);
	Settings.timeSinceClicked = settings.getLong("SAVE_TIME_SINCE_CLICKED", 0);
	Settings.facebookSentCount = settings.getInt("SAVE_FACEBOOK_COUNT", 0);

	Settings.offerPlays = settings.getInt("SAVE_OFFER_PLAYS", 0);
	Settings.timeSinceOffer = settings.getLong("SAVE_TIME_SINCE_OFFER", 0);
	// 1000*60*60*24 is 86,400,000 ms, one day, and fits in an int. The share count is cleared only
	// in memory here; it reaches disk the next time saveCash runs.
	if(System.currentTimeMillis() - Settings.timeSinceClicked >= 1000 * 60* 60* 24)
		Settings.facebookSentCount = 0;
	// With no stored key, this falls back to whatever Settings.timeSinceSpun already holds.
	Settings.timeSinceSpun = settings.getLong("SAVE_TIME_SINCE_SPUN", Settings.timeSinceSpun);
	// After a full day, one spin is added and the clock restarts from now. Both are committed at
	// once, so a restart within the day does not grant the spin again. Example: a spin 30 hours
	// ago gives spinNumber+1 and timeSinceSpun = now.
	if(System.currentTimeMillis() - Settings.timeSinceSpun >= 1000 * 60* 60* 24) {
		Settings.spinNumber++;
		Settings.timeSinceSpun = System.currentTimeMillis();
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("SAVE_SPIN_NUMBER", Settings.spinNumber);
		editor.putLong("SAVE_TIME_SINCE_SPUN", Settings.timeSinceSpun);
		editor.commit();
	}
	
	// Two days is 172,800,000 ms, still within int range; unlike the spin clock, this reset does
	// not restart timeSinceOffer.
	if(System.currentTimeMillis() - Settings.timeSinceOffer >= 1000 * 60 * 60 * 24 * 2)
		Settings.offerPlays = 0;
	
	Settings.twitterClicked = settings.getBoolean("SAVE_TWITTER_CLICKED", false);
	
	// Both helpers commit their credited cash straight to SAVE_CASH with their own editors, so the
	// balance includes these rewards before the purchase grants below are added.
	saveSponsorPayGiven(context);
	saveTapjoyGiven(context);

	// Grant pending purchases recorded by saveInApp / saveManagedInApp, then clear them
	boolean gotSomeManaged = false;
	boolean boughtInApp = false;
	// One editor collects the counter resets and managed-pack markers and commits them once at the
	// end. Until then the stored counters keep their values, so each loop condition rereads the
	// same count on every pass even though setAds commits its own editor inside the loop.
	SharedPreferences.Editor editor = settings.edit();
	// Each unit recorded by saveInApp adds a fixed amount. A stored count of 2 here adds 2 × 23000
	// = 46000 cash and calls setAds twice.
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgold1", 0); i++) {
		Settings.cash += 23000;
		setAds(context);
		boughtInApp = true;
	}
	// The counter is zeroed after crediting, so the next load does not grant the same purchases
	// again.
	editor.putInt("INAPP" + "angrygrantossgold1", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgold2", 0); i++) {
		Settings.cash += 35000;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgold2", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgold3.1", 0); i++) {
		Settings.cash += 81000;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgold3.1", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgold4", 0); i++) {
		Settings.cash += 162000;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgold4", 0);
	
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgold6", 0); i++) {
		Settings.cash += 610000;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgold6", 0);
	
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgold7", 0); i++) {
			Settings.cash += 2025000;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgold7", 0);
	// A managed pack is granted at most once. It needs the flag set by saveManagedInApp and no
	// PURCHASEDMANAGED marker yet, and that marker is set in the same commit. The pack changes
	// ownership and special levels as well as cash, which is why saveShop runs afterwards. The
	// fixed indices require glidersOwned, cannonsOwned and specialsLevels to be long enough, or an
	// ArrayIndexOutOfBoundsException is thrown.
	if(settings.getBoolean("MANAGEDINAPP" + "angrygrantossgoldresourcepack", false) && settings.getBoolean("PURCHASEDMANAGED" + "angrygrantossgoldresourcepack", false) == false) {
		setAds(context);
		Settings.cash += 100000;
		Settings.glidersOwned[1] = true;
		Settings.cannonsOwned[9] = true;
		Settings.specialsLevels[0] +=2;
		Settings.specialsLevels[1] +=2;
		Settings.specialsLevels[2] +=2;
		Settings.specialsLevels[5] +=2;
		editor.putBoolean("PURCHASEDMANAGED" + "angrygrantossgoldresourcepack", true);
		gotSomeManaged = true;

	}
	// Gem packs follow the same per-unit pattern but add to Settings.crystals instead of cash.
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgemspack1", 0); i++) {
		Settings.crystals += 12;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgemspack1", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgemspack2", 0); i++) {
		Settings.crystals += 20;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgemspack2", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgemspack3", 0); i++) {
		Settings.crystals += 45;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgemspack3", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgemspack4", 0); i++) {
		Settings.crystals += 85;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgemspack4", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgemspack6", 0); i++) {
		Settings.crystals += 320;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgemspack6", 0);
	for(int i = 0; i < settings.getInt("INAPP" + "angrygrantossgemspack7", 0); i++) {
			Settings.crystals += 1060;
		setAds(context);
		boughtInApp = true;
	}
	editor.putInt("INAPP" + "angrygrantossgemspack7", 0);
	
	
	if(settings.getBoolean("MANAGEDINAPP" + "angrygrantossgemsresourcepack", false) && settings.getBoolean("PURCHASEDMANAGED" + "angrygrantossgemsresourcepack", false) == false) {
		setAds(context);
		Settings.crystals += 100;
		Settings.glidersOwned[4] = true;
		Settings.gunsOwned[10] = true;
		Settings.specialsLevels[0] +=2;
		Settings.specialsLevels[1] +=2;
		Settings.specialsLevels[2] +=2;
		Settings.specialsLevels[5] +=2;
		editor.putBoolean("PURCHASEDMANAGED" + "angrygrantossgemsresourcepack", true);
		gotSomeManaged = true;

	}
	// The resets are committed before the balances are saved. saveShop is needed only when a
	// managed pack changed ownership or levels; consumable purchases touch only cash and crystals,
	// which saveCash covers.
	editor.commit();
	if(gotSomeManaged) {
		saveCash(context);
		saveShop(context);
	} else if (boughtInApp == true) {
		saveCash(context);
	}
	Settings.launchNumber = settings.getInt("save_launch_number", 0);
	
	}
	

	

	/**
	 * Credits the gap between a stored reward total and the amount already given. A total of 150
	 * with 100 given adds 50 cash and records 150 as given, so repeated calls never pay twice;
	 * nothing happens unless the total is larger.
	 */
	public void saveTapjoyGiven(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		int tapJoyTotal = settings.getInt("SaveTapjoy", 0);
		int tapJoyGiven = settings.getInt("GivenTapjoy", 0);
		if(tapJoyTotal > tapJoyGiven) {
			Settings.cash += (tapJoyTotal - tapJoyGiven);
			editor.putInt(SAVE_CASH, Settings.cash);
			editor.putInt("GivenTapjoy", tapJoyTotal);
			editor.commit();
		}
	}

	/**
	 * Same scheme as the method above, using its own pair of keys.
	 */
	public void saveSponsorPayGiven(android.content.Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		int sponsorPayTotal = settings.getInt("SaveSponsorPay", 0);
		int sponsorPayGiven = settings.getInt("GivenSponsorPay", 0);
		if(sponsorPayTotal > sponsorPayGiven) {
			Settings.cash += (sponsorPayTotal - sponsorPayGiven);
			editor.putInt(SAVE_CASH, Settings.cash);
			editor.putInt("GivenSponsorPay", sponsorPayTotal);
			editor.commit();
		}
	}

	/**
	 * Counts one more unit of a consumable product; loadData grants these counters and then zeroes
	 * them. Example: two calls for the same sku leave INAPP+sku at 2.
	 */
	public void saveInApp(android.content.Context context, String sku) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("INAPP" + sku, (settings.getInt("INAPP" + sku, 0)+1));
		editor.commit();
	}
	/**
	 * Marks a non-consumable product as bought. loadData grants it once and then sets a separate
	 * PURCHASEDMANAGED marker, so this flag itself is never cleared.
	 */
	public void saveManagedInApp(android.content.Context context, String sku) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("MANAGEDINAPP" + sku, true);
		editor.commit();
	}

	/**
	 * Overwrites rather than adds. Indices 0–6 map to gem keys and 7–13 to gold keys, matching
	 * getInApp. Any other index writes nothing, but the commit and setAds still run.
	 */
	public void saveInApp(android.content.Context context, int amount, int which) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		if(which == 0) {
			editor.putInt("saveGems1000", amount);
		}
		else if(which == 1) {
				editor.putInt("saveGems10k", amount);
		}
		else if(which == 2) {
				editor.putInt("saveGems25k", amount);
		}
		else if(which == 3) {
				editor.putInt("saveGems50k", amount);
			}
		else if(which == 4) {
				editor.putInt("saveGems75k", amount);
			}
		else if(which == 5) {
				editor.putInt("saveGems100k", amount);
		}
		else if(which == 6) {
				editor.putInt("saveGemsPopular", amount);
		}
		else if(which == 7) {
				editor.putInt("saveGold1000", amount);
		}
		else if(which == 8) {
				editor.putInt("saveGold10k", amount);
		}
		else if(which == 9) {
				editor.putInt("saveGold25k", amount);
		}
		else if(which == 10) {
				editor.putInt("saveGold50k", amount);
		}
		else if(which == 11) {
				editor.putInt("saveGold75k", amount);
		}
		else if(which == 12) {
				editor.putInt("saveGold100k", amount);
			}
		else if(which == 13) {
				editor.putInt("saveGoldPopular", amount);
		}
		
		editor.commit();
		setAds(context);
	}
	
	/**
	 * Returns the amount loaded by loadData under the same index scheme; an index outside 0–13
	 * returns 0.
	 */
	public int getInApp(int which) {
		if(which==0) 
			return amountGems1000;
		else if(which==1) 
			return amountGems10k;
		else if(which==2) 
			return amountGems25k;
		else if(which==3) 
			return amountGems50k;
		else if(which==4) 
			return amountGems75k;
		else if(which==5) 
			return amountGems100k;
		else if(which==6) 
			return amountGemsPopular;
		else if(which==7) 
			return amountGold1000;
		else if(which==8) 
			return amountGold10k;
		else if(which==9) 
			return amountGold25k;
		else if(which==10) 
			return amountGold50k;
		else if(which==11) 
			return amountGold75k;
		else if(which==12) 
			return amountGold100k;
		else if(which==13) 
			return amountGoldPopular;
		
		
		return 0;
		
		
	}
	
	

}
