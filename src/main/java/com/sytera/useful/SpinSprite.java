/*
 * Grows a sprite from zero scale while it spins at 20 × 60 = 1200 degrees per second, then holds
 * it still at full size.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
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
			setScale(getScaleX() + (1.1999999f * dt), getScaleY() + (1.1999999f * dt));
		}

		// Rotation is exactly 0 only on the frame it wraps past 360, so the sprite always stops
		// upright.
		if (getScaleX() >= 1 && getRotation() == 0) {
			rotationMod = 0;
			setScale(1);
		}

	}

}
