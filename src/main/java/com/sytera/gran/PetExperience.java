/*
 * Shows a pet's experience bar as four sprites (background, stretching fill, border and title),
 * all hidden until select is called. select scales the fill by the ratio of stored experience to
 * what xpRequiredForLevel gives for the pet's current level, reading Settings arrays indexed by
 * pet position.
 */
package com.sytera.gran;

import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class PetExperience {

	AVSprite xpBack;
	AVSprite xpBar;
	AVSprite xpTitle;
	AVSprite xpBorder;

	public PetExperience(final Entity mainBack) {
		xpBack = new AVSprite(Assets.petScreen.getTextureRegion("xp-bar-bg"));
		mainBack.addChild(xpBack);

		xpBar = new AVSprite(Assets.petScreen.getTextureRegion("xp-bar-stretch"));
		mainBack.addChild(xpBar);

		xpBorder = new AVSprite(Assets.petScreen.getTextureRegion("xp-bar-border"));
		mainBack.addChild(xpBorder);

		xpTitle = new AVSprite(Assets.petScreen.getTextureRegion("title-xp"));
		mainBack.addChild(xpTitle);

		xpBack.visible = false;
		xpBar.visible = false;
		xpBorder.visible = false;
		xpTitle.visible = false;

		xpBack.setPosition(-90, AGT.SCREEN_HEIGHT / 9);
		xpBorder.setPosition(xpBack.getX(), xpBack.getY());
		xpBar.setPosition(xpBack.getX(), xpBack.getY());
		// The title sits left of the bar by its own width plus 10, offset a quarter of its height
		// from the bar's y.
		xpTitle.setPosition(-xpTitle.getWidth() - 10 - 90, xpBack.getY() - xpTitle.getHeight() / 4);
	}

	public void select(int pos) {

		xpBar.visible = true;
		xpBorder.visible = true;
		xpBack.visible = true;
		xpTitle.visible = true;

		if (Settings.petsLevels[pos] < 4) {

			// r = border width / fill width stretches the fill to the border; e.g. with r 100, 105
			// xp of 210 required gives scale 50, half the border. The clamp stops extra xp from
			// passing the border, and levels 4 and up show the bar full.
			xpBar.setScaleX(((xpBorder.getWidth() / xpBar.getWidth()) * Settings.petExperience[pos])
					/ xpRequiredForLevel(pos, Settings.petsLevels[pos]));
			if (xpBar.getScaleX() > xpBorder.getWidth() / xpBar.getWidth())
				xpBar.setScaleX(xpBorder.getWidth() / xpBar.getWidth());
		} else {

			xpBar.setScaleX(xpBorder.getWidth() / xpBar.getWidth());
		}
	}

	public int xpRequiredForLevel(int pos, int lvl) {

		float xp;

		// The pet's first-use order raises the cost; e.g. level 2 with order 2 needs 70 * (2 +
		// 1.0) = 210. Level -1 needs just 1, and level 4 or any other value needs 10000.
		int choice = Settings.petFirstUseOrder[pos];

		switch (lvl) {
		case -1:
			xp = 1f;
			break;
		case 0:
			xp = 70 * (1 + 0.1f * choice);
			break;
		case 1:
			xp = 70 * (2 + 0.2f * choice);
			break;
		case 2:
			xp = 70 * (2 + 0.5f * choice);
			break;
		case 3:
			xp = 70 * (3 + 1.05f * choice);
			break;
		case 4:
			xp = 10000;
			break;
		default:
			xp = 10000;
			break;
		}

		return (int) (xp);
	}

}
