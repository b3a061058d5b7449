/*
 * A hidden bar that, once fill() is called, starts at zero width and grows its X scale by
 * fillSpeed on each update until it reaches fillWidth. defill hides it.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BarFillSprite extends AVSprite {

	float fillWidth, fillSpeed;
	float initFillWidth;
	boolean fill;

	public BarFillSprite(TextureRegion t, float fillSpeed, float fillWidth) {
		super(t);
		this.fillSpeed = fillSpeed;
		this.fillWidth = fillWidth;
		visible = false;
		this.initFillWidth = fillWidth;
	}

	public void fill() {
		fill = true;
		visible = true;
		setScale(0, getScaleY());
	}

	public void defill() {
		fill = false;
		visible = false;
	}

	public void setFillWidth(float sc) {
		fillWidth = sc;

	}

	public float getFillWidth() {
		return fillWidth;

	}

	public float getInitFillWidth() {
		return initFillWidth;

	}

	public void update() {
		if (fill) {
			// The last step can overshoot. With speed 0.3 and fillWidth 1, the scale goes 0, 0.3,
			// 0.6, 0.9, 1.2.
			if (getScaleX() < fillWidth) {
				setScale(getScaleX() + fillSpeed, getScaleY());
			}
		}
	}
}
