/*
 * Background prop made of three animation frames plus a banner reading "Go", a name from Settings
 * and "Go!". The name is read once, at construction. Everything is parented to itemHolder, parked
 * at x 1000 until spawned. update runs the base movement, then re-centres the text on the banner.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class Panda extends BackgroundObject {

	AVSprite banner;
	AVTextObject bannerText;

	public Panda(Entity mainBack, int pos, int maxHeight, int minHeight) {
		super(mainBack, pos, maxHeight, minHeight);

		itemAnimation = new AVSprite[3];

		itemHolder = new Entity();
		for (int i = 0; i < itemAnimation.length; i++) {
			itemAnimation[i] = new AVSprite(Assets.wacky
					.getTextureRegion("a-panda-fr0" + (i + 1)));
			itemHolder.addChild(itemAnimation[i]);
		}
		mainBack.addChild(itemHolder);

		itemHolder.setPosition(1000, 0);

		banner = new AVSprite(
				Assets.wacky.getTextureRegion("a-banner"));
		banner.setPosition(50, 20);
		itemHolder.addChild(banner);

		bannerText = new AVTextObject(
				Assets.whiteFont, "Go " + Settings.facebookName + " Go!",
				false);
		itemHolder.addChild(bannerText);

	}

	@Override
	public void update(float delta, float speed, float x, float y, float dt) {
		super.update(delta, speed, x, y, dt);
		// The text centres two-thirds across the banner, plus 10. For example, a banner at x 50
		// with width 300 and text width 120 gives 10 + 50 + 200 - 60 = 200.
		bannerText.setPosition(
				10 + banner.getX() + (banner.getWidth() / 1.5f)
						- bannerText.getWidth() / 2, banner.getY());
	}

}
