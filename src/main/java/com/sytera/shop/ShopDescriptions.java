/*
 * Holds the shop's item catalogue as parallel enum tables of titles, descriptions, stat lines and
 * prices, indexed by category and slot, and drives the shop's detail panel from them. setUpShop
 * must run first: it builds one hidden sprite per item, plus the text objects, under a parent
 * entity. Callers then pick an item with change, which stores the old category and slot and raises
 * a dirty flag. The next update call hides the old sprite, shows the new one and rewrites the
 * title, description, cost and stat texts. getWhatCanAfford and getPrice read the same price table
 * along with the ownership, cash and crystal values in Settings.
 */
package com.sytera.shop;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.AVTextObject;

public class ShopDescriptions {

	/**
	 * One sprite per item, indexed like the enum tables; setUpShop fills these arrays and update
	 * makes only the current selection visible.
	 */
	AVSprite[] cannonImages, gliderImages, gunImages, specialImages;

	AVTextObject objectTitle, objectDescription, cashText, costText, extraText, crystalText;

	/**
	 * type is the category code used throughout: 0 cannons, 1 gliders, 2 guns, 3 specials;
	 * selected is the slot within that category.
	 */
	int type, selected;
	/**
	 * Set by change and cleared by update, so the panel is rebuilt once per selection rather than
	 * on every frame.
	 */
	boolean changed = false;
	/**
	 * Layout x offsets relative to the parent entity; the title is centred on titleX, and cashX
	 * also places the crystal count.
	 */
	int titleX = -30;
	int costX = 260;
	int descriptionX = -35;
	int extraX = 40;
	int cashX = -330;

	/**
	 * These default to category 0, slot 0, so the first update after a change hides cannon 0's
	 * sprite, which setUpShop already created hidden.
	 */
	int previousSelected, previousType;

	/**
	 * Item names per category. Every table below must keep the same length and order within a
	 * category, because one slot index reads all of them and the sprite arrays sized in setUpShop.
	 */
	public enum Titles {

		CANNONS(
				"Boot Cannon",
				"Spring Cannon",
				"Pirate Cannon",
				"Circus Cannon",
				"88mm Cannon",
				"Howitzer Cannon",
				"Big Bertha",
				"Tank",
				"Gauss Cannon",
				"Golden Bertha",
				"Xmas Cannon"
		),

		GLIDERS(
				"Da Vinci Glider",
				"Oxygen Tank",
				"Propeller Jetpack",
				"Helicopter",
				"Jet Hang Glider",
				"Rocket Jetpack",
				"Golden Jetpack"
		),

		GUNS(
				"Peashooter",
				"Saturday Special",
				"9mm",
				"Hand Cannon",
				"Desert Hawk",
				"Mac-10",
				"Shotgun",
				"M-16",
				"M-60",
				"RPG",
				"Rail Gun"
		),

		SPECIALS(
				"XXX Pepper Sauce",
				"Pillow",
				"Springs",
				"4 Leaf Clover",
				"Horseshoe",
				"High Explosives",
				"Flight Plan"
		);

		private String[] title;

		Titles(String... title) {
			this.title = title;
		}

		public String getTitle(int pos) {
			return title[pos];
		}
	}

	public enum Descriptions {

		CANNONS(
				"Shake that Booty",
				"Boing",
				"Thar She Blows!",
				"Great for#Clowning Around",
				"Surprisingly gran#fits in that!",
				"A blast from the#past",
				"It's not actually#that big",
				"Likes to be known#as Hank",
				"Causs it's a good#cannon",
				"Worth its weight#in gold",
				"Powered by#christmas spirit"
		),

		GLIDERS(
				"Isn't he a#painter?",
				"Will take your#breath away",
				"Safer than#Concorde",
				"It's really taking#off",
				"Hold on tight!",
				"One giant leap#for grankind",
				"Fuelled by#diamonds"
		),

		GUNS(
				"Also shoots beans",
				"Also works well#on a Friday",
				"That is one tiny#gun",
				"A cannon.#IN YOUR HAND!",
				"Strong as an#eagle",
				"10 times better#than sound.",
				"Guaranteed to get#you a front seat",
				"Quantity over#quality.",
				"Spray and Pray.",
				"Rocket Propelled#Gran",
				"The opposite of#fail gun"
		),

		SPECIALS(
				"Gives gran one#heck of a kick#(Single use)",
				"Gives immunity to#a single crash#(Single use)",
				"Lets gran bounce#back off the floor#(Single use)",
				"Raises the cash#gained from#gift boxes",
				"Raises the chance#of gift boxes#spawning",
				"Temporarily doubles#the cannons power#(Single use)",
				"Raises the chance#of spawning#blimps"
		);

		private String[] text;

		Descriptions(String... text) {
			this.text = text;
		}

		public String getText(int pos) {
			return text[pos];
		}
	}

	/**
	 * Stat lines shown beside the item; the specials entries hold no stats.
	 */
	public enum Extras {

		CANNONS(
				"Power: 20",
				"Power:  30",
				"Power:  50",
				"Power:  75",
				"Power:  100",
				"Power:  140",
				"Power: 180",
				"Power: 220",
				"Power: 260",
				"Power: 320",
				"Power: 120"
		),

		GLIDERS(
				"Power:  6",
				"Power:  12",
				"Power:  24",
				"Power:  48",
				"Power:  96",
				"Power: 192",
				"Power: 384"
		),

		GUNS(
				"Power:  2#Ammo:  3",
				"Power:  4#Ammo:  4",
				"Power:  6#Ammo:  7",
				"Power:  10#Ammo:  6",
				"Power:  15#Ammo:  8",
				"Power:  10#Ammo:  15",
				"Power: 21#Ammo: 12",
				"Power:  25#Ammo:  20",
				"Power:  25#Ammo:  30",
				"Power:  150#Ammo:  8",
				"Power:  300#Ammo:  10"
		),

		SPECIALS(
				"",
				"",
				"",
				"",
				"",
				"",
				""
		);

		private String[] extra;

		Extras(String... extra) {
			this.extra = extra;
		}

		public String getExtra(int pos) {
			return extra[pos];
		}
	}

	/**
	 * A non-negative price is in cash, and a negative one is a crystal price. getWhatCanAfford
	 * compares its negation with the crystal count, and update shows it through Math.abs.
	 */
	public enum Prices {

		CANNONS(0, 1000, 6000, 12000, 30000, 100000, 200000, 300000, 500000, -100, -20),

		GLIDERS(2000, 10000, 30000, 50000, 100000, 160000, -100),

		GUNS(0, 2500, 6000, 19000, 40000, 70000, 160000, 260000, 450000, -150, -300),

		SPECIALS(-4, 4000, 2000, -2, -2, -2, -2);

		private int[] cost;

		Prices(int... cost) {
			this.cost = cost;
		}

		public int getLength() {
			return cost.length;
		}

		public int getCost(int pos) {
			return cost[pos];
		}

		/**
		 * Slots 3, 4 and 6 scale with the level stored in Settings.specialsLevels, and the
		 * multiplication binds before the subtraction. With cost -2 and level 3 the result is
		 * -2*3-1 = -7, displayed as 7. Other slots return the fixed table value.
		 */
		public int getSpecialCost(int pos) {
			if (pos == 3 || pos == 4 || pos == 6) {
				return cost[pos] * Settings.specialsLevels[pos] - 1;
			}
			return cost[pos];
		}
	}

	/**
	 * Counts unowned cannons, gliders and guns the player can pay for right now; specials are
	 * never counted. A cash item needs cash >= cost, and a crystal item needs crystals >= -cost.
	 */
	public int getWhatCanAfford() {

		int affordAmount = 0;
		int cost;

		// Starts at slot 1, skipping the first cannon, whose price is 0. The gun loop below does
		// the same, while the glider loop starts at 0 because the first glider costs 2000.
		for (int i = 1; i < Prices.CANNONS.getLength(); i++) {

			cost = Prices.CANNONS.getCost(i);

			if (cost < 0) {
				// cost * -1 turns a crystal price such as -100 into 100 for the comparison.
				if (Settings.crystals >= (cost * -1)) {
					if (!Settings.cannonsOwned[i]) {
						affordAmount++;
					}
				}

			} else {
				if (Settings.cash >= cost) {
					if (!Settings.cannonsOwned[i]) {
						affordAmount++;
					}
				}
			}
		}

		for (int i = 0; i < Prices.GLIDERS.getLength(); i++) {

			cost = Prices.GLIDERS.getCost(i);

			if (cost < 0) {
				if (Settings.crystals >= (cost * -1)) {
					if (!Settings.glidersOwned[i]) {
						affordAmount++;
					}
				}
			} else {
				if (Settings.cash >= cost) {
					if (!Settings.glidersOwned[i]) {
						affordAmount++;
					}
				}
			}
		}


		for (int i = 1; i < Prices.GUNS.getLength(); i++) {

			cost = Prices.GUNS.getCost(i);

			if (cost < 0) {
				if (Settings.crystals >= (cost * -1)) {
					if (!Settings.gunsOwned[i]) {
						affordAmount++;
					}
				}

			} else {
				if (Settings.cash >= cost) {
					if (!Settings.gunsOwned[i]) {
						affordAmount++;
					}
				}
			}
		}

		return affordAmount;
	}

	/**
	 * Must run before change or update, because those dereference these arrays and text objects.
	 * The sprites start hidden and are added to mainBack, so their positions are relative to it.
	 */
	public void setUpShop(Entity mainBack) {

		cannonImages = new AVSprite[11];
		gliderImages = new AVSprite[7];
		gunImages = new AVSprite[11];
		specialImages = new AVSprite[7];

		for (int i = 0; i < cannonImages.length; i++) {
			// Texture names are 1-based: slot 0 loads cannonBig1.
			cannonImages[i] = new AVSprite(Assets.shopItems.getTextureRegion("cannonBig" + (i + 1)));
			cannonImages[i].visible = false;
			mainBack.addChild(cannonImages[i]);
			// Subtracting half the height centres the sprite vertically on y 45.
			cannonImages[i].setPosition(-180, 45 - cannonImages[i].getHeight() / 2);
		}

		for (int i = 0; i < gunImages.length; i++) {
			gunImages[i] = new AVSprite(Assets.shopItems.getTextureRegion("weaponBig" + (i + 1)));
			gunImages[i].visible = false;
			mainBack.addChild(gunImages[i]);
			gunImages[i].setPosition(-gunImages[i].getWidth() / 2 - 110, 50 - gunImages[i].getHeight() / 2);
		}

		for (int i = 0; i < gliderImages.length; i++) {
			gliderImages[i] = new AVSprite(Assets.shopItems.getTextureRegion("flyingBig" + (i + 1)));
			gliderImages[i].visible = false;
			mainBack.addChild(gliderImages[i]);
			gliderImages[i].setPosition(-170, 45 - gliderImages[i].getHeight() / 2);
			// The last two gliders override the shared x of -170 with -195 and -185.
			if (i == gliderImages.length - 2) {
				gliderImages[i].setPosition(-195, 45 - gliderImages[i].getHeight() / 2);
			} else if (i == gliderImages.length - 1) {
				gliderImages[i].setPosition(-185, 45 - gliderImages[i].getHeight() / 2);
			}
		}

		for (int i = 0; i < specialImages.length; i++) {
			specialImages[i] = new AVSprite(Assets.shopItems.getTextureRegion("specialBig" + (i + 1)));
			specialImages[i].visible = false;
			mainBack.addChild(specialImages[i]);
			specialImages[i].setPosition(-specialImages[i].getWidth() / 2 - 100, 45 - specialImages[i].getHeight() / 2);
		}

		objectTitle = new AVTextObject(Assets.whiteFont);
		mainBack.addChild(objectTitle);
		objectDescription = new AVTextObject(Assets.chilliFont);
		mainBack.addChild(objectDescription);
		objectDescription.setPosition(0, -100);

		// The cash and crystal counts are read here and refreshed only when update handles a
		// change.
		cashText = new AVTextObject(Assets.chilliFont, "" + Settings.cash, true);
		cashText.setPosition(cashX, 80);
		cashText.scaleX = 0.7f;
		cashText.scaleY = 0.7f;
		mainBack.addChild(cashText);

		crystalText = new AVTextObject(Assets.chilliFont, "" + Settings.crystals, true);
		crystalText.setPosition(cashX, 55);
		crystalText.scaleX = 0.7f;
		crystalText.scaleY = 0.7f;
		mainBack.addChild(crystalText);

		costText = new AVTextObject(Assets.chilliFont, "", true);
		mainBack.addChild(costText);

		extraText = new AVTextObject(Assets.chilliFont, "", true);
		mainBack.addChild(extraText);
		extraText.scaleX = 0.5f;
		extraText.scaleY = 0.5f;
	}

	/**
	 * Records the outgoing selection so update can hide its sprite, then marks the panel dirty.
	 * Nothing is redrawn until update runs.
	 */
	public void change(int type, int selected) {
		previousSelected = this.selected;
		previousType = this.type;

		changed = true;

		this.type = type;
		this.selected = selected;
	}

	/**
	 * Replaces the selection without setting changed or recording the previous one, so the panel
	 * stays unchanged. The next change will then treat this selection as the one to hide.
	 */
	public void setType(int type, int selected) {
		this.type = type;
		this.selected = selected;
	}

	public int getType() {
		return type;
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * Returns the signed table price, so a negative result is a crystal cost. Any type other than
	 * 0, 1 or 2 is read as a special and uses the level-scaled price.
	 */
	public int getPrice() {
		return type == 0 ? Prices.CANNONS.getCost(selected) : type == 1 ?
				Prices.GLIDERS.getCost(selected) : type == 2 ? Prices.GUNS.getCost(selected) : Prices.SPECIALS.getSpecialCost(selected);
	}

	/**
	 * Does nothing until change has run. selected must be in range for the current category, or
	 * the sprite and table lookups throw ArrayIndexOutOfBoundsException.
	 */
	public void update() {

		if (changed) {

			cashText.setText("" + Settings.cash, true);
			crystalText.setText("" + Settings.crystals, true);

			changed = false;

			// Hiding comes before showing, so reselecting the same item leaves its sprite visible.
			if (previousType == 0) {
				cannonImages[previousSelected].visible = false;
			} else if (previousType == 1) {
				gliderImages[previousSelected].visible = false;
			} else if (previousType == 2) {
				gunImages[previousSelected].visible = false;
			} else if (previousType == 3) {
				specialImages[previousSelected].visible = false;
			}

			if (type == 0) {
				cannonImages[selected].visible = true;
				objectTitle.setText(Titles.CANNONS.getTitle(selected), false);
				objectDescription.setText(Descriptions.CANNONS.getText(selected), false);

				// Centres the title on titleX, using the width of the text just set.
				objectTitle.setPosition(titleX - objectTitle.getWidth() / 2, 105);

				objectDescription.scaleX = 0.5f;
				objectDescription.scaleY = 0.5f;
				objectDescription.setPosition(descriptionX, 80);

				// An owned item shows the word Owned instead of a price, and a crystal price is
				// shown as its magnitude.
				if (!Settings.cannonsOwned[selected]) {
					costText.setText("" + Math.abs(Prices.CANNONS.getCost(selected)), true);
				} else {
					costText.setText("Owned", false);
				}
				costText.setPosition(costX, 60);

				extraText.setText(Extras.CANNONS.getExtra(selected), false);
				extraText.setPosition(extraX - (extraText.getWidth() / 4), 0);

			} else if (type == 1) {
				gliderImages[selected].visible = true;
				objectTitle.setText(Titles.GLIDERS.getTitle(selected), false);
				objectDescription.setText(Descriptions.GLIDERS.getText(selected), false);

				objectTitle.setPosition(titleX - objectTitle.getWidth() / 2, 105);

				objectDescription.scaleX = 0.5f;
				objectDescription.scaleY = 0.5f;
				objectDescription.setPosition(descriptionX, 80);

				if (!Settings.glidersOwned[selected]) {
					costText.setText("" + Math.abs(Prices.GLIDERS.getCost(selected)), true);
				} else {
					costText.setText("Owned", false);
				}
				costText.setPosition(costX, 60);

				extraText.setText(Extras.GLIDERS.getExtra(selected), false);
				extraText.setPosition(extraX - (extraText.getWidth() / 4), 0);


			} else if (type == 2) {
				gunImages[selected].visible = true;
				objectTitle.setText(Titles.GUNS.getTitle(selected), false);
				objectDescription.setText(Descriptions.GUNS.getText(selected), false);

				objectTitle.setPosition(titleX - objectTitle.getWidth() / 2, 105);

				objectDescription.scaleX = 0.5f;
				objectDescription.scaleY = 0.5f;
				objectDescription.setPosition(descriptionX, 80);

				if (!Settings.gunsOwned[selected]) {
					costText.setText("" + Math.abs(Prices.GUNS.getCost(selected)), true);
				} else {
					costText.setText("Owned", false);
				}

				costText.setPosition(costX, 60);

				extraText.setText(Extras.GUNS.getExtra(selected), false);
				// Gun stats sit at y 20 instead of 0, the same height used for specials.
				extraText.setPosition(extraX - (extraText.getWidth() / 4), 20);

			} else if (type == 3) {
				specialImages[selected].visible = true;
				objectTitle.setText(Titles.SPECIALS.getTitle(selected), false);
				objectDescription.setText(Descriptions.SPECIALS.getText(selected), false);

				objectTitle.setPosition(titleX - objectTitle.getWidth() / 2, 105);

				objectDescription.scaleX = 0.5f;
				objectDescription.scaleY = 0.5f;
				objectDescription.setPosition(descriptionX, 80);

				if (selected == 5 || selected == 2) {
					objectDescription.setPosition(descriptionX - 10, 80);
				}

				// Specials have no ownership check, so their price always shows, using the
				// level-scaled value from getSpecialCost.
				costText.setText("" + Math.abs(Prices.SPECIALS.getSpecialCost(selected)), true);
				costText.setPosition(costX, 60);

				extraText.setText(Extras.SPECIALS.getExtra(selected), false);
				extraText.setPosition(extraX - (extraText.getWidth() / 4), 20);


			}
		}

	}
}
