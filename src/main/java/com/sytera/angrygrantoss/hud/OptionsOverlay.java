/*
 * Builds a pause panel whose visible sprites sit under one holder entity. Invisible copies of each
 * button are added straight to the parent and serve as tap regions. addOptions must run first,
 * since it creates every field. show(x, y) moves the holder and puts each tap region at the
 * absolute position of its visible twin. The *TapTest methods each check one region and act, and a
 * retry is deferred until update.
 */
package com.sytera.angrygrantoss.hud;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.preloader.PreloaderOverlay;
import com.sytera.angrygrantoss.screen.HowToScreen;
import com.sytera.angrygrantoss.screen.TitleScreen;
import com.sytera.angrygrantoss.screen.gameScreen;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class OptionsOverlay {
	Entity holder;
	AVSprite backButton;
	AVSprite backButtonTest;
	AVSprite retryButton;
	AVSprite retryButtonTest;
	AVSprite howToPlayButton;
	AVSprite howToPlayButtonTest;
	AVSprite soundOnGrey;
	AVSprite soundOnYellow;
	AVSprite soundOnTest;
	AVSprite soundOffTest;
	AVTextObject PrivacyPolicy;

	/**
	 * Tap region for the privacy text; it uses the retry button's texture, so it has that button's
	 * size.
	 */
	AVSprite PrivacyPolicyTest;

	float xMod;
	float yMod;
	/**
	 * Set by retryTapTest and cleared by the next update call, which then does the retry.
	 */
	boolean retryPressed = false;
	AVSprite homeButton;
	AVSprite homeButtonTest;

	AVSprite main;

	public void addOptions(Entity mainBack) {

		// options
		holder = new Entity();
		main = new AVSprite(Assets.wacky.getTextureRegion("mainpanel-pause02"));
		soundOnYellow = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound"));
		soundOnTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound"));
		soundOffTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound-off"));

		PrivacyPolicy = new AVTextObject(Assets.yellowFont, "Privacy Policy",
				true);
		PrivacyPolicy.setPosition(0, 190);
		PrivacyPolicy.setScale(1.3f, 1.3f);

		soundOnGrey = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound-off"));

		// These positions are relative to holder; show() must place each tap region at the same
		// offsets, or taps miss their buttons.
		main.setPosition(-70, 10);

		backButton = new AVSprite(Assets.endScreen.getTextureRegion("button-resumegame"));
		backButtonTest = new AVSprite(Assets.endScreen.getTextureRegion("button-resumegame"));
		homeButtonTest =  new AVSprite(Assets.endScreen.getTextureRegion("button-exitgame"));
		homeButton = new AVSprite(Assets.endScreen.getTextureRegion("button-exitgame"));

		retryButtonTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-retry2"));
		PrivacyPolicyTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-retry2"));
		retryButton = new AVSprite(Assets.wacky.getTextureRegion("a-button-retry2"));
		howToPlayButton = new AVSprite(Assets.wacky.getTextureRegion("button-howtoplay"));
		howToPlayButtonTest = new AVSprite(Assets.wacky.getTextureRegion("button-howtoplay"));

		backButton.setPosition(130, 270);
		backButtonTest.setPosition(130, 270);
		homeButton.setPosition(270, 190);
		retryButton.setPosition(-10, 110);
		howToPlayButton.setPosition(270, 110);
		soundOnYellow.setPosition(285, 20);
		soundOnGrey.setPosition(285, 20);

		holder.addChild(main);
		mainBack.addChild(holder);

		holder.addChild(soundOnYellow);
		holder.addChild(soundOnGrey);
		holder.addChild(backButton);
		holder.addChild(homeButton);
		holder.addChild(retryButton);
		holder.addChild(howToPlayButton);
		holder.addChild(PrivacyPolicy);
		mainBack.addChild(retryButtonTest);
		mainBack.addChild(PrivacyPolicyTest);
		mainBack.addChild(howToPlayButtonTest);
		mainBack.addChild(backButtonTest);
		mainBack.addChild(homeButtonTest);
		mainBack.addChild(soundOnTest);
		mainBack.addChild(soundOffTest);
		// The copies stay hidden, so only their bounds are used as tap regions.
		backButtonTest.visible = false;
		homeButtonTest.visible = false;
		retryButtonTest.visible = false;
		howToPlayButtonTest.visible = false;
		PrivacyPolicyTest.visible = false;
		soundOnTest.visible = false;
		soundOffTest.visible = false;
	}

	public void showOptions(AVGame game) {
		holder.visible = true;
		// Settings.options stays true until hideOptions clears it.
		Settings.options = true;
		AVSound.getSoundPlayer().playSound(AVSound.popUp);
	}

	public boolean getVisible() {
		return holder.visible;
	}

	public void hideOptions(AVGame game) {
		holder.visible = false;
		Settings.options = false;
		// Hiding the panel persists the option settings, including a sound toggle made while it
		// was open.
		game.getBase().saveOptions();
	}

	public void backTapTest(float x, float y, AVGame game, boolean title) {
		if (backButtonTest.buttonContains(x, y)) {
			hideOptions(game);
		}
	}

	public void homeTapTest(float x, float y, AVGame game) {
		if (homeButtonTest.buttonContains(x, y)) {
			// Progress is saved before the title screen replaces this one.
			game.getBase().removeDynamicAd(Settings.adString);
			 game.getBase().saveCash();
			 game.getBase().savePetOrder();
			 game.getBase().saveSpecial();
			game.setScreen(new TitleScreen(game));
		
		}
	}

	/**
	 * Once retryTapTest has shown the preloader, the save and the switch to a new gameScreen
	 * happen on a later update call, not during the tap.
	 */
	public void update(AVGame g) {
		if (retryPressed == true) {
			retryPressed = false;
			
			g.getBase().removeDynamicAd(Settings.adString);
			g.getBase().saveCash();
			g.getBase().savePetOrder();
			g.getBase().saveSpecial();
			g.setScreen(new gameScreen(g));	
		}
	}

	public void retryTapTest(float x, float y, AVGame game,
			PreloaderOverlay pre) {
		if (retryButtonTest.buttonContains(x, y)) {

			pre.showPreloader();
			retryPressed = true;
		}
	}
	public void privatePolicyTapTest(float x, float y, AVGame game,
			PreloaderOverlay pre) {
		// Taps here fall on PrivacyPolicyTest, placed at local (-10, 190), just beside the text at
		// (0, 190).
		if (PrivacyPolicyTest.buttonContains(x, y)) {
 game.getBase().openPrivacyPolicy();
			}

	}

	public void howToTapTest(float x, float y, AVGame game,
			PreloaderOverlay pre) {
		if (howToPlayButtonTest.buttonContains(x, y)) {
		 game.getBase().removeDynamicAd(Settings.adString);
		 game.getBase().saveCash();
		 game.getBase().savePetOrder();
		 game.getBase().saveSpecial();
			game.setScreen(new HowToScreen(game));
		}
	}

	public void removeHome() {
		homeButton.visible = false;
	}

	public void removeRetry() {
		retryButton.visible = false;
	}

	public void removeHowTo() {
		howToPlayButton.visible = false;
	}

	public void removeMoreGames() {
	}

	public void moreGamesTapTest(float x, float y, AVGame game) {
	}

	/**
	 * One tap region toggles both ways, and whichever icon is visible sets the direction. If grey
	 * is showing (off), a tap turns sounds and music on and shows yellow, and the next tap
	 * reverses it.
	 */
	public void soundOnTapTest(float x, float y, AVGame game) {
		if (soundOnTest.buttonContains(x, y) && soundOnGrey.visible) {
			soundOnYellow.visible = true;
			soundOnGrey.visible = false;
			Settings.sounds = true;
			Settings.music = true;
			AVSound.getSoundPlayer().musicOn();
		} else if (soundOnTest.buttonContains(x, y) && soundOnYellow.visible) {
			soundOnYellow.visible = false;
			soundOnGrey.visible = true;
			Settings.sounds = false;
			Settings.music = false;
			AVSound.getSoundPlayer().musicOff();
		}
	}

	public void soundOffTapTest(float x, float y, AVGame game) {
	}

	public void musicOnTapTest(float x, float y, AVGame game) {
	}

	public void musicOffTapTest(float x, float y, AVGame game) {
	}

	/**
	 * The holder goes to (x-270, y-180), and each region gets that origin plus its twin's local
	 * offset. For example, backButtonTest goes to (x-140, y+90), which matches backButton's local
	 * (130, 270).
	 */
	public void show(float x, float y) {
		xMod = -270;
		yMod = -180;

		holder.setPosition(xMod + x, yMod + y);

		float xx = x - 270;
		float yy = y - 180;

		backButtonTest.setPosition(xx + 130, yy + 270);
		homeButtonTest.setPosition(xx + 130 + 140, yy + 190);
		retryButtonTest.setPosition(xx - 10, yy + 110);
		howToPlayButtonTest.setPosition(xx + 270, yy + 110);
		soundOnTest.setPosition(xx + 285, yy + 20);
		// soundOffTest has no visible twin at (275, 53).
		soundOffTest.setPosition(xx + 275, yy + 53);
		PrivacyPolicyTest.setPosition(xx - 10, yy + 190);
		// The sound icon is re-synced with Settings.sounds each time the panel is shown.
		if (Settings.sounds) {

			soundOnYellow.visible = true;
			soundOnGrey.visible = false;

		} else {

			soundOnYellow.visible = false;
			soundOnGrey.visible = true;

		}

	}

}
