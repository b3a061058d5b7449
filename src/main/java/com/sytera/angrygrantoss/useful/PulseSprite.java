/*
 * Shrinks and regrows the sprite about its centre between min and max scale, one speed step per
 * update call, counting each turn at a bound. Once pulseAmount turns are counted it marks itself
 * finished and hides, which callers read through getFinished.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PulseSprite extends AVSprite {

	int scaleCount;
	int pulseAmount;
	boolean scaleUp;
	float max;
	float min;
	float speed;
	boolean finished;

	public PulseSprite(TextureRegion t, int pulseCount, float maxScale,
			float minScale, float pulseSpeed) {
		super(t);
		pulseAmount = pulseCount;
		setScaleCenter(getWidth() / 2, getHeight() / 2);
		max = maxScale;
		min = minScale;
		speed = pulseSpeed;
	}

	public void update(float moveMultipler) {

		// Each reversal counts once, and shrinking comes first, so pulseCount 2 gives one shrink
		// down to min followed by one grow back up to max.
		if (scaleCount < pulseAmount) {
			if (!scaleUp && getScaleX() > min) {
				setScale(getScaleX() - speed, getScaleY() - speed);
			} else if (!scaleUp) {
				scaleUp = true;
				scaleCount++;
			} else if (scaleUp && getScaleX() < max) {
				setScale(getScaleX() + speed, getScaleY() + speed);
			} else if (scaleUp) {
				scaleUp = false;
				scaleCount++;
			}
		} else {
			finished = true;
			visible = false;
		}
	}

	public boolean getFinished() {
		return finished;
	}
}
