/*
 * Drives a full-screen chilli overlay. The constructor builds a hidden holder, offset by half the
 * screen, containing stretched line bars, the swirl, the title and the gran sprite. show makes the
 * overlay visible and sets Settings.chilliTime. While visible, update advances the title, gran and
 * swirl, then hides and resets them once the swirl reports it is done. update returns true for
 * each call while visible, and clears Settings.chilliTime once hidden.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class ChilliTime {

	Entity chilliHolder = new Entity();

	AVSprite chilliLine;
	ChilliGran gran;
	ChilliTitle title;
	ChilliSwirl swirl;
	AVSprite chilliTop;
	AVSprite chilliBottom;

	public ChilliTime(Entity mainBack, float screenWidth, float screenHeight) {
		chilliHolder.visible = false;

		chilliHolder.setPosition(-screenWidth / 2, -screenHeight / 2);

		// chilli line
		chilliLine = new AVSprite(Assets.wacky.getTextureRegion("a-chili-line"));
		// Stretches the line texture 170 times along x.
		chilliLine.setScaleX(170);

		gran = new ChilliGran(Assets.wacky.getTextureRegion("a-chili-gran"));

		title = new ChilliTitle(Assets.space.getTextureRegion("a-chili-time"));

		swirl = new ChilliSwirl(
				Assets.wacky.getTextureRegion("a-chili-swirl"));
		swirl.setScale(3f);
		// Offsets by a quarter of the scaled size. For example, a width of 100 at scale 3 gives
		// screenWidth/2 - 75.
		swirl.setPosition(screenWidth / 2 - (swirl.getWidth() * (swirl.getScaleX() / 2)) / 2,
				screenHeight / 2 - (swirl.getHeight() * (swirl.getScaleY() / 2)) / 2);

		chilliHolder.addChild(chilliLine);
		chilliHolder.addChild(swirl);

		chilliTop = new AVSprite(Assets.wacky.getTextureRegion("a-chili-lineTop"));
		chilliTop.setScaleX(170);
		chilliHolder.addChild(chilliTop);

		chilliBottom = new AVSprite(Assets.wacky.getTextureRegion("a-chili-lineTop"));
		chilliBottom.setScaleX(170);
		// Places the bottom bar so its far edge meets screenHeight.
		chilliBottom.setPosition(chilliBottom.getX(), screenHeight
				- chilliBottom.getHeight());
		chilliHolder.addChild(chilliBottom);

		chilliHolder.addChild(title);
		chilliHolder.addChild(gran);
		mainBack.addChild(chilliHolder);

	}

	public void show() {
		chilliHolder.visible = true;
		Settings.chilliTime = true;
	}

	public void hide() {
		chilliHolder.visible = false;
		swirl.reset();
		gran.reset();
		title.reset();
	}

	public boolean update(float dt) {
		boolean done = false;
		if (chilliHolder.visible) {
			// The child update methods use per-frame rates, so seconds are turned into
			// 60-frames-per-second units.
			dt *= 60;
			gran.update(dt);
			title.update(dt);

			if (swirl.update(dt)) {
				hide();
			}

			done = true;
		}else{
			Settings.chilliTime = false;
		}

		return done;
	}

}
