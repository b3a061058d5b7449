/*
 * Plays a 54-frame gran pose by keeping every frame sprite in the scene and showing only the
 * current one; update moves all frames to the given point and, while active, steps one frame
 * forward each time accumulated dt passes 1.5.
 */
package com.sytera.gran;

import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Granimation {

	AVSprite[] grans;

	float deltaCount;

	boolean active;

	int frameCount = 1;

	public Granimation(Entity mainBack) {

		grans = new AVSprite[54];

		for (int i = 0; i < grans.length; i++) {
			grans[i] = new AVSprite(Assets.achievements.getTextureRegion("a-granpose-levelend-" + i));
			mainBack.addChild(grans[i]);
			grans[i].visible = false;
		}
	}

	public void update(float dt, float x, float y) {
		for (int i = 0; i < grans.length; i++) {
			grans[i].setPosition(x - 70, y - 40);
			grans[i].visible = false;
		}

		if (active) {
			grans[frameCount].visible = true;

			deltaCount += dt;
			// The frame stops at the last index, 53, instead of wrapping, so the pose holds on its
			// final image.
			if (deltaCount > 1.5f) {
				deltaCount = 0f;
				if (frameCount < grans.length - 1)
					frameCount++;
			}
		}

	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
