/*
 * Runs the pet selection screen. The constructor builds one scene tree under mainBack: a scrolling
 * row of pet slots, a detail area with a big image, title, description and level, cash and crystal
 * counters, and buttons to unlock a pet with crystals, buy a random pet with cash, equip a pet or
 * leave. It also grants any pet whose unlock condition is already met. Each frame, update moves
 * the slots to follow the scroll, handles press, drag and release, greys out locked slots and uses
 * up pending random grants through unlockPet. setPet fills the detail area for one index. All
 * progress lives in static Settings fields, which this screen changes and saves through the game
 * base before it switches screens.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.achievements.AchievementCheck;
import com.sytera.angrygrantoss.gran.PetExperience;
import com.sytera.angrygrantoss.gran.PetPowers;
import com.sytera.angrygrantoss.particles.AVParticleEffect;
import com.sytera.angrygrantoss.useful.PopupText;
import com.sytera.angrygrantoss.useful.ScrollSprite;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class PetScreen extends AVScreen {
	/**
	 * Set true on release only when the finger lifts near where it went down; every button action
	 * checks it, so a drag is never taken as a tap.
	 */
	boolean touch;
	/**
	 * World coordinates of the last press, compared with the release point.
	 */
	float touchX, touchY;
	/**
	 * Lets update show the equipped pet's details on its first frame and then stop.
	 */
	boolean shownEquipped = false;
	/**
	 * True from a press until its release, so the release branch runs once per gesture.
	 */
	private boolean touching = false;

	ScrollSprite petScroll;

	/**
	 * One slot panel per pet. Slot i matches Settings.petsOwned[i], and the tint loops index these
	 * slots with petsOwned's length.
	 */
	AVSprite[] petHolder;
	/**
	 * Number of owned pets, counted once in the constructor.
	 */
	int haveAmount;
	AchievementCheck achievementCheck;
	PopupText unlockedPet;
	PopupText unlockedGrandad;

	private PetRenderer renderer;

	AVSprite backButton, equipPet, buyPet, coin, crystal, moreGrannyDollars,
			randomPet, equipped;
	AVSprite title, petBack;
	Entity mainBack;
	AVParticleEffect stars;

	/**
	 * Indices of unowned pets that a random purchase or grant can pick from. The last two pets are
	 * never added.
	 */
	ArrayList<Integer> randomPetList;

	AVTextObject cashAmount, crystalAmount;

	PetPowers pets;
	PetExperience petXp;
	private Vector3 touchPoint;
	private SpriteBatch batcher;
	/**
	 * Becomes 0.8 on screens narrower than 800 real pixels, shrinking the action buttons and their
	 * cost labels.
	 */
	float scaleMod = 1;

	AVTextObject descriptions;
	AVTextObject level;

	AVTextObject randomCost;
	AVTextObject unlockCost;
	/**
	 * One entry longer than petHolder. Entry 22 holds the "b" variant drawn in slot 21.
	 */
	AVSprite[] petImages;
	AVSprite[] petTitles;
	AVSprite[] bigPetImages;
	float petScale = 1f;

	/**
	 * Crystal price for unlocking the selected pet.
	 */
	int crystalCost = 10;
	/**
	 * Cash price of the next random pet, recomputed from Settings in the constructor and after
	 * each purchase.
	 */
	int cashCost = 2500;
	/**
	 * Index shown in the detail area. It stays -1 until setPet runs, and the buy and equip actions
	 * ignore it while it is -1.
	 */
	int selectedPet = -1;

	AVGame game;

	public PetScreen(AVGame game) {
		super(game);
		if (!Settings.music) {
			AVSound.getSoundPlayer().musicOff();
		}
		touching = false;
		// Shows an ad at the bottom right.
		game.getBase().showAdAtBottomRight();

		touchPoint = new Vector3();
		batcher = new SpriteBatch(20);

		mainBack = new Entity();

		petBack = new AVSprite(Assets.petScreen
				.getTextureRegion("mainpanel-achievements-and-pets"));
		petBack.setPosition(-petBack.getWidth() / 2, -160);
		mainBack.addChild(petBack);

		Entity paraHolder = new Entity();
		mainBack.addChild(paraHolder);

		renderer = new PetRenderer();

		// Narrow screens get the square back button and the smaller scaleMod.
		if (game.getBase().getRealWidth() >= 800) {
			backButton = new AVSprite(
					Assets.shop.getTextureRegion("button-back"));
		} else {
			backButton = new AVSprite(
					Assets.shop.getTextureRegion("a-button-back-square"));
			scaleMod = 0.8f;
		}
		mainBack.addChild(backButton);
		backButton.setPosition(-AGT.SCREEN_WIDTH / 2 + 5, -AGT.SCREEN_HEIGHT
				/ 2 + 10);

		moreGrannyDollars = new AVSprite(
				Assets.shopItems
						.getTextureRegion("a-button-getmoregrannydollars"));
		mainBack.addChild(moreGrannyDollars);

		moreGrannyDollars.setPosition(backButton.getX() + 5
				+ backButton.getWidth(), -AGT.SCREEN_HEIGHT / 2 + 10);

		petScroll = new ScrollSprite(
				Assets.petScreen.getTextureRegion("panel-achievements-pets"),
				true, false, true, -380, -1050, null, null);
		petScroll.setPos(0, -150);
		mainBack.addChild(petScroll);

		// 22 slots. petImages gets one extra entry for the alternate image of slot 21.
		petHolder = new AVSprite[22];
		petImages = new AVSprite[petHolder.length + 1];

		AVSprite petImage, petImaged;

		for (int i = 0; i < petHolder.length; i++) {
			petHolder[i] = new AVSprite(
					Assets.petScreen.getTextureRegion("panel-achievements-pets"));
			mainBack.addChild(petHolder[i]);

			// Slots 0 to 20 get one image. Slot 21 also gets a "b" image, and only one of the two
			// is visible, chosen by whether pet 21 is owned.
			if (i < 21) {
				petImage = new AVSprite(Assets.petImages
						.getTextureRegion("pet_" + (i + 1)));
			} else {
				petImage = new AVSprite(Assets.petImages
						.getTextureRegion("pet_" + (i + 1)));
				petImaged = new AVSprite(Assets.petImages
						.getTextureRegion("pet_" + (i + 1) + "b"));
				petImages[i + 1] = petImaged;
				petHolder[i].addChild(petImaged);
				// Centres the image in its slot. With petScale 1 the offset is half the slot size
				// minus half the image size.
				petImaged.setPosition(petHolder[i].getWidth() / 2
						- petImaged.getWidth() / 2 * petScale,
						petHolder[i].getHeight() / 2 - petImaged.getHeight()
								/ 2 * petScale);
				petImaged.setScale(petScale);

				if (!Settings.petsOwned[21]) {
					petImage.visible = false;
				} else {
					petImaged.visible = false;
				}
			}
			petHolder[i].addChild(petImage);
			petImage.setPosition(petHolder[i].getWidth() / 2 - petImage.getWidth()
					/ 2 * petScale, petHolder[i].getHeight() / 2
					- petImage.getHeight() / 2 * petScale);
			petImages[i] = petImage;
			petImage.setScale(petScale);
			// Slots 0 to 10 sit in one row at y -150, spaced 130 apart. The rest form a second row
			// at y -50. update moves every slot each frame anyway.
			if (i < 11) {
				petHolder[i].setPosition(petScroll.getX() + i * 130, -150);
			} else {
				petHolder[i].setPosition(petScroll.getX() + (i * 130 - 1300),
						-50);
			}
		}

		descriptions = new AVTextObject(Assets.chilliFont, "", false);
		mainBack.addChild(descriptions);

		level = new AVTextObject(Assets.whiteFont, "", false);
		level.scaleX = 0.8f;
		level.scaleY = 0.8f;
		mainBack.addChild(level);

		unlockedPet = new PopupText(false, Assets.chilliFont, "", 1.3f, 0.01f,
				0.1f, 1500);

		unlockedGrandad = new PopupText(false, Assets.whiteFont, "", 1.3f,
				0.01f, 0.1f, 1500);
		// Colour for the grandad popup, given as 8-bit RGB values divided by 255 into the 0 to 1
		// range.
		unlockedGrandad.setColor(252 / 255f, 204 / 255f, 0, 1);

		stars = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/stars.txt", Files.FileType.Internal), Assets.shopItems);

		mainBack.addChild(stars);
		stars.setPosition(0, AGT.SCREEN_HEIGHT / 2);

		mainBack.addChild(unlockedPet.getHolder());
		mainBack.addChild(unlockedGrandad.getHolder());

		descriptions.scaleX = 0.5f;
		descriptions.scaleY = 0.5f;

		descriptions.setPosition(-130, AGT.SCREEN_HEIGHT / 2 - 165);

		level.setPosition(140, AGT.SCREEN_HEIGHT / 2 - 195);
		level.setColor(180 / 256f, 1, 81 / 256f, 1);

		// 23 titles and big images. The loop fills 0 to 21, and when it reaches 21 it also fills
		// entry 22 with the alternate image and a title taken from the pet image atlas.
		petTitles = new AVSprite[23];
		bigPetImages = new AVSprite[23];

		for (int i = 0; i < petHolder.length; i++) {
			petTitles[i] = new AVSprite(
					Assets.petScreen.getTextureRegion("title-pet" + (i + 1)));
			mainBack.addChild(petTitles[i]);
			petTitles[i].setPosition(-130,
					120 - petTitles[i].getHeight() / 2);

			if (i < 21) {
				bigPetImages[i] = new AVSprite(Assets.petImages
						.getTextureRegion("pet_" + (i + 1)));
			} else {
				bigPetImages[i] = new AVSprite(Assets.petImages
						.getTextureRegion("pet_" + (i + 1)));
				bigPetImages[i + 1] = new AVSprite(Assets.petImages
						.getTextureRegion("pet_" + (i + 1) + "b"));
				mainBack.addChild(bigPetImages[i + 1]);
				bigPetImages[i + 1]
						.setPosition(
						-200 - bigPetImages[i + 1].getWidth() / 2 * 1f,
						110 - bigPetImages[i + 1].getHeight() / 2 * 1f);
				bigPetImages[i + 1].setScale(1f);

				petTitles[i + 1] = new AVSprite(Assets.petImages
						.getTextureRegion("title-pet" + (i + 2)));
				mainBack.addChild(petTitles[i + 1]);
				petTitles[i + 1].setPosition(-130,
						120 - petTitles[i + 1].getHeight() / 2);
			}
			mainBack.addChild(bigPetImages[i]);
			bigPetImages[i]
					.setPosition(
					-200 - bigPetImages[i].getWidth() / 2 * 1f,
					110 - bigPetImages[i].getHeight() / 2 * 1f);
			bigPetImages[i].setScale(1f);
		}

		// Everything starts hidden; setPet later shows one title and one image.
		for (int i = 0; i < petTitles.length; i++) {
			petTitles[i].visible = false;
			bigPetImages[i].visible = false;
		}
		// Locked slots are drawn at half brightness. For slot 21 the alternate image at entry 22
		// is dimmed too.
		for (int i = 0; i < Settings.petsOwned.length; i++) {
			if (Settings.petsOwned[i]) {
				haveAmount++;
			} else {
				petHolder[i].setTint(0.5f, 0.5f, 0.5f, 1);
				petImages[i].setTint(0.5f, 0.5f, 0.5f, 1);
				if (i == 21) {
					petImages[i + 1].setTint(0.5f, 0.5f, 0.5f, 1);
				}
			}
		}

		pets = new PetPowers();

		this.game = game;

		title = new AVSprite(Assets.petScreen.getTextureRegion("title-choosepet"));
		mainBack.addChild(title);
		title.setPosition(-title.getWidth() / 2, AGT.SCREEN_HEIGHT / 2
				- title.getHeight() - 10);

		petXp = new PetExperience(mainBack);

		equipPet = new AVSprite(Assets.shopItems.getTextureRegion("equipPet"));
		equipPet.setScale(scaleMod);
		mainBack.addChild(equipPet);
		equipPet.visible = false;
		equipPet.setPosition(AGT.SCREEN_WIDTH / 2 - equipPet.getWidth() - 10,
				AGT.SCREEN_HEIGHT / 2 - equipPet.getHeight() - 80);

		buyPet = new AVSprite(Assets.shopItems.getTextureRegion("unlockPet"));
		mainBack.addChild(buyPet);
		buyPet.setPosition(AGT.SCREEN_WIDTH / 2 - buyPet.getWidth() - 10,
				AGT.SCREEN_HEIGHT / 2 - buyPet.getHeight() - 80);
		
		randomPet = new AVSprite(Assets.shopItems.getTextureRegion("randomPet"));
		randomPet.setScale(scaleMod);
		mainBack.addChild(randomPet);
		randomPet.setPosition(-AGT.SCREEN_WIDTH / 2 + 10, AGT.SCREEN_HEIGHT / 2
				- randomPet.getHeight() - 80);

		// The next random price is the last price paid plus 1000 per random pet bought. For
		// example, previousCost 3500 and petAmount 2 give 5500.
		cashCost = Settings.previousCost + Settings.petAmount * 1000;
		randomCost = new AVTextObject(Assets.whiteFont, "" +
				cashCost, true);
		randomCost.scaleX = 0.78f * scaleMod;
		randomCost.scaleY = 0.78f * scaleMod;
		randomCost.setPosition(42, 10);
		randomPet.addChild(randomCost);

		unlockCost = new AVTextObject(Assets.whiteFont, "" +
				crystalCost, true);
		unlockCost.setPosition(48, 8);
		unlockCost.scaleX = 1f * scaleMod;
		unlockCost.scaleY = 1f * scaleMod;
		buyPet.addChild(unlockCost);
		buyPet.setScale(scaleMod);
		
		// On narrow screens the buttons are pulled inward by a tenth of their width and scaled
		// about their centres, so the 0.8 scale shrinks them in place. equipPet is put over
		// buyPet, since only one of them shows at a time.
		if (scaleMod < 1) {
			randomPet.setPosition(-AGT.SCREEN_WIDTH / 2 + 1 - randomPet.getWidth() / 10,
					AGT.SCREEN_HEIGHT / 2
					- randomPet.getHeight() - 80);
			randomCost.setPosition(43, 17);
			randomPet.setScaleCenter(randomPet.getWidth() / 2,
					randomPet.getHeight() / 2);
			
			buyPet.setPosition(AGT.SCREEN_WIDTH / 2 - buyPet.getWidth() - 1 + buyPet.getWidth() / 10,
					AGT.SCREEN_HEIGHT / 2 - buyPet.getHeight() - 80);
			buyPet.setScaleCenter(buyPet.getWidth() / 2,
					buyPet.getHeight() / 2);
			equipPet.setPosition(buyPet.getX(), buyPet.getY());
			equipPet.setScaleCenter(equipPet.getWidth() / 2,
					equipPet.getHeight() / 2);
			
			unlockCost.setPosition(unlockCost.getX()+5,  unlockCost.getY()+8);
		}

		equipped = new AVSprite(
				Assets.shopItems.getTextureRegion("equipped-label"));
		mainBack.addChild(equipped);

		// Centres the equipped label over the equipped slot, or moves it far off screen when no
		// pet is equipped.
		if (Settings.equippedPet != -1) {
			equipped.setPosition(petHolder[Settings.equippedPet].getX()
					+ petHolder[Settings.equippedPet].getWidth() / 2
					- equipped.getWidth() / 2, petHolder[Settings.equippedPet].getY());
		} else {
			equipped.setPosition(-10000, petHolder[0].getY());
		}

		randomPetList = new ArrayList<Integer>();

		// the last two pets are never handed out at random
		for (int i = 0; i < Settings.petsOwned.length - 2; i++) {
			if (!Settings.petsOwned[i]) {
				randomPetList.add(i);
			}
		}

		coin = new AVSprite(Assets.shopItems.getTextureRegion("granny-dollar-big"));
		mainBack.addChild(coin);
		coin.setPosition(-AGT.SCREEN_WIDTH / 2 + 10, AGT.SCREEN_HEIGHT / 2
				- coin.getHeight() - 10);

		crystal = new AVSprite(Assets.shopItems.getTextureRegion("a-gem-big2"));
		mainBack.addChild(crystal);
		crystal.setPosition(AGT.SCREEN_WIDTH / 3 - crystal.getWidth(),
				AGT.SCREEN_HEIGHT / 2 - crystal.getHeight() - 10);

		cashAmount = new AVTextObject(Assets.chilliFont,
				"" + Settings.cash, true);
		mainBack.addChild(cashAmount);
		cashAmount.setPosition(coin.getX() + coin.getWidth(), coin.getY());

		crystalAmount = new AVTextObject(Assets.chilliFont, ""
				+ Settings.crystals, true);
		mainBack.addChild(crystalAmount);
		crystalAmount.setPosition(crystal.getX() + crystal.getWidth(),
				crystal.getY());

		// Music is lowered while on this screen. Every exit path sets it back to 0.9.
		AVSound.getSoundPlayer().changeVolume(0.27f);

		// Checks every pet except the last. Setting i past the end stops the loop at the first
		// unowned pet.
		boolean allOwned = true;

		for (int i = 0; i < Settings.petsOwned.length - 1; i++) {
			if (!Settings.petsOwned[i]) {
				allOwned = false;
				i = Settings.petsOwned.length;
			}
		}

		// Once every other pet is owned, the last pet is granted and equipped. Achievement
		// progress 20 is raised and saved, and slot 21 switches from its alternate image to its
		// normal one.
		if (allOwned) {
			if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
				unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
				unlockedGrandad.popUp();
				Settings.achivementProgress[20]++;
				this.game.getBase().saveAchievments();
				stars.start();
				AVSound.getSoundPlayer().playSound(AVSound.horn);
				petImages[21].visible = true;
				petImages[22].visible = false;
				Settings.petsOwned[Settings.petsOwned.length - 1] = true;
				Settings.equippedPet = Settings.petsOwned.length - 1;
				setPet(Settings.petsOwned.length - 1);
			}
		}

		achievementCheck = new AchievementCheck(mainBack);
		achievementCheck.setPet(true);

		// When pet 12 reaches level 4 or more, the second-to-last pet is granted, equipped and
		// announced, if it is not already owned.
		if (Settings.petsLevels[12] >= 4) {
			if (!Settings.petsOwned[Settings.petsOwned.length - 2]) {
				int petSelected = Settings.petsOwned.length - 2;
				Settings.petsOwned[petSelected] = true;
				Settings.equippedPet = petSelected;

				this.setPet(petSelected);

				unlockedPet.setText("Unlocked "
						+ pets.getName(petSelected) + "!", false);
				unlockedPet.popUp();
				stars.start();
				AVSound.getSoundPlayer().playSound(AVSound.horn);
			}
		}

		this.game.getBase().sendScreenView("Pet Screen");
	}

	/**
	 * Uses up one pending grant counted in Settings.randomPetAmount. The counter drops even when
	 * no pet can be given, so update's loop over pending grants still ends once randomPet is
	 * hidden.
	 */
	public void unlockPet() {
		Settings.randomPetAmount--;
		if (randomPet.visible) {
			Settings.petAmount++;
			// Picks a uniform position in the candidate list. For a size of 5, Math.random() times
			// 5 truncates to 0 through 4.
			int petSelected = (int) (Math.random() * randomPetList.size());
			Settings.petsOwned[randomPetList.get(petSelected)] = true;
			Settings.equippedPet = randomPetList.get(petSelected);

			boolean allOwned = true;

			for (int i = 0; i < Settings.petsOwned.length - 1; i++) {
				if (!Settings.petsOwned[i]) {
					allOwned = false;
					i = Settings.petsOwned.length;
				}
			}

			// If this grant completes the set, the grandad unlock runs in place of the normal
			// popup.
			if (allOwned) {
				if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
					unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
					petImages[21].visible = true;
					petImages[22].visible = false;
					Settings.achivementProgress[20]++;
					unlockedGrandad.popUp();
					stars.start();
					AVSound.getSoundPlayer().playSound(AVSound.horn);
					Settings.petsOwned[Settings.petsOwned.length - 1] = true;
					Settings.equippedPet = Settings.petsOwned.length - 1;
					setPet(Settings.petsOwned.length - 1);
				}
			} else {
				unlockedPet
						.setText("Unlocked "
								+ pets.getName(randomPetList.get(petSelected))
								+ "!", false);
				unlockedPet.popUp();
				stars.start();
				AVSound.getSoundPlayer().playSound(AVSound.horn);
			}

			// Removes by list position through the int overload, so the list index chosen above
			// must be used, not the pet index.
			randomPetList.remove(petSelected);
		}

	}

	@Override
	public void update(float deltaTime) {

		achievementCheck.update(deltaTime);

		// With no pet equipped, the pet at position 12 of randomPetList is granted and equipped.
		// This is a list position, not a pet index, so the list must hold at least 13 entries. The
		// steps after the grant repeat setPet for the new pet.
		if (Settings.equippedPet < 0) {
			boolean allOwned = true;

			int petSelected = 12;

			Settings.petsOwned[randomPetList.get(petSelected)] = true;
			Settings.equippedPet = randomPetList.get(petSelected);

			for (int i = 0; i < Settings.petsOwned.length - 1; i++) {
				if (!Settings.petsOwned[i]) {
					allOwned = false;
					i = Settings.petsOwned.length;
				}
			}

			if (allOwned) {
				if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
					unlockedGrandad.setText(
							"Congratulations you got Angry Grandad!", false);
					petImages[21].visible = true;
					petImages[22].visible = false;
					unlockedGrandad.popUp();
					stars.start();
					Settings.achivementProgress[20]++;
					AVSound.getSoundPlayer().playSound(AVSound.horn);
					Settings.petsOwned[Settings.petsOwned.length - 1] = true;
					Settings.equippedPet = Settings.petsOwned.length - 1;
					setPet(Settings.petsOwned.length - 1);
				}
			} else {
				unlockedPet
						.setText("Unlocked "
								+ pets.getName(randomPetList.get(petSelected))
								+ "!", false);
				unlockedPet.popUp();
				stars.start();
				AVSound.getSoundPlayer().playSound(AVSound.horn);
			}

			randomPetList.remove(petSelected);

			int select = Settings.equippedPet;

			descriptions.setText(pets.getDescriptions(select), false);
			// Shown levels start at 1, so the stored level 0 reads "level 1".
			if (Settings.petsOwned[select]) {
				level.setText("level " + (Settings.petsLevels[select] + 1)
						, false);
			} else {
				level.setText("", false);
				if (select > 19) {
					descriptions.setText(pets.getDescriptions(select + 2), false);
				}
			}
			petXp.select(select);

			for (int i = 0; i < petTitles.length; i++) {
				petTitles[i].visible = false;
				bigPetImages[i].visible = false;
			}
			bigPetImages[22].visible = false;
			petTitles[select].visible = true;
			bigPetImages[select].visible = true;

			if (select == 21) {
				if (!Settings.petsOwned[21]) {
					bigPetImages[22].visible = true;
					bigPetImages[select].visible = false;

					petTitles[22].visible = true;
					petTitles[select].visible = false;
				}
			}

			AVSound.getSoundPlayer().playSoundWithTone(AVSound.kalimba, select);
			if (Settings.petsOwned[select]) {
				buyPet.visible = false;
				equipPet.visible = true;
			} else {
				buyPet.visible = true;
				equipPet.visible = false;
			}

			if (select >= Settings.petsOwned.length - 2) {
				buyPet.visible = false;
			}

			selectedPet = select;

			if (Settings.equippedPet != -1) {
				equipped.setPosition(petHolder[Settings.equippedPet].getX()
						+ petHolder[Settings.equippedPet].getWidth() / 2
						- equipped.getWidth() / 2, petHolder[Settings.equippedPet]
						.getY());
			} else {
				equipped.setPosition(-10000, petHolder[0].getY());
			}
			shownEquipped = true;

		} else if (!shownEquipped) {
			shownEquipped = true;
			int select = Settings.equippedPet;
			descriptions.setText(pets.getDescriptions(select), false);
			if (Settings.petsOwned[select]) {
				level.setText("level " + (Settings.petsLevels[select] + 1)
						, false);
			} else {
				level.setText("", false);
				if (select > 19) {
					descriptions.setText(pets.getDescriptions(select + 2), false);
				}
			}
			petXp.select(select);

			for (int i = 0; i < petTitles.length; i++) {
				petTitles[i].visible = false;
				bigPetImages[i].visible = false;
			}
			bigPetImages[22].visible = false;
			petTitles[select].visible = true;
			bigPetImages[select].visible = true;

			if (select == 21) {
				if (!Settings.petsOwned[21]) {
					bigPetImages[22].visible = true;
					bigPetImages[select].visible = false;

					petTitles[22].visible = true;
					petTitles[select].visible = false;
				}
			}

			AVSound.getSoundPlayer().playSoundWithTone(AVSound.kalimba,
					select);
			if (Settings.petsOwned[select]) {
				buyPet.visible = false;
				equipPet.visible = true;
			} else {
				buyPet.visible = true;
				equipPet.visible = false;
			}

			if (select >= Settings.petsOwned.length - 2) {
				buyPet.visible = false;
			}

			selectedPet = select;

			if (Settings.equippedPet != -1) {
				equipped.setPosition(petHolder[Settings.equippedPet].getX()
						+ petHolder[Settings.equippedPet].getWidth() / 2
						- equipped.getWidth() / 2, petHolder[Settings.equippedPet]
						.getY());
			} else {
				equipped.setPosition(-10000, petHolder[0].getY());
			}
		}

		unlockedPet.update();
		unlockedGrandad.update();

		// Once no candidates remain, the random button hides. That also stops unlockPet from
		// granting.
		if (randomPetList.size() <= 0) {
			randomPet.visible = false;
		}
		petScroll.update(deltaTime);

		// Slots follow the scroll's x each frame and keep their y. The second row's offset is
		// i*130 - 1430, so slot 11 lines up with the scroll and slot 12 sits 130 to its right.
		for (int i = 0; i < petHolder.length; i++) {
			if (i < 11) {
				petHolder[i].setPosition(petScroll.getX() + i * 130,
						petHolder[i].getY());
			} else {
				petHolder[i].setPosition(petScroll.getX() + (i * 130 - 1430),
						petHolder[i].getY());
			}
		}

		// A gesture has three phases. On press, the point is recorded; while held, controls and
		// the scroll follow the finger; on release, tap actions are decided. unproject turns
		// screen pixels into the camera's world coordinates.
		if (Gdx.input.justTouched()) {
			touching = true;
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input
					.getY(), 0));
			touch = false;
			touchX = touchPoint.x;
			touchY = touchPoint.y;

			// The scroll gets raw screen pixels, not the unprojected point.
			petScroll.touch(Gdx.input.getX(), Gdx.input.getY(), true, true);

			for (int i = 0; i < petHolder.length; i++) {
				petHolder[i].buttonContains(touchPoint.x, touchPoint.y);
			}
			coin.buttonContains(touchPoint.x, touchPoint.y);
			crystal.buttonContains(touchPoint.x, touchPoint.y);
		} else if (Gdx.input.isTouched()) {
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input
					.getY(), 0));

			backButton.buttonContains(touchPoint.x, touchPoint.y);
			moreGrannyDollars.buttonContains(touchPoint.x, touchPoint.y);
			petScroll.touch(Gdx.input.getX(), Gdx.input.getY(), false, true);

			for (int i = 0; i < petHolder.length; i++) {
				petHolder[i].buttonContains(touchPoint.x, touchPoint.y);
			}
			buyPet.buttonContains(touchPoint.x, touchPoint.y);
			equipPet.buttonContains(touchPoint.x, touchPoint.y);
			randomPet.buttonContains(touchPoint.x, touchPoint.y);
			coin.buttonContains(touchPoint.x, touchPoint.y);
			crystal.buttonContains(touchPoint.x, touchPoint.y);
		} else if (!Gdx.input.isTouched() && touching) {
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input
					.getY(), 0));
			touching = false;

			// only a release close to the press point counts as a tap
			if (touchX <= touchPoint.x + 10 && touchX >= touchPoint.x - 10
					&& touchY <= touchPoint.y + 10
					&& touchY >= touchPoint.y - 10) {
				touch = true;
			}

			// Each way out saves cash and pets and restores the music volume before the screen
			// changes.
			if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y)
					&& touch) {
				AVSound.getSoundPlayer().changeVolume(0.9f);
				this.game.getBase().saveCash();
				this.game.getBase().savePet();

				// petFromShop picks whether back returns to the title screen or the shop.
				if (!Settings.petFromShop) {
					this.game.setScreen(new TitleScreen(this.game));
				} else {
					this.game.setScreen(new ShopScreen(this.game));
				}
			} else if (moreGrannyDollars.buttonPullOffContains(touchPoint.x,
					touchPoint.y)
					&& touch) {
				AVSound.getSoundPlayer().changeVolume(0.9f);
				this.game.getBase().saveCash();
				this.game.getBase().savePet();
				this.game.setScreen(new InAppScreen(this.game));
			} else if (crystal.buttonPullOffContains(touchPoint.x, touchPoint.y)
					&& touch) {
				AVSound.getSoundPlayer().changeVolume(0.9f);
				this.game.getBase().saveCash();
				this.game.getBase().savePet();
				// The flag is true for the crystal counter and false for the coin counter before
				// InAppScreen opens.
				Settings.inAppCrystals = true;
				this.game.setScreen(new InAppScreen(this.game));
			} else if (coin.buttonPullOffContains(touchPoint.x, touchPoint.y)
					&& touch) {
				AVSound.getSoundPlayer().changeVolume(0.9f);
				this.game.getBase().saveCash();
				this.game.getBase().savePet();
				Settings.inAppCrystals = false;
				this.game.setScreen(new InAppScreen(this.game));
			}

			// A tap on a slot shows that pet's details through setPet, whether or not the pet is
			// owned.
			for (int i = 0; i < petHolder.length; i++) {
				if (petHolder[i].buttonPullOffContains(touchPoint.x,
						touchPoint.y)
						&& touch) {
					int select = i;
					setPet(select);
				}
			}

			// Unlocking with crystals. For example, 25 crystals minus the cost of 10 leaves 15.
			// Without enough crystals the purchase screen opens.
			if (buyPet.visible
					&& buyPet.buttonPullOffContains(touchPoint.x, touchPoint.y)
					&& touch) {
				if (selectedPet > -1) {
					if (Settings.crystals >= crystalCost) {
						Settings.crystals -= crystalCost;
						crystalAmount.setText("" +
								Settings.crystals, true);
						Settings.petsOwned[selectedPet] = true;
						Settings.equippedPet = selectedPet;
						buyPet.visible = false;
						equipPet.visible = true;
						level.setText("level "
								+ (Settings.petsLevels[selectedPet] + 1)
								, false);

						// The newly owned pet leaves the random candidates. Integer.equals
						// compares it with the auto-boxed selectedPet.
						for (int i = 0; i < randomPetList.size(); i++) {
							if (randomPetList.get(i).equals(selectedPet)) {
								randomPetList.remove(i);
							}
						}

						boolean allOwned = true;

						for (int i = 0; i < Settings.petsOwned.length - 1; i++) {
							if (!Settings.petsOwned[i]) {
								allOwned = false;
								i = Settings.petsOwned.length;
							}
						}

						if (allOwned) {
							if (!Settings.petsOwned[Settings.petsOwned.length
									- 1]) {
								unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
								petImages[21].visible = true;
								petImages[22].visible = false;
								Settings.achivementProgress[20]++;
								unlockedGrandad.popUp();
								stars.start();
								AVSound.getSoundPlayer().playSound(
										AVSound.horn);
								Settings.petsOwned[Settings.petsOwned.length - 1] = true;
								Settings.equippedPet = Settings.petsOwned.length - 1;
								setPet(Settings.petsOwned.length - 1);
							}
						}
					} else {
						AVSound.getSoundPlayer().changeVolume(0.9f);
						this.game.getBase().saveCash();
						this.game.getBase().savePet();
						this.game.setScreen(new InAppScreen(this.game));
					}
				}

			} else if (equipPet.visible
					&& equipPet.buttonPullOffContains(touchPoint.x,
							touchPoint.y)
					&& touch) {
				// Equipping only changes Settings.equippedPet. The label moves at the end of this
				// update.
				if (selectedPet > -1) {
					Settings.equippedPet = selectedPet;
				}
			} else if (randomPet.visible
					&& randomPet.buttonPullOffContains(touchPoint.x,
							touchPoint.y)
					&& touch) {
				// Random purchase. After paying 2500 with petAmount rising to 1, the next price is
				// 2500 + 1000 = 3500. After paying that with petAmount at 2, it becomes 5500.
				if (Settings.cash >= cashCost) {
					Settings.cash -= cashCost;
					Settings.previousCost = cashCost;
					Settings.petAmount++;
					cashCost = Settings.previousCost + Settings.petAmount
							* 1000;
					randomCost.setText("" +
							cashCost, true);
					cashAmount.setText("" +
							Settings.cash, true);

					// Same uniform pick over list positions as in unlockPet.
					int petSelected = (int) (Math.random() * randomPetList
							.size());
					Settings.petsOwned[randomPetList.get(petSelected)] = true;
					Settings.equippedPet = randomPetList.get(petSelected);

					boolean allOwned = true;

					for (int i = 0; i < Settings.petsOwned.length - 1; i++) {
						if (!Settings.petsOwned[i]) {
							allOwned = false;
							i = Settings.petsOwned.length;
						}
					}

					if (allOwned) {
						if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
							unlockedGrandad.setText(
									"Congratulations you got Angry Grandad!", false);
							petImages[21].visible = true;
							petImages[22].visible = false;
							Settings.achivementProgress[20]++;
							unlockedGrandad.popUp();
							stars.start();
							AVSound.getSoundPlayer().playSound(AVSound.horn);
							Settings.petsOwned[Settings.petsOwned.length - 1] = true;
							Settings.equippedPet = Settings.petsOwned.length - 1;
							setPet(Settings.petsOwned.length - 1);
						}
					} else {
						unlockedPet.setText("Unlocked "
								+ pets.getName(randomPetList.get(petSelected))
								+ "!", false);
						unlockedPet.popUp();
						stars.start();
						AVSound.getSoundPlayer().playSound(AVSound.horn);

						// Shows the new pet. In the grandad branch, setPet has already been called
						// with the last index.
						setPet(randomPetList.get(petSelected));
					}

					// Removes by list position, as in unlockPet.
					randomPetList.remove(petSelected);
				} else {
					AVSound.getSoundPlayer().changeVolume(0.9f);
					this.game.getBase().saveCash();
					this.game.getBase().savePet();
					this.game.setScreen(new InAppScreen(this.game));
				}
			}

			// Tells the scroll the touch has ended.
			petScroll.touch(Gdx.input.getX(), Gdx.input.getY(), false, false);
		}

		// Locked state is redrawn each frame, so pets gained through any path lose their grey
		// image tint without further steps.
		for (int i = 0; i < Settings.petsOwned.length; i++) {
			if (!Settings.petsOwned[i]) {
				petHolder[i].setTint(0.5f, 0.5f, 0.5f, 1);
				petImages[i].setTint(0.5f, 0.5f, 0.5f, 1);
			} else {
				petImages[i].setTint(1, 1, 1, 1);
			}
		}

		// The label is placed again each frame, because the slots move with the scroll.
		if (Settings.equippedPet != -1) {
			equipped.setPosition(petHolder[Settings.equippedPet].getX()
					+ petHolder[Settings.equippedPet].getWidth() / 2
					- equipped.getWidth() / 2, petHolder[Settings.equippedPet]
					.getY());
		} else {
			equipped.setPosition(-10000, petHolder[0].getY());
		}

		// At most one pending grant is used per frame.
		if (Settings.randomPetAmount > 0) {
			unlockPet();
		}
	}

	/**
	 * Clears the colour buffer and draws the whole mainBack tree with PetRenderer's camera.
	 */
	@Override
	public void present(float deltaTime) {
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		renderer.render(mainBack);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Follows the same save-and-leave steps as the back button.
	 */
	@Override
	public void backPressed() {
		AVSound.getSoundPlayer().changeVolume(0.9f);
		this.game.getBase().saveCash();
		this.game.getBase().savePet();

		if (!Settings.petFromShop) {
			this.game.setScreen(new TitleScreen(this.game));
		} else {
			this.game.setScreen(new ShopScreen(this.game));
		}
	}

	/**
	 * Shows one pet in the detail area: description, level, experience, title and big image. It
	 * picks the unlock or equip button and places the equipped label. The index must be valid for
	 * petsOwned, petTitles and bigPetImages.
	 */
	public void setPet(int select) {
		descriptions.setText(pets.getDescriptions(select), false);
		if (Settings.petsOwned[select]) {
			level.setText("level " + (Settings.petsLevels[select] + 1)
					, false);
		} else {
			level.setText("", false);
			// For a locked index above 19, the description is read at select + 2. For example,
			// locked pet 21 reads description 23.
			if (select > 19) {
				descriptions.setText(pets.getDescriptions(select + 2), false);
			}
		}
		petXp.select(select);

		for (int i = 0; i < petTitles.length; i++) {
			petTitles[i].visible = false;
			bigPetImages[i].visible = false;
		}
		bigPetImages[22].visible = false;
		petTitles[select].visible = true;
		bigPetImages[select].visible = true;

		// Locked pet 21 shows the alternate title and image at entry 22 instead of its own.
		if (select == 21) {
			if (!Settings.petsOwned[21]) {
				bigPetImages[22].visible = true;
				bigPetImages[select].visible = false;

				petTitles[22].visible = true;
				petTitles[select].visible = false;
			}
		}

		// The sound's tone varies with the index.
		AVSound.getSoundPlayer().playSoundWithTone(AVSound.kalimba, select);
		if (Settings.petsOwned[select]) {
			buyPet.visible = false;
			equipPet.visible = true;
		} else {
			buyPet.visible = true;
			equipPet.visible = false;
		}

		// The last two pets can never be bought with crystals; they come only from the unlock
		// checks in the constructor and the purchase paths.
		if (select >= Settings.petsOwned.length - 2) {
			buyPet.visible = false;
		}

		selectedPet = select;

		if (Settings.equippedPet != -1) {
			equipped.setPosition(petHolder[Settings.equippedPet].getX()
					+ petHolder[Settings.equippedPet].getWidth() / 2
					- equipped.getWidth() / 2, petHolder[Settings.equippedPet]
					.getY());
		} else {
			equipped.setPosition(-10000, petHolder[0].getY());
		}
	}
}
