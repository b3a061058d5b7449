/*
 * Puts 22 pet images centred over a button and shows a random one every second. It fades out all
 * the pets and fades in the new one. Hovering enlarges the pets and releasing shrinks them. update
 * must run every frame to drive both the fades and the swaps.
 */
package com.sytera.useful;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextureRegion;
import com.sytera.gdxutils.Entity;

public class PetButton {

	FadeSprite[] pets;
	int petVisible;
	AVSprite button;
	long changePetUpdate = 1000;
	long changePetTime;

	public PetButton(AVTextureRegion tex, Entity MainBack) {
		button = new AVSprite(tex);
		MainBack.addChild(button);

		// The images pet_1 to pet_22 must exist in Assets.petImages.
		pets = new FadeSprite[22];
		for (int i = 0; i < pets.length; i++) {
			pets[i] = new FadeSprite(
					Assets.petImages.getTextureRegion("pet_" + (i + 1)), 0.03f);
			MainBack.addChild(pets[i]);
			// The pets are centred using the button's size alone. setPosition re-centres them once
			// the button has a screen position.
			pets[i].setPosition(
					button.getWidth() / 2 - pets[i].getWidth() / 2,
					button.getHeight() / 2 - pets[i].getHeight() / 2);
			pets[i].fade(true);
			pets[i].setScale(0.55f);
			pets[i].setScaleCenter(pets[i].getWidth() / 2,
					pets[i].getHeight() / 2);
			pets[i].visible = false;

		}
		// The index is picked at random from 0 to 21.
		petVisible = (int) (Math.random() * pets.length);
		pets[petVisible].visible = true;
		pets[petVisible].fade(false);

		changePetTime = System.currentTimeMillis();

	}

	public boolean contains(float x, float y, Game game) {
		// The pets are 0.55 while the touch is over the button and 0.45 otherwise.
		if (button.buttonContains(x, y)) {

			for (int i = 0; i < pets.length; i++) {
				pets[i].setScale(0.55f, 0.55f);
				
			}
			return true;
		} else {
			for (int i = 0; i < pets.length; i++) {
				pets[i].setScale(0.45f, 0.45f);
			}
		}

		return false;

	}

	public boolean pullOffContains(float x, float y, Game game) {
		if (button.buttonPullOffContains(x, y)) {
			for (int i = 0; i < pets.length; i++) {
				pets[i].setScale(0.45f, 0.45f);
			}
			return true;

		}
		return false;
	}

	public void update() {

		for (int i = 0; i < pets.length; i++) {
			pets[i].update();
		}

		// Every pet starts fading out, including the current one. The random pick can land on the
		// same pet, which then fades back in.
		if (System.currentTimeMillis() - changePetTime > changePetUpdate) {
			changePetTime = System.currentTimeMillis();
			for (int i = 0; i < pets.length; i++) {
				pets[i].fade(true);
			}
			petVisible = (int) (Math.random() * pets.length);
			pets[petVisible].visible = true;
			pets[petVisible].fade(false);

		}

	}

	public void setPosition(float x, float y) {
		button.setPosition(x, y);
		for (int i = 0; i < pets.length; i++) {
			// The pets are re-centred on the button's new position, using each pet's own size.
			pets[i].setPosition(
					button.getX() + (float) button.getWidth() / 2
							- pets[i].getWidth() / 2,
					button.getY() + button.getHeight() / 2 - pets[i].getHeight()
							/ 2);
		}
	}

}
