/*
 * Eight-frame image sequence held in one container entity. While active is set, update advances
 * one frame each time the accumulated dt passes 3, hiding the previous frame and showing the next.
 * After the eighth frame it stays on screen, since no branch hides it.
 */
package com.sytera.enemies;

import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class BinGran {

	AVSprite[] blasts = new AVSprite[8];

	public int visible = 0;
	public boolean active = false;
	float dtCount;

	Entity blastHolder;

	public BinGran(Entity mainBack) {
		blastHolder = new Entity();
		for (int i = 0; i < blasts.length; i++) {
			blasts[i] = new AVSprite(Assets.shopItems.getTextureRegion("a-granpose-dumpster-anim-frame0"
					+ (i + 1)));
			blastHolder.addChild(blasts[i]);
			// Offsetting each frame by half its size centres it on the holder, so setPosition
			// places the sequence by its centre.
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

			// If dt is 1 per call, dtCount reaches 4 on the fourth call, so a new frame appears
			// every four updates.
			if (dtCount > 3) {
				dtCount = 0;
				if (visible != 0 && visible < blasts.length) {
					blasts[visible - 1].visible = false;
					blasts[visible].visible = true;
					visible++;
				} else if (visible < blasts.length) {
					blasts[visible].visible = true;
					visible++;
				}

			}

		}

	}
}
