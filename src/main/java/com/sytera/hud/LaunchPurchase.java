/*
 * Slides a two-item purchase tray up from below, holds it for a timed period, then slides it back
 * down. While the tray is settled at the top, tapping the spring or the pillow buys it. The caller
 * drives update() each frame and passes touches to touch(), and popup() restarts the timer so the
 * tray rises again. Prices are looked up through ShopDescriptions and paid from Settings.cash.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.shop.ShopDescriptions;

public class LaunchPurchase {
	Entity purchaseHolder;

	ShopDescriptions descriptions;
	boolean scrollDown = false;

	float lowerY = -500;
	float upperY = -100;
	boolean finishedScroll;
	AVSprite spring;
	AVSprite pillow;

	float time;
	float showTime = 5;

	public LaunchPurchase(Entity mainBack) {
		purchaseHolder = new Entity();
		spring = new AVSprite(Assets.shop.getTextureRegion("special3"));
		pillow = new AVSprite(Assets.shop.getTextureRegion("special2"));
		purchaseHolder.addChild(pillow);
		pillow.setPosition(100, 0);
		purchaseHolder.addChild(spring);
		mainBack.addChild(purchaseHolder);

		purchaseHolder.setPosition(-50, -500);

		descriptions = new ShopDescriptions();

	}

	public void popup() {
		scrollDown = false;
		time = 0;
	}

	public void update(float deltaTime) {
		// With time rising by deltaTime / 60, the drop starts once the summed deltaTime passes
		// 300; after that, each call forces it again until popup() resets time.
		time += 1 * deltaTime / 60;
		if (time > showTime) {
			scrollDown = true;
			finishedScroll = false;
		}
		if (!scrollDown) {
			if (purchaseHolder.y < upperY) {
				// The tray moves 10 × deltaTime per call, so the 400-unit climb takes 40 calls at
				// deltaTime 1, and the last step can overshoot -100.
				purchaseHolder.setPosition(purchaseHolder.x, purchaseHolder.y + 10 * deltaTime);
			} else {
				finishedScroll = true;
			}

		} else {
			if (purchaseHolder.y > lowerY) {
				purchaseHolder.setPosition(purchaseHolder.x, purchaseHolder.y - 10 * deltaTime);
			}
		}
	}

	public boolean touch(float touchX, float touchY, boolean down, boolean justDown, Game game) {
		if (finishedScroll) {
			// The sprites are children of the holder, so the touch is shifted by the holder's
			// position before hit testing.
			if (down && spring.buttonContains(touchX - purchaseHolder.x, touchY - purchaseHolder.y)) {
				return true;
			} else if (down && pillow.buttonContains(touchX - purchaseHolder.x, touchY - purchaseHolder.y)) {
				return true;
			} else if (!down && spring.buttonPullOffContains(touchX - purchaseHolder.x, touchY - purchaseHolder.y)) {

				descriptions.setType(3, 2);

				// Both branches charge the price and raise the level, and only the first purchase
				// sets the owned flag. A purchase also starts the drop; with too little cash
				// nothing changes.
				if (Settings.cash >= descriptions.getPrice()) {
					if (!Settings.springs) {
						Settings.springs = true;

						Settings.cash -= descriptions.getPrice();
						Settings.specialsLevels[2]++;

					} else {
						Settings.specialsLevels[2]++;
						Settings.cash -= descriptions.getPrice();
					}
					scrollDown = true;
				}

				return false;
			} else if (!down && pillow.buttonPullOffContains(touchX - purchaseHolder.x, touchY - purchaseHolder.y)) {

				descriptions.setType(3, 1);

				if (Settings.cash >= descriptions.getPrice()) {
					if (!Settings.pillow) {
						Settings.pillow = true;

						Settings.cash -= descriptions.getPrice();
						Settings.specialsLevels[1]++;

					} else {
						Settings.specialsLevels[1]++;
						Settings.cash -= descriptions.getPrice();
					}
					scrollDown = true;
				}
				return false;
			}
		}

		return false;
	}
}
