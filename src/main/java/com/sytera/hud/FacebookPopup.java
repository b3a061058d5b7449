/*
 * Builds a four-sprite prompt on a parent entity and keeps it hidden until show() is called.
 * contains() checks a touch release against yes, no and the central facebook image, in that order.
 * Yes and the image both call postOnWall on the game base before hiding everything, while no only
 * hides. getVisible() reads the panel's flag, which is always toggled together with the other
 * three.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class FacebookPopup {

	AVSprite popup = new AVSprite(Assets.wheelOfFortune.getTextureRegion("greyback"));
	AVSprite facebook;
	AVSprite yes;
	AVSprite no;

	public FacebookPopup(Entity mainBack) {
		mainBack.addChild(popup);

		facebook = new AVSprite(Assets.endScreen.getTextureRegion("a-login-to-fb03"));

		// Centres the panel horizontally on the parent's origin and raises it 15 units; the image
		// is then centred on the panel and lifted a further 45.
		popup.setPosition((-popup.getWidth() / 2), (15 - popup.getHeight() / 2));
		facebook.setPosition((popup.getX() + popup.getWidth() / 2 - facebook.getWidth() / 2),
				popup.getY() + popup.getHeight() / 2 - facebook.getHeight() / 2 + 45);
		mainBack.addChild(facebook);

		yes = new AVSprite(Assets.endScreen.getTextureRegion("a-button-yes"));
		mainBack.addChild(yes);
		// Yes and no sit 80 units in from the panel's left and right edges and 65 above its bottom
		// edge.
		yes.setPosition((-popup.getWidth() / 2 + 80), (-popup.getHeight() / 2 + 65));

		no = new AVSprite(Assets.endScreen.getTextureRegion("a-button-no"));
		mainBack.addChild(no);
		no.setPosition((popup.getWidth() / 2 - no.getWidth() - 80), (-popup.getHeight() / 2 + 65));

		no.visible = false;
		yes.visible = false;
		popup.visible = false;
		facebook.visible = false;

	}

	public void show() {
		popup.visible = true;
		yes.visible = true;
		no.visible = true;
		facebook.visible = true;
	}

	public boolean contains(Game game, float x, float y, boolean down) {
		// Press-down events are ignored, so only a release can dismiss the prompt; true tells the
		// caller the touch was used.
		if (!down) {
			if (yes.buttonPullOffContains(x, y)) {
				game.getBase().postOnWall("AGT");

				popup.visible = false;
				yes.visible = false;
				no.visible = false;
				facebook.visible = false;
				return true;
			} else if (no.buttonPullOffContains(x, y)) {
				popup.visible = false;
				yes.visible = false;
				no.visible = false;
				facebook.visible = false;
				return true;

			} else if (facebook.buttonPullOffContains(x, y)) {
				game.getBase().postOnWall("AGT");
				popup.visible = false;
				yes.visible = false;
				no.visible = false;
				facebook.visible = false;
				return true;
			}
		}
		return false;
	}

	public boolean getVisible() {
		return popup.visible;
	}

}
