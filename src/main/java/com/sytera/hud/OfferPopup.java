/*
 * Shows a three-sprite offer panel over a parent entity and waits for the next touch release.
 * Releasing on the close button only hides the panel. Releasing on the panel body hides it, sets
 * Settings.getJarFrom to 0, switches the game to a new gold screen and saves cash.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

import screen.GetJarGoldScreen;

public class OfferPopup {

	AVSprite popup = new AVSprite(Assets.tapPop.getTextureRegion("get-free-granny-gold-ad"));
	AVSprite close;
	AVSprite ok;

	public OfferPopup(Entity mainBack) {
		mainBack.addChild(popup);

		close = new AVSprite(Assets.endScreen.getTextureRegion("a-close-button"));
		mainBack.addChild(close);

		popup.setPosition((-popup.getWidth() / 2), (15 - popup.getHeight() / 2));
		// The close button is pinned in the panel's top-right corner, 10 units in from its right
		// edge.
		close.setPosition((popup.getWidth() / 2 - close.getWidth() - 10), (popup.getHeight() / 2 - close.getHeight() + 9));

		ok = new AVSprite(Assets.tapPop.getTextureRegion("a-button-getnow"));
		mainBack.addChild(ok);
		ok.setPosition(-ok.getWidth() / 2, (-popup.getHeight() / 2 + 35));

		popup.visible = false;
		close.visible = false;
		ok.visible = false;

	}

	public void show() {
		popup.visible = true;
		close.visible = true;
		ok.visible = true;
	}

	public boolean contains(Game game, float x, float y, boolean down) {
		boolean consummed = false;
		// Only a body tap returns true; a close release hides the popup but still reports the
		// touch as unused.
		if (!down) {
			if (close.buttonPullOffContains(x, y)) {
				close.visible = false;
				popup.visible = false;
				ok.visible = false;

			} else if (popup.buttonPullOffContains(x, y)) {
				close.visible = false;
				popup.visible = false;
				ok.visible = false;

				Settings.getJarFrom = 0;
				game.setScreen(new GetJarGoldScreen(game));
				
				game.getBase().saveCash();
				consummed = true;
			}
		}
		return consummed;
	}

	public boolean getVisible() {
		return popup.visible;
	}

}
