/*
 * Keeps a ring of five blood-spatter sprites parked off screen, scrolls them left each frame by
 * Settings.xSpeed and moves the next one in turn to each splat; addBlood creates the array, so it
 * must run before update or splat.
 */
package com.sytera.gran;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Blood {
	AVSprite bloodHolder[];
	int count;

	public void addBlood(Entity mainBack) {
		bloodHolder = new AVSprite[5];

		for (int i = 1; i <= 5; i++) {
			bloodHolder[i - 1] = new AVSprite(Assets.city1.getTextureRegion("spatter" + i));
			mainBack.addChild(bloodHolder[i - 1]);
			bloodHolder[i - 1].setPosition(-1000, -193);
		}

		count = 0;

	}

	public void update() {
		for (int i = 0; i < 5; i++) {
			bloodHolder[i].setPosition(bloodHolder[i].getX() - Settings.xSpeed, bloodHolder[i].getY());
		}
	}

	/**
	 * count cycles 0 to 4, so the sixth splat reuses the first sprite; e.g. count 4 becomes 5,
	 * then wraps to 0.
	 */
	public void splat(float x) {
		bloodHolder[count].setPosition(x, bloodHolder[count].getY());
		count++;
		if (count > 4)
			count = 0;

	}

}
