/*
 * Saves and restores game progress in Android SharedPreferences under Settings.PREFS_NAME. Most
 * methods read from or write to static fields of Settings, so callers update Settings first and
 * then call the matching save method. Each writer opens an editor, puts a group of keys and
 * commits synchronously. loadData is the main read path: it fills Settings from stored values,
 * applies daily resets and the daily spin grant, credits pending reward cash, and caches per-pack
 * purchase counts in instance fields that getInApp later returns.
 */
package com.sytera.angrygrantoss;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytera.core.AVGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SaveData {

	/**
	 * Per-pack purchase counts cached by loadData. Choice indices 0 to 6 of saveInApp and getInApp
	 * map to the gem packs and 7 to 13 to the gold packs, in the order 1000, 10k, 25k, 50k, 75k,
	 * 100k, Popular.
	 */
	int amountGold1000, amountGold10k, amountGold25k, amountGold50k,
			amountGold75k, amountGold100k, amountGoldPopular, amountGems1000,
			amountGems10k, amountGems25k, amountGems50k, amountGems75k,
			amountGems100k, amountGemsPopular;

	int bolts, currentXp, fabric, fuel, gears, level, metal, plastic,
			springs, tape, tools, wheels, wood;

	/**
	 * Stores the timestamp that getsaveAdTime reads back. A null time throws NullPointerException
	 * when it is unboxed for putLong.
	 */
	public void saveAdTime(Context context, Long time) {

		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putLong(Settings.SAVE_AD_TIME, time);
		editor.commit();
	}

	public void saveInAppOpens(Context context) {
		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);

		// A stored value of 3 is the default for a missing key and marks the first call. After
		// that only 0 or 1 are ever written.
		Settings.inAppOpens = settings.getInt("IN_APP_OPENS", 3);

		System.out.println("IN APP OPENS" + Settings.inAppOpens);

		// On the first call Math.random()*2 lies in [0, 2), so the cast gives 0 or 1. Later calls
		// flip the value with (x + 1) % 2, so 0 becomes 1 and 1 becomes 0. Each call therefore
		// alternates the saved value.
		if (Settings.inAppOpens == 3){
			Settings.inAppOpens = (int) (Math.random()*2);
		}else {
			Settings.inAppOpens = (Settings.inAppOpens + 1)%2;
		}

		System.out.println("IN APP OPENS 2" + Settings.inAppOpens);

		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("IN_APP_OPENS", Settings.inAppOpens);
		editor.commit();
	}

	public void saveTutorialCompleted(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);

		SharedPreferences.Editor editor = settings.edit();

		// Writes the flag as it currently stands in Settings, so set Settings.tutorialCompleted
		// before calling. loadData reads this key back with default false.
		editor.putBoolean("TUTORIAL_COMPLETED_YO", Settings.tutorialCompleted);
		editor.commit();
	}
	public void saveJetpackTutorialCompleted(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);

		SharedPreferences.Editor editor = settings.edit();

		// Same pattern as saveTutorialCompleted, for the jetpack flag.
		editor.putBoolean("JETPACK_TUTORIAL_COMPLETED_YO", Settings.jetpackTutorialCompleted);
		editor.commit();
	}

	public long getsaveAdTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);
		// Returns 0 when no ad time has been saved yet.
		return settings.getLong(Settings.SAVE_AD_TIME, 0);
	}

	public long getShareTime(Context context){
		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);
		// Returns 0 until saveShareTime has stored a value.
		return settings.getLong(Settings.SAVE_SHARE_TIME, 0);

	}

	public void saveShareTime(Context context, Long time){
		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putLong(Settings.SAVE_SHARE_TIME, time);

		editor.commit();
	}

	public void saveHead(Context context){

	}

	public void saveComponents(Context context) {


	}

	public void saveTutorial(Context context){


	}
	
	public void saveCash(Context context){
		// Writes currency, spin, offer and launch counters from Settings in one commit. loadData
		// reads these keys back with matching defaults. The last-spin time is not part of this
		// group; only loadData's daily spin grant writes it.
		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("SAVE_FIRST_OPEN", Settings.firstOpen);
		editor.putInt("saveCash", Settings.cash);
		editor.putInt("SAVE_PREV_OPTION", Settings.prevOption);
		editor.putInt("SAVE_SPIN_NUMBER", Settings.spinNumber);
		editor.putInt("SAVE_SPINS_DONE", Settings.spinsDone);
		editor.putInt("SAVE_RANDOM_PET_AMOUNT", Settings.randomPetAmount);
		editor.putInt("SAVE_MISS_COUNT", Settings.missCount);
		editor.putInt("saveCrystals", Settings.crystals);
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

	public void savePetOrder(Context context){
		SharedPreferences settings = context.getSharedPreferences(Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// The key suffix is the equipped pet index, so each pet keeps its own order number.
		// loadData reads these back into petFirstUseOrder from index 0 upward, with default -1.
		editor.putInt("SAVE_PET_ORDER" + Settings.equippedPet, Settings.petOrderNumber);

		editor.commit();
	}

	public void saveShop(Context context) {

		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Each array element gets its own key, formed from the base key plus the index. Array
		// lengths in Settings must match between save and load: entries beyond a shorter array are
		// ignored, and new entries take the load defaults.
		for (int i = 0; i < Settings.gunLevels.length; i++)
			editor.putInt(Settings.SAVE_GUN_LEVEL + i, Settings.gunLevels[i]);

		for (int i = 0; i < Settings.gunsOwned.length; i++)
			editor.putBoolean(Settings.SAVE_GUN_OWNED + i, Settings.gunsOwned[i]);

		for (int i = 0; i < Settings.cannonLevels.length; i++)
			editor.putInt(Settings.SAVE_CANNON_LEVEL + i,
					Settings.cannonLevels[i]);

		for (int i = 0; i < Settings.cannonsOwned.length; i++)
			editor.putBoolean(Settings.SAVE_CANNON_OWNED + i,
					Settings.cannonsOwned[i]);

		for (int i = 0; i < Settings.gliderLevels.length; i++)
			editor.putInt(Settings.SAVE_GLIDER_LEVEL + i, Settings.gliderLevels[i]);

		for (int i = 0; i < Settings.glidersOwned.length; i++)
			editor.putBoolean(Settings.SAVE_GLIDER_OWNED + i,
					Settings.glidersOwned[i]);

		for (int i = 0; i < Settings.specialsLevels.length; i++)
			editor.putInt(Settings.SAVE_SPECIAL_LEVEL + i, Settings.specialsLevels[i]);

		for (int i = 0; i < Settings.specialsOwned.length; i++)
			editor.putBoolean(Settings.SAVE_SPECIAL_OWNED + i,
					Settings.specialsOwned[i]);

		// The selected type of each item and the best distance are single keys, read back by
		// loadData with default 0.
		editor.putInt(Settings.SAVE_CANNON_TYPE, Settings.cannonType);
		editor.putInt(Settings.SAVE_GUN_TYPE, Settings.gunType);
		editor.putInt(Settings.SAVE_GLIDER_TYPE, Settings.gliderType);
		editor.putInt(Settings.SAVE_BEST_DISTANCE, Settings.bestDistance);

		editor.commit();

	}

	public void loadSound(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		// Sound and music both default to on when nothing has been saved.
		Settings.sounds = settings.getBoolean(Settings.SAVE_SOUND, true);
		Settings.music = settings.getBoolean(Settings.SAVE_MUSIC, true);
	}

	public void saveSound(Context context, boolean sound) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(Settings.SAVE_SOUND, sound);
		// Updates the in-memory flag along with the stored one. saveMusic does the same for music,
		// while saveOptions writes both flags from Settings as they are.
		Settings.sounds = sound;
		editor.commit();

	}

	public void saveOptions(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(Settings.SAVE_SOUND, Settings.sounds);
		editor.putBoolean(Settings.SAVE_MUSIC, Settings.music);

		editor.commit();
	}

	public void saveMusic(Context context, boolean music) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(Settings.SAVE_MUSIC, music);
		Settings.music = music;
		editor.commit();
	}

	public void saveAchievement(Context context, int pos, int amount,
			AVGame game) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Adds amount to the stored counter instead of replacing it. For example, with 5 stored
		// and amount 3, the key ends at 8. A missing key counts as 0.
		editor.putInt(Settings.SAVE_ACHIEVEMENT + pos,
				settings.getInt(Settings.SAVE_ACHIEVEMENT + pos, 0) + amount);

		editor.commit();
	}

	public void savePets(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Pet ownership, levels and experience are saved per index, the same way as the shop
		// arrays. They are read back by loadData with defaults false and 0.
		for (int i = 0; i < Settings.petsOwned.length; i++)
			editor.putBoolean(Settings.SAVE_PETS_OWNED + i,
					Settings.petsOwned[i]);

		for (int i = 0; i < Settings.petsLevels.length; i++)
			editor.putInt(Settings.SAVE_PETS_LEVELS + i, Settings.petsLevels[i]);

		for (int i = 0; i < Settings.petExperience.length; i++)
			editor.putInt(Settings.SAVE_PETS_EXPERIENCE + i,
					Settings.petExperience[i]);

		editor.putInt("prev_cost", Settings.previousCost);

		editor.putInt("pet_amount", Settings.petAmount);

		editor.putInt(Settings.SAVE_EQUIPPED_PET, Settings.equippedPet);

		editor.commit();
	}

	public void setAds(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Turns ads off both in storage and in Settings.adverts. loadData restores the flag with
		// default true, so ads stay on until this runs. saveInApp calls this after recording any
		// pack.
		editor.putBoolean(Settings.ADS, false);
		Settings.adverts = false;

		editor.commit();

	}

	public void loadData(Context context) {
		// Achievement flags come from a separate libGDX Preferences store, not from
		// SharedPreferences, keyed "saveAchie" plus the index and defaulting to false.
		Preferences prefs = Gdx.app.getPreferences("Angry Gran Global Assault");
		for (int i = 0; i < Settings.have.length; i++) {
			Settings.have[i] = prefs.getBoolean("saveAchie" + i, false);
		}

		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		Settings.tutorialCompleted = settings.getBoolean("TUTORIAL_COMPLETED_YO", false);
		Settings.jetpackTutorialCompleted = settings.getBoolean("JETPACK_TUTORIAL_COMPLETED_YO", false);

		// Pack counts go into instance fields, not into Settings, so getInApp returns 0 until
		// loadData has run on this same instance.
		amountGems1000 = settings.getInt("saveGems1000", 0);
		amountGems10k = settings.getInt("saveGems10k", 0);
		amountGems25k = settings.getInt("saveGems25k", 0);
		amountGems50k = settings.getInt("saveGems50k", 0);
		amountGems75k = settings.getInt("saveGems75k", 0);
		amountGems100k = settings.getInt("saveGems100k", 0);
		amountGemsPopular = settings.getInt("saveGemsPopular", 0);
		amountGold1000 = settings.getInt("saveGold1000", 0);
		amountGold10k = settings.getInt("saveGold10k", 0);
		amountGold25k = settings.getInt("saveGold25k", 0);
		amountGold50k = settings.getInt("saveGold50k", 0);
		amountGold75k = settings.getInt("saveGold75k", 0);
		amountGold100k = settings.getInt("saveGold100k", 0);
		amountGoldPopular = settings.getInt("saveGoldPopular", 0);
		Settings.sounds = settings.getBoolean(Settings.SAVE_SOUND, true);
		Settings.music = settings.getBoolean(Settings.SAVE_MUSIC, true);
		Settings.adverts = settings.getBoolean(Settings.ADS, true);
		Settings.firstOpen = settings.getBoolean("SAVE_FIRST_OPEN", true);
		Settings.cash = settings.getInt("saveCash", 0);
		System.out.println("CASH " + Settings.cash);
		// -1 is the default when no previous option has been saved.
		Settings.prevOption = settings.getInt("SAVE_PREV_OPTION", -1);
		Settings.spinsDone = settings.getInt("SAVE_SPINS_DONE", 0);
		Settings.spinNumber = settings.getInt("SAVE_SPIN_NUMBER", 0);
		Settings.missCount = settings.getInt("SAVE_MISS_COUNT", 0);
		Settings.randomPetAmount = settings.getInt("SAVE_RANDOM_PET_AMOUNT", 0);
		Settings.crystals = settings.getInt("saveCrystals", 0);
		Settings.popCount = settings.getInt("SAVE_POP_COUNT", 0);

		for (int i = 0; i < Settings.gunLevels.length; i++)
			Settings.gunLevels[i] = settings.getInt(Settings.SAVE_GUN_LEVEL + i,
					0);

		for (int i = 0; i < Settings.cannonLevels.length; i++)
			Settings.cannonLevels[i] = settings.getInt(Settings.SAVE_CANNON_LEVEL
					+ i, 0);

		for (int i = 0; i < Settings.gliderLevels.length; i++)
			Settings.gliderLevels[i] = settings.getInt(
					Settings.SAVE_GLIDER_LEVEL + i, 0);

		for (int i = 0; i < Settings.specialsLevels.length; i++)
			Settings.specialsLevels[i] = settings.getInt(
					Settings.SAVE_SPECIAL_LEVEL + i, 0);

		// Item 0 of cannons and guns defaults to owned, so a fresh save starts with one of each.
		// Gliders, specials and pets default to none owned.
		for (int i = 0; i < Settings.cannonsOwned.length; i++) {
			if (i == 0)
				Settings.cannonsOwned[i] = settings.getBoolean(
						Settings.SAVE_CANNON_OWNED + i, true);
			else
				Settings.cannonsOwned[i] = settings.getBoolean(
						Settings.SAVE_CANNON_OWNED + i, false);
		}

		for (int i = 0; i < Settings.glidersOwned.length; i++)
			Settings.glidersOwned[i] = settings.getBoolean(
					Settings.SAVE_GLIDER_OWNED + i, false);

		for (int i = 0; i < Settings.gunsOwned.length; i++){
			if (i == 0){
				Settings.gunsOwned[i] = settings.getBoolean(
						Settings.SAVE_GUN_OWNED + i, true);
			} else {
				Settings.gunsOwned[i] = settings.getBoolean(
						Settings.SAVE_GUN_OWNED + i, false);
			}
		}

		for (int i = 0; i < Settings.specialsOwned.length; i++)
			Settings.specialsOwned[i] = settings.getBoolean(
					Settings.SAVE_SPECIAL_OWNED + i, false);

		for (int i = 0; i < Settings.petsLevels.length; i++)
			Settings.petsLevels[i] = settings.getInt(Settings.SAVE_PETS_LEVELS
					+ i, 0);

		for (int i = 0; i < Settings.petExperience.length; i++)
			Settings.petExperience[i] = settings.getInt(
					Settings.SAVE_PETS_EXPERIENCE + i, 0);

		for (int i = 0; i < Settings.petsOwned.length; i++)
			Settings.petsOwned[i] = settings.getBoolean(
					Settings.SAVE_PETS_OWNED + i, false);

		// Entries never written by savePetOrder stay at -1.
		for (int i = 0; i < Settings.petFirstUseOrder.length; i++)
			Settings.petFirstUseOrder[i] = settings.getInt(
					"SAVE_PET_ORDER" + i, -1);

		Settings.bestDistance = settings.getInt(Settings.SAVE_BEST_DISTANCE, 0);

		Settings.gliderType = settings.getInt(Settings.SAVE_GLIDER_TYPE, 0);

		Settings.gunType = settings.getInt(Settings.SAVE_GUN_TYPE, 0);

		Settings.cannonType = settings.getInt(Settings.SAVE_CANNON_TYPE, 0);

		// -1 is the default when no equipped pet has been saved.
		Settings.equippedPet = settings.getInt(Settings.SAVE_EQUIPPED_PET, -1);

		Settings.petAmount = settings.getInt("pet_amount", 0);

		// The previous cost starts at 2500 when nothing has been saved.
		Settings.previousCost = settings.getInt("prev_cost", 2500);

		Settings.facebookClicked = settings.getBoolean("SAVE_FACEBOOK_CLICKED", false);

		Settings.givenBigMoney = settings.getBoolean("SAVE_BIG_MONEY", false);

		Settings.timeSinceClicked = settings.getLong("SAVE_TIME_SINCE_CLICKED", 0);

		Settings.facebookSentCount = settings.getInt("SAVE_FACEBOOK_COUNT", 0);

		Settings.offerPlays = settings.getInt("SAVE_OFFER_PLAYS", 0);

		Settings.timeSinceOffer = settings.getLong("SAVE_TIME_SINCE_OFFER", 0);

		// 86400000 ms is one day. On a fresh install timeSinceClicked is 0, so the difference
		// equals the current time and the sent count resets to 0. This reset only changes
		// Settings; it reaches storage the next time saveCash runs.
		if ((System.currentTimeMillis() - Settings.timeSinceClicked) >= 86400000){
			Settings.facebookSentCount = 0;
		}

		// The default is whatever Settings.timeSinceSpun already holds, so on a fresh install the
		// grant below depends on that starting value.
		Settings.timeSinceSpun = settings.getLong("SAVE_TIME_SINCE_SPUN", Settings.timeSinceSpun);

		// one extra spin per day since the last one
		if ((System.currentTimeMillis() - Settings.timeSinceSpun) >= 86400000){
			// Only one spin is added however many days have passed, and the timer restarts from
			// now rather than from the old time. Both values are committed right away, because
			// saveCash does not write the spin time.
			Settings.spinNumber++;
			Settings.timeSinceSpun = System.currentTimeMillis();
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("SAVE_SPIN_NUMBER", Settings.spinNumber);
			editor.putLong("SAVE_TIME_SINCE_SPUN", Settings.timeSinceSpun);
			editor.commit();
		}

		// 86400000 * 2 is 172800000 ms, or two days, computed as an int within range and widened
		// to long for the comparison. As with the sent count, the reset is stored only by a later
		// saveCash.
		if ((System.currentTimeMillis() - Settings.timeSinceOffer) >= 86400000 * 2){
			Settings.offerPlays = 0;
		}

		Settings.twitterClicked = settings.getBoolean("SAVE_TWITTER_CLICKED", false);

		// Both helpers add any pending reward cash to Settings.cash and commit saveCash
		// themselves, so the cash value read above may rise here.
		saveSponsorPayGiven(context);
		saveTapjoyGiven(context);

		SharedPreferences.Editor editor = settings.edit();
		boolean boughtInApp = false;
		editor.commit();
		if (boughtInApp) {
			saveCash(context);
		}

		// launchNumber is read last, with default 0, and saved back by saveCash.
		Settings.launchNumber = settings.getInt("save_launch_number", 0);
	}

	public void load(Context context) {


	}

	public void saveTapjoyGiven(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Credits only the gap between a running total and the amount already given. With a total
		// of 150 and 100 given, cash rises by 50 and the given count becomes 150, so a second call
		// adds nothing.
		int totalTapjoy = settings.getInt("SaveTapjoy", 0);
		int givenTapjoy = settings.getInt("GivenTapjoy", 0);
		
		// If the total is not greater than the amount given, nothing is written.
		if (totalTapjoy > givenTapjoy) {
			Settings.cash += totalTapjoy - givenTapjoy;
			editor.putInt("saveCash", Settings.cash);
			editor.putInt("GivenTapjoy", totalTapjoy);
			editor.commit();
		}
	}

	public void saveSponsorPayGiven(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Same reconciliation as saveTapjoyGiven, using a second pair of keys.
		int totalSponsorPay = settings.getInt("SaveSponsorPay", 0);
		int givenSponsorPay = settings.getInt("GivenSponsorPay", 0);
		
		if (totalSponsorPay > givenSponsorPay) {
			Settings.cash += totalSponsorPay - givenSponsorPay;
			editor.putInt("saveCash", Settings.cash);
			editor.putInt("GivenSponsorPay", totalSponsorPay);
			editor.commit();
		}
	}

	public void saveInApp(Context context, String sku) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// Counts purchases per product id. The key is "INAPP" plus the sku, and a missing key
		// starts from 0, so the first purchase stores 1.
		int current = settings.getInt("INAPP" + sku, 0);
		editor.putInt("INAPP" + sku, current + 1);
		editor.commit();
	}

	public void saveManagedInApp(Context context, String sku) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// Only marks the sku as bought; repeated calls leave the value true.
		editor.putBoolean("MANAGEDINAPP" + sku, true);
		editor.commit();


	}

	public void saveInApp(Context context, int amount, int choice) {
		SharedPreferences settings = context.getSharedPreferences(
				Settings.PREFS_NAME, 0);

		SharedPreferences.Editor editor = settings.edit();

		// The choice selects which pack key receives amount, using the mapping shared with
		// getInApp. amount replaces the stored value rather than adding to it. A choice outside 0
		// to 13 writes nothing, but ads are still turned off below.
		if (choice == 0) {

			editor.putInt("saveGems1000", amount);
		} else if (choice == 1) {
			editor.putInt("saveGems10k", amount);
		} else if (choice == 2) {
			editor.putInt("saveGems25k", amount);
		} else if (choice == 3) {
			editor.putInt("saveGems50k", amount);
		} else if (choice == 4) {
			editor.putInt("saveGems75k", amount);
		} else if (choice == 5) {
			editor.putInt("saveGems100k", amount);
		} else if (choice == 6) {
			editor.putInt("saveGemsPopular", amount);
		} else if (choice == 7) {
			editor.putInt("saveGold1000", amount);
		} else if (choice == 8) {
			editor.putInt("saveGold10k", amount);
		} else if (choice == 9) {
			editor.putInt("saveGold25k", amount);
		} else if (choice == 10) {
			editor.putInt("saveGold50k", amount);
		} else if (choice == 11) {
			editor.putInt("saveGold75k", amount);
		} else if (choice == 12) {
			editor.putInt("saveGold100k", amount);
		} else if (choice == 13) {
			editor.putInt("saveGoldPopular", amount);
		}

		// The instance fields are not updated here, so getInApp shows the new amount only after
		// loadData runs again.
		editor.commit();

		setAds(context);
	}

	public int getInApp(Context context, int choice) {
		// Returns the count cached by loadData for the same index mapping as saveInApp, or 0 for
		// any other choice.
		if (choice == 0) {

			return amountGems1000;
		} else if (choice == 1) {
			return amountGems10k;
		} else if (choice == 2) {
			return amountGems25k;
		} else if (choice == 3) {
			return amountGems50k;
		} else if (choice == 4) {
			return amountGems75k;
		} else if (choice == 5) {
			return amountGems100k;
		} else if (choice == 6) {
			return amountGemsPopular;
		} else if (choice == 7) {
			return amountGold1000;
		} else if (choice == 8) {
			return amountGold10k;
		} else if (choice == 9) {
			return amountGold25k;
		} else if (choice == 10) {
			return amountGold50k;
		} else if (choice == 11) {
			return amountGold75k;
		} else if (choice == 12) {
			return amountGold100k;
		} else if (choice == 13) {
			return amountGoldPopular;
		}
		return 0;
	}

}
