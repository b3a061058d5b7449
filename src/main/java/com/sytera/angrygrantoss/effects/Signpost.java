/*
 * Distance sign showing the run's distance in metres and the gap to the best distance, with a
 * thumbs-up or thumbs-down icon. position just shows the sign at a point. positionForDrop fills
 * the texts from Settings, lays them out, shows the sign and starts a drop. update carries out the
 * drop, moving the sign down 16 units per sixtieth of a second until it rests at y -55 and its
 * shadow appears.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class Signpost {

	Entity signHolder = new Entity();
	AVSprite pole, sign, shadow;
	boolean dropDown;
	AVTextObject score, previous;
	AVSprite thumbUp,thumbDown;

	public Signpost(Entity mainBack) {
		mainBack.addChild(signHolder);

		pole = new AVSprite(Assets.space.getTextureRegion("a-distance-pole"));
		sign = new AVSprite(Assets.space.getTextureRegion("a-distance-sign"));
		shadow = new AVSprite(Assets.space.getTextureRegion("a-distance-sign-shadow"));
		
		signHolder.addChild(shadow);
		shadow.visible = false;

		signHolder.addChild(pole);
		signHolder.addChild(sign);

		// Example: a sign at y 0 with a pole 300 high puts the pole at y -175.
		pole.setPosition(sign.getWidth() / 2 - 5, sign.getY()
				- pole.getHeight() + 125);

		shadow.setPosition(pole.getX(), pole.getY());
		dropDown = false;

		signHolder.visible = false;

		// score on the sign
		score = new AVTextObject(Assets.yellowFont, "200000", true);
		previous = new AVTextObject(Assets.inAppFont, "+100", true);
		signHolder.addChild(previous);
		signHolder.addChild(score);

		thumbUp = new AVSprite(Assets.space.getTextureRegion("a-thumbsup"));
		thumbDown = new AVSprite(Assets.space.getTextureRegion("a-thumbsdown"));
		signHolder.addChild(thumbUp);
		signHolder.addChild(thumbDown);

		score.setPosition(sign.getX() + sign.getWidth() / 2 - score.getWidth()
				/ 2, 55);
		// The text and icon are centred as one group, then the text moves right by the icon width.
		// For example, with sign width 200, text 60 and icon 30, the text lands at 85 and the icon
		// at 50.
		previous.setPosition(sign.getX() + sign.getWidth() / 2
				- (previous.getWidth() + thumbUp.getWidth()) / 2
				+ thumbUp.getWidth(), 20);
		thumbUp.setPosition(previous.getX() - thumbUp.getWidth() - 5,previous.getY() + 4);
		thumbDown.setPosition(previous.getX() - thumbDown.getWidth() - 5,previous.getY() + 4);

		thumbUp.visible = false;
		thumbDown.visible = false;
	}

	public void position(float x, float y) {

		signHolder.setPosition(x, y);
		signHolder.visible = true;

	}

	public void positionForDrop(float x, float y) {

		// Acts only while the sign is hidden; after the constructor, nothing in this class hides
		// it again.
		if (!signHolder.visible) {
			// A tie counts as a gain and shows "+0". A loss needs no prefix because the int
			// already carries its minus sign: 420.7 against 500 gives -79.
			if (Settings.distance >= Settings.bestDistance) {
				previous.setText("+"
						+ ((int) (Settings.distance - Settings.bestDistance)),
						true);
				thumbUp.visible = true;
			} else {
				previous.setText(""
						+ ((int) (Settings.distance - Settings.bestDistance)),
						true);
				thumbDown.visible = true;
			}
			// The int cast truncates, so 420.7 shows as "420m".
			score.setText(((int) Settings.distance) + "m", true);
			score.setPosition(
					sign.getX() + sign.getWidth() / 2 - score.getWidth() / 2,
					55);
			previous.setPosition(
					sign.getX() + sign.getWidth() / 2
							- (previous.getWidth() + thumbUp.getWidth()) / 2
							+ thumbUp.getWidth(), 20);

			thumbUp.setPosition(previous.getX() - thumbUp.getWidth() - 5,previous.getY() + 2);
			thumbDown.setPosition(previous.getX() - thumbDown.getWidth() - 5,previous.getY());
			signHolder.setPosition(x, y);
			signHolder.visible = true;
			dropDown = true;
		}

	}

	public void update(float dt) {

		
		
		if (dropDown) {
		
			// The sign is clamped to exactly -55 so an overshoot never leaves it lower.
			if (signHolder.y > -55) {
				signHolder.setPosition(signHolder.x, signHolder.y - 16f * dt * 60f);
			} else {
				shadow.visible = true;
				signHolder.setPosition(signHolder.x, -55);
				dropDown = false;
			}
		}

	}

}
