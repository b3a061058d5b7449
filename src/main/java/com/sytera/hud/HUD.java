/*
 * Builds and drives the in-game heads-up display from the static Settings fields. addHud creates
 * every sprite and text under the parent entity and must run before tupdate or update, which use
 * those fields unchecked. tupdate runs each frame: it syncs visibility, alpha and text with
 * Settings and the Gran, and it reads no touches. update routes one touch through the arrows,
 * chilli, jetpack and pause button, and returns true when one of them consumes it. Both per-frame
 * methods read and write Settings, so HUD state and game state change together.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;
import com.sytera.useful.FadeSprite;

import screen.gameRenderer;
import screen.gameScreen;

public class HUD {

	float cameraWidth;
	float cameraHeight;
	LaunchPurchase launchPurchase;
	AVSprite pause;
	AVSprite jetpack;
	AVSprite pillow;
	AVSprite spring;
	AVSprite chilli;
	FadeSprite leftArrow;
	FadeSprite rightArrow;
	FadeSprite gun;
	AVTextObject chilliAmount;
	AVTextObject distanceText;
	AVTextObject bestText;
	AVTextObject opponentDistanceText;
	FadeSprite[] ammo;
	/**
	 * Records that a finger was down on an earlier update call, so the next release clears both
	 * arrow flags exactly once.
	 */
	boolean fingersDown = false;
	AVSprite whiteOverlay;
	/**
	 * Millisecond timestamp set by flash(); tupdate hides the overlay once more than 100 ms have
	 * passed.
	 */
	long whiteTime;
	AVSprite facebookHolder;

	public void updateScoreText() {
		// An opponent score of -1 means none exists, so the best distance is shown in its place at
		// the same spot.
		if (Settings.opponentScore != -1) {
			opponentDistanceText.setText(Settings.opponentScore + "m", true);
			opponentDistanceText.setPosition(AGT.SCREEN_WIDTH / 2 - 60 - opponentDistanceText.getWidth() / (4), 130);
		} else {
			opponentDistanceText.setText(Settings.bestDistance + "m", false);
			opponentDistanceText.setPosition(AGT.SCREEN_WIDTH / 2 - 60 - opponentDistanceText.getWidth() / (4), 130);
		}

	}

	public void addHud(Entity mainBack, gameRenderer renderer) {
		Settings.clickedElsewhere = false;

		// Starting ammo comes from the equipped gun; with pet 2 equipped it gains that pet's level
		// plus one, so level 3 adds 4 bullets.
		Settings.ammoAmount = Settings.ammo[Settings.gunType];
		if (Settings.equippedPet == 2) {
			Settings.ammoAmount += (1 * (Settings.petsLevels[2] + 1));
		}

		jetpack = new AVSprite(Assets.shopItems.getTextureRegion("flying" + (Settings.gliderType + 1)));
		// Glider types 0 and 2 sit 110 units in from the right edge, and type 1 sits at 120. Types
		// 4 and 6 sit at 130 and any other type at 140. Types 1, 4 and 6 are scaled to 0.8, and
		// type 5 is scaled to 0.9 below.
		if (Settings.gliderType != 2 && Settings.gliderType != 0)
			if (Settings.gliderType == 1) {
				jetpack.setPosition(gameRenderer.CAMERA_WIDTH / 2 - 120, -gameRenderer.CAMERA_HEIGHT / 2 - jetpack.getHeight() / 2 + 60);
				jetpack.setScale(0.8f);
			} else if (Settings.gliderType == 6) {
				jetpack.setPosition(gameRenderer.CAMERA_WIDTH / 2 - 130, -gameRenderer.CAMERA_HEIGHT / 2 - jetpack.getHeight() / 2 + 60);
				jetpack.setScale(0.8f);

			} else if (Settings.gliderType == 4) {
				jetpack.setPosition(gameRenderer.CAMERA_WIDTH / 2 - 130, -gameRenderer.CAMERA_HEIGHT / 2 - jetpack.getHeight() / 2 + 60);
				jetpack.setScale(0.8f);

			} else {
				jetpack.setPosition(((gameRenderer.CAMERA_WIDTH / 2) - 140), (-gameRenderer.CAMERA_HEIGHT / 2 - jetpack.getHeight() / 2 + 60));
			}
		else
			jetpack.setPosition(gameRenderer.CAMERA_WIDTH / 2 - 110, -gameRenderer.CAMERA_HEIGHT / 2 - jetpack.getHeight() / 2 + 60);
		if (Settings.gliderType == 5)
			jetpack.setScale(0.9f);
		// An unowned starter glider is dimmed; tupdate repeats this last in every frame so its own
		// alpha refresh cannot undo it.
		if (Settings.gliderType == 0 && !Settings.glidersOwned[0]) {
			jetpack.setAlpha(0.3f);
		}

		pause = new AVSprite(Assets.endScreen.getTextureRegion("a-button-settings"));
		pause.setPosition((-gameRenderer.CAMERA_WIDTH / 2 + 20), (gameRenderer.CAMERA_HEIGHT / 2 - 90));

		chilli = new AVSprite(Assets.shop.getTextureRegion("special1"));
		chilli.setPosition((gameRenderer.CAMERA_WIDTH / 2 - 220), (-gameRenderer.CAMERA_HEIGHT / 2 + 20));

		pillow = new AVSprite(Assets.shop.getTextureRegion("special2"));
		mainBack.addChild(pillow);
		spring = new AVSprite(Assets.shop.getTextureRegion("special3"));
		spring.setPosition((gameRenderer.CAMERA_WIDTH / 2 - 300), (-gameRenderer.CAMERA_HEIGHT / 2 + 15));
		pillow.setPosition((gameRenderer.CAMERA_WIDTH / 2 - 400), (-gameRenderer.CAMERA_HEIGHT / 2 + 15));
		mainBack.addChild(spring);

		mainBack.addChild(pause);
		mainBack.addChild(jetpack);
		mainBack.addChild(chilli);

		gun = new FadeSprite(Assets.shopItems.getTextureRegion("weapon" + (Settings.gunType + 1)), 0.015f);
		mainBack.addChild(gun);

		leftArrow = new FadeSprite(Assets.granPoses.getTextureRegion("a-game-arrow-left"), 0.015f);
		mainBack.addChild(leftArrow);

		leftArrow.setPosition(-gameRenderer.CAMERA_WIDTH / 2 + 5, -leftArrow.getHeight() / 2);

		rightArrow = new FadeSprite(Assets.granPoses.getTextureRegion("a-game-arrow-right"), 0.015f);
		mainBack.addChild(rightArrow);
		rightArrow.setPosition(gameRenderer.CAMERA_WIDTH / 2 - rightArrow.getWidth() - 5, -rightArrow.getHeight() / 2);

		// Both arrows start fully transparent; update ignores arrow touches until the left arrow's
		// alpha passes 0.9.
		leftArrow.setAlpha(0);
		rightArrow.setAlpha(0);

		leftArrow.fade(true);
		rightArrow.fade(true);

		gun.setPosition(-gameRenderer.CAMERA_WIDTH / 2 + 110, gameRenderer.CAMERA_HEIGHT / 2 - gun.getHeight() / 2 - 50);
		// The array size is fixed here from the starting ammo, so tupdate can only hide bullets,
		// never show more than this count.
		ammo = new FadeSprite[Settings.ammoAmount];

		// FB PHOTO
		facebookHolder = new AVSprite(Assets.enemies2.getTextureRegion("a-facebook-photo-panel"));
		mainBack.addChild(facebookHolder);
		facebookHolder.setPosition(AGT.SCREEN_WIDTH / 2 - facebookHolder.getWidth(), AGT.SCREEN_HEIGHT / 2 - facebookHolder.getHeight());

		int moveMod = 0;
		int xMoveMod = 0;
		for (int i = 0; i < ammo.length; i++) {
			ammo[i] = new FadeSprite(Assets.enemies2.getTextureRegion("bullet"), 0.1f);
			mainBack.addChild(ammo[i]);
			// start a new row every 15 bullets
			if (((i % 15) == 0) && i != 0) {
				moveMod -= 24;
				xMoveMod -= 150;
			}
			if (Settings.gunType == 0) {
				ammo[i].setPosition(-gameRenderer.CAMERA_WIDTH / 2 + 270 + i * 10 + xMoveMod, gameRenderer.CAMERA_HEIGHT / 2 - 63 + moveMod);
			} else {
				ammo[i].setPosition(-gameRenderer.CAMERA_WIDTH / 2 + 270 + i * 10 + xMoveMod, gameRenderer.CAMERA_HEIGHT / 2 - 50 + moveMod);

			}
		}

		chilliAmount = new AVTextObject(Assets.chilliFont, "x" + Settings.chilliAmount, true);
		mainBack.addChild(chilliAmount);
		chilliAmount.setPosition((chilli.getX() + 30), (chilli.getY() - 20));

		// The distance and best texts stay hidden until tupdate sees Settings.faded; tupdate
		// rewrites their text and position every frame.
		distanceText = new AVTextObject(Assets.yellowFont, "10000", true);
		mainBack.addChild(distanceText);
		distanceText.visible = false;

		distanceText.setPosition(gameRenderer.CAMERA_WIDTH / 2 - 360 + 20, gameRenderer.CAMERA_HEIGHT / 2 - 77 + 5);

		bestText = new AVTextObject(Assets.yellowFont, "10000", true);
		mainBack.addChild(bestText);
		bestText.visible = false;

		bestText.setPosition(gameRenderer.CAMERA_WIDTH / 2 - 360 + 20, gameRenderer.CAMERA_HEIGHT / 2 - 110 + 5);

		cameraWidth = gameRenderer.CAMERA_WIDTH;
		cameraHeight = gameRenderer.CAMERA_HEIGHT;

		opponentDistanceText = new AVTextObject(Assets.chilliFont, "", true);
		mainBack.addChild(opponentDistanceText);
		opponentDistanceText.setPosition(AGT.SCREEN_WIDTH / 2 - 60 - opponentDistanceText.getWidth() / (4), 130);
		opponentDistanceText.scaleX = 0.5f;
		opponentDistanceText.scaleY = 0.5f;
		// Signed-out players don't see the photo panel or opponent score; tupdate reapplies this
		// each frame, so a later sign-in shows them.
		if (!Settings.signedIn) {
			facebookHolder.visible = false;
			opponentDistanceText.visible = false;
		}

		whiteOverlay = new AVSprite(Assets.granPoses.getTextureRegion("whitesquare"));
		mainBack.addChild(whiteOverlay);
		whiteOverlay.setPosition(-AGT.SCREEN_WIDTH / 2, -AGT.SCREEN_HEIGHT / 2);
		whiteOverlay.setScale(30);
		whiteOverlay.visible = false;
	}

	/**
	 * The argument is assigned as is, so passing true shows the pause button.
	 */
	public void makePauseInvisible(boolean pauseInvisible) {
		pause.visible = pauseInvisible;
	}

	public void popUp() {

	}

	public AVSprite getFlyingPack() {
		return jetpack;
	}

	public void flash() {
		whiteOverlay.visible = true;
		whiteTime = System.currentTimeMillis();
	}

	public void tupdate(float deltaTime, Gran gran) {
		if (whiteOverlay.visible) {
			if (System.currentTimeMillis() - whiteTime > 100) {
				whiteOverlay.visible = false;
			}
		}
		// Once killed, the buttons and chilli count are hidden, and nothing in this class shows
		// them again.
		if (Settings.killed) {
			pause.visible = false;
			jetpack.visible = false;
			chilli.visible = false;
			pillow.visible = false;
			spring.visible = false;
			chilliAmount.visible = false;
		}
		if (!Settings.signedIn) {
			facebookHolder.visible = false;
			opponentDistanceText.visible = false;
			// Without the photo panel, the texts are right-aligned 20 units from the camera's
			// right edge; when signed in, they start at the fixed x cameraWidth / 2 − 340.
			distanceText.setPosition(cameraWidth / 2 - 20 - distanceText.getWidth(), cameraHeight / 2 - 77 + 10);
			bestText.setPosition(cameraWidth / 2 - 20 - bestText.getWidth(), cameraHeight / 2 - 110 + 10);
		} else {
			facebookHolder.visible = true;
			opponentDistanceText.visible = true;
			distanceText.setPosition(cameraWidth / 2 - 360 + 20, cameraHeight / 2 - 77 + 10);
			bestText.setPosition(cameraWidth / 2 - 360 + 20, cameraHeight / 2 - 110 + 10);
		}

		// Items are dimmed to 0.3 alpha while unavailable and set back to full alpha otherwise,
		// every frame; the chilli uses its count instead of a flag.
		if (Settings.springs == false) {
			spring.setAlpha(0.3f);
		} else {
			spring.setAlpha(1f);
		}

		if (Settings.pillow == false) {
			pillow.setAlpha(0.3f);
		} else {
			pillow.setAlpha(1f);
		}

		if (Settings.jetpack == false) {
			jetpack.setAlpha(0.3f);
		} else {
			jetpack.setAlpha(1f);
		}

		if (Settings.chilliAmount <= 0) {
			chilli.setAlpha(0.3f);
		} else {
			chilli.setAlpha(1f);
		}

		distanceText.setText(((int) Settings.distance) + "m", true);
		bestText.setText("Best: " + Settings.bestDistance + "m", true);

		jetpack.returnTint();
		pause.returnTint();
		chilli.returnTint();

		gun.update();

		rightArrow.update();
		leftArrow.update();

		for (int i = 0; i < ammo.length; i++) {
			ammo[i].update();
		}

		// Settings.faded is a one-shot signal, cleared here so the fade(false) calls and the text
		// reveal happen on a single frame.
		if (Settings.faded) {
			Settings.faded = false;

			gun.fade(false);

			rightArrow.fade(false);
			leftArrow.fade(false);

			distanceText.visible = true;
			bestText.visible = true;

			for (int i = 0; i < ammo.length; i++) {
				ammo[i].fade(false);
			}
		}

		if (distanceText.visible) {
			// While the texts are shown, a finished jetpack re-sends fade(false) to both arrows on
			// every frame.
			if (gran.getJetpackFinished()) {

				leftArrow.fade(false);
				rightArrow.fade(false);
			}
		}

		for (int i = 0; i < ammo.length; i++) {
			// Bullets at or past the current ammo count are hidden; with 3 rounds left of 5,
			// indices 3 and 4 are hidden.
			if (Settings.ammoAmount <= i) {
				ammo[i].visible = false;
			} else {
				ammo[i].visible = true;
			}

		}
		if (Settings.gliderType == 0 && !Settings.glidersOwned[0]) {
			jetpack.setAlpha(0.3f);
		}

	}

	public boolean update(float touchX, float touchY, boolean down, boolean fingerDown, Gran gran, OptionsOverlay options, Game game,
			gameScreen gameScreen) {
		// Touches made while the arrows are still faded skip arrow handling and fall through to
		// the buttons below.
		if (leftArrow.getAlpha() > 0.9f) {
			if (fingerDown) {
				fingersDown = true;
				// While the finger is held, each arrow it isn't over is cleared before the touched
				// one is set; left wins if both contain the point.
				if (!leftArrow.contains(touchX, touchY, 50)) {
					Settings.leftArrow = false;
				}
				if (!rightArrow.contains(touchX, touchY, 50)) {
					Settings.rightArrow = false;
				}
				if (leftArrow.contains(touchX, touchY, 50)) {
					Settings.leftArrow = true;
					return true;
				}

				else if (rightArrow.contains(touchX, touchY, 50)) {
					Settings.rightArrow = true;
					return true;
				}

			} else {
				// On the first release after a hold, both flags are cleared; the touch is consumed
				// only if it lifted over an arrow.
				if (fingersDown) {
					fingersDown = false;
					Settings.rightArrow = false;
					Settings.leftArrow = false;
					if (leftArrow.pullOffContains(touchX, touchY, game, 50)) {
						Settings.leftArrow = false;

						return true;
					} else if (rightArrow.pullOffContains(touchX, touchY, game, 50)) {
						Settings.rightArrow = false;

						return true;
					}
				}
			}

		}
		chilliAmount.setText("x" + Settings.chilliAmount, false);
		// check for chilli press
		if (Settings.killed != true) {
			// A touch within 20 units of the chilli is consumed either way. A chilli is spent only
			// on a press, with stock left and Settings.fired set, and this also lowers
			// specialsLevels[0].
			if (chilli.boundContains(touchX, touchY, 20) && !Settings.options) {
				if (down) {
					if (Settings.chilliAmount > 0 && Settings.fired) {
						game.getSoundPlayer().playSound(23);
						Settings.chilliAmount--;
						Settings.specialsLevels[0]--;
						gran.chilli(gameScreen);
					}
				}
				return true;
			}
			if (jetpack.boundContains(touchX, touchY, 20) && !Settings.options) {
				if ((jetpack.getAlpha() > 0.3f) && down && Settings.jetpack) {
					if (Settings.fired) {

						// The jetpack is spent only if the Gran accepts it; clearing
						// Settings.jetpack then dims the icon on the next tupdate.
						if (gran.jetpack()) {
							Settings.jetpack = false;
							leftArrow.fade(true);
							rightArrow.fade(true);
						}
					}
				}
				return true;
			}

			// This check also runs while the options are open, so pressing pause a second time
			// hides them.
			if ((pause.boundContains(touchX, touchY, 10))) {
				if (down) {
					if (!Settings.options) {
						options.show(0, 0);
						game.getBase().removeFacebookImages();
						options.showOptions(game);
					} else {
						options.hideOptions(game);
					}
				}
				return true;
			}
		}

		return false;
	}
}
