/*
 * Shows a hidden offer panel with close and action sprites centred on the parent entity, and
 * handles taps on it. The constructor builds and hides all three sprites, show() reveals them, and
 * contains() hides them again on a tap. A tap on the panel itself also opens the video screen and
 * saves cash. getVisible() reports the panel sprite's visibility.
 */
package com.sytera.angrygrantoss.hud;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.screen.VideoGetJarScreen;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class OfferPopup {
	AVSprite popup;
	AVSprite close;
	AVSprite ok;

	public OfferPopup(Entity mainBack) {
		popup = new AVSprite(Assets.tapPop.getTextureRegion("get-free-granny-gold-ad"));
		mainBack.addChild(popup);



		close = new AVSprite(Assets.endScreen.getTextureRegion("a-close-button"));
		mainBack.addChild(close);
		// The panel is centred horizontally on x=0 and raised 15 units; the close button sits 10
		// units in from the panel's right edge, near its top edge.
		popup.setPosition((-popup.getWidth() / 2) , 15 - (popup.getHeight() / 2));
		close.setPosition((popup.getWidth() / 2) - (close.getWidth() + 10), (popup.getHeight() / 2) - (close.getHeight()  ) + 9);




		ok = new AVSprite(Assets.tapPop.getTextureRegion("a-button-getnow"));
		mainBack.addChild(ok);
		ok.setPosition(-ok.getWidth() / 2, -(popup.getHeight()  / 2)+ 35);


		ok.visible = false;
		popup.visible = false;
		close.visible = false;
	}
	
	public void show() {
		popup.visible = true;
		close.visible = true;
		ok.visible = true;
	}

	public boolean contains(AVGame game, float x, float y, boolean on) {
		boolean wasClicked = false;
		// Taps are handled only when on is false.
		if (!on) {
			if (close.buttonPullOffContains(x, y)) {
				close.visible = false;
				popup.visible = false;
				ok.visible = false;
			} else if (popup.buttonPullOffContains(x, y)) {
				close.visible = false;
				popup.visible = false;
				ok.visible = false;
				wasClicked = true;
				// The source marker 0 is set before the new screen is built.
				Settings.getJarFrom = 0;
				game.setScreen(new VideoGetJarScreen(game));
				game.getBase().saveCash();

			}
		}

		return wasClicked;
	}

	public boolean getVisible() {
		return popup.visible;
	}
}
