/*
 * On each update, alpha moves toward 1 when fading in, or toward 0 when fading out (0.5 for a half
 * fade), by fadeRate per step. It snaps to the end value once it is within 0.1 of it.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FadeSprite extends AVSprite {
	boolean fadeOut, halfFade, fade;
	float fadeRate;

	public FadeSprite(TextureRegion t, float fadeRate) {
		super(t);
		this.fadeRate = fadeRate;
	}

	public void update() {
		// Fading in snaps straight to 1 once alpha reaches 0.9.
		if (getAlpha() < 0.9f && !fadeOut) {
			setAlpha(getAlpha() + fadeRate);
		} else if (!fadeOut) {
			setAlpha(1);

		}
		if (!halfFade) {
			if (getAlpha() > 0.1f && fadeOut) {
				setAlpha(getAlpha() - fadeRate);
			} else if (fadeOut) {
				setAlpha(0);

			}
		} else {
			// A half fade stops at 0.5 instead of 0.
			if (getAlpha() > 0.5f && fadeOut) {
				setAlpha(getAlpha() - fadeRate);
			} else if (fadeOut) {
				setAlpha(0.5f);

			}
		}
	}

	public void fade(boolean fader) {

		fadeOut = fader;
		halfFade = false;

	}

	public void halfFade(boolean fader) {

		halfFade = fader;
		fadeOut = true;

	}

}
