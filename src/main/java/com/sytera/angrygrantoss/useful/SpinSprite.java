/*
 * Spins the sprite about its centre while growing it from zero scale, then fixes scale at 1 and
 * stops spinning.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpinSprite extends AVSprite {

	int rotationMod = 20;

	public SpinSprite(TextureRegion t) {
		super(t);
		visible = true;
		setScale(0, 0);
	}

	public void update(float dt) {
		setRotationCenter(getWidth() / 2, getHeight() / 2);
		setRotation(getRotation() + (rotationMod * 60 * dt));
		if (getRotation() >= 360) {
			setRotation(0);
		}

		if (getScaleX() < 1) {
			setScale(getScaleX() + 1.1999999f * dt, getScaleY() + 1.1999999f * dt);
		}
		// Rotation is exactly zero only right after the wrap, so spin stops at the first wrap once
		// grown.
		if (getScaleX() >= 1 && getRotation() == 0) {
			rotationMod = 0;
			setScale(1);
		}
	}

}
