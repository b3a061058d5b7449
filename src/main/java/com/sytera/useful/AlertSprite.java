/*
 * Rocks a sprite as an alert: about once a second, update flips the rotation between rot and −rot
 * and shifts x by xMod the opposite way. Motion only happens while update is called.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AlertSprite extends AVSprite {

	float rotPos, xMod;
	boolean flipped;
	long rotTime;

	public AlertSprite(TextureRegion t, float x, float rot) {
		super(t);
		rotPos = rot;
		xMod = x;
		rotTime = System.currentTimeMillis();
		// The sprite starts in the unflipped pose, at +rot.
		setRotation(rotPos);
	}

	public AlertSprite(AVTextureRegion t, float x, float rot) {
		super(t);
		rotPos = rot;
		xMod = x;
		rotTime = System.currentTimeMillis();
		setRotation(rotPos);
	}

	public void update() {
		// The sprite toggles only after more than 1000 ms, so calling update more often does not
		// speed it up.
		if (System.currentTimeMillis() - rotTime > 1000) {
			rotTime = System.currentTimeMillis();
			if (flipped) {
				flipped = false;
				setRotation(rotPos);
				setPosition(getX() + xMod, getY());
			} else if (!flipped) {
				flipped = true;
				setRotation(-rotPos);
				setPosition(getX() - xMod, getY());

			}
		}
	}

}
