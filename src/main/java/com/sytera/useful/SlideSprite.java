/*
 * Moves a sprite toward a stop position and back toward its start, with update() applying one step
 * per call. Down and up act on y, left and right on x. Each slide method sets its own flag and
 * clears the opposite one, and the finished checks test the same limits that update() uses.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SlideSprite extends AVSprite {

	float stopX, stopY, slideSpeed, initX, initY;
	boolean slideDown, slideLeft, slideBackRight, slideBackUp;

	public SlideSprite(TextureRegion t, float slideSpeed, float stopX,
			float stopY, float initX, float initY) {
		super(t);

		this.stopX = stopX;
		this.stopY = stopY;
		this.slideSpeed = slideSpeed;
		// start position is offset by one
		this.initX = initX + 1;
		this.initY = initY + 1;
	}

	public void slideDown() {
		slideDown = true;
		slideBackUp = false;
	}

	public void slideLeft() {
		slideLeft = true;
		slideBackRight = false;
	}

	public boolean getSliding() {
		return slideDown || slideLeft;
	}

	public void slideBackUp() {
		slideBackUp = true;
		slideDown = false;
	}

	public void slideBackRight() {
		slideBackRight = true;
		slideLeft = false;
	}

	/**
	 * Maps x to 0 at initX and to 100 at stopX. For example, passing initX 99 stores 100; with
	 * stopX 0 and x at 50 this gives (100 / -100) × -50 = 50.
	 */
	public float getSlidePercentage() {
		float stopp = 100 / (stopX - initX);
		float current = getX() - initX;
		return stopp * current;
	}

	public boolean finishedSlideLeft() {
		return getX() <= stopX;
	}

	public boolean finishedSlideRight() {
		return getX() >= initX;
	}

	public boolean finishedSlideUp() {
		return getY() >= initY;

	}

	public boolean finishedSlideDown() {
		return getY() <= stopY;

	}

	/**
	 * Each call moves a fixed slideSpeed whatever the frame time. The limit is tested before the
	 * move, so the last step can pass it: y 5, stopY 0 and speed 10 end at -5.
	 */
	public void update() {
		if (slideDown && getY() > stopY) {
			setPosition(getX(), getY() - slideSpeed);
		}

		if (slideLeft && getX() > stopX) {
			setPosition(getX() - slideSpeed, getY());
		}

		if (slideBackRight && getX() < initX) {
			setPosition(getX() + slideSpeed, getY());
		}

		if (slideBackUp && getY() < initY) {
			setPosition(getX(), getY() + slideSpeed);
		}
	}

}
