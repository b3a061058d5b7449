/*
 * Five-frame explosion whose frames are centred in a holder entity. While active, the frames are
 * shown one at a time each time the accumulated dt exceeds 3, and the step after the last frame
 * hides it, leaving nothing on screen.
 */
package com.sytera.enemies;

import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class BombBlast {

	AVSprite[] blasts = new AVSprite[5];

	/**
	 * Count of frames already shown; owners reset it to 0 on spawn so the sequence replays.
	 */
	public int visible = 0;
	public boolean active = false;
	float dtCount;

	Entity blastHolder;

	public BombBlast(Entity mainBack) {
		blastHolder = new Entity();
		for (int i = 0; i < blasts.length; i++) {
			blasts[i] = new AVSprite(Assets.enemies2.getTextureRegion("a-bomb0"
					+ (i + 1)));
			blastHolder.addChild(blasts[i]);
			blasts[i].setPosition(-blasts[i].getWidth() / 2, -blasts[i].getHeight() / 2);
			blasts[i].visible = false;
		}
		
		mainBack.addChild(blastHolder);

	}

	public void setPosition(float x, float y) {
		blastHolder.setPosition(x, y);
	}

	public void update(float dt) {

		if (active) {

			dtCount += dt;

			if (dtCount > 3) {
				dtCount = 0;
				if (visible != 0 && visible < blasts.length) {
					blasts[visible - 1].visible = false;
					blasts[visible].visible = true;
					visible++;
				} else if (visible < blasts.length) {
					blasts[visible].visible = true;
					visible++;
				} else {
					// This branch is reached only when visible equals 5, so blasts[4] is hidden;
					// active stays true and the branch runs again on each later step.
					blasts[visible - 1].visible = false;
				}

			}
		}

	}

}
