/*
 * Moves the sprite by a fixed step per update call, down or left toward the stop coordinates, or
 * up or right back toward the start. Each direction is a flag set by its trigger method, which
 * also clears the opposite flag, and the finished checks compare position with those bounds.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SlideSprite extends AVSprite {

	boolean slideDown;
	boolean slideLeft;

	float stopX;
	float stopY;
	float slideSpeed;
	float initX;
	float initY;
	boolean slideBackRight;
	boolean slideBackUp;

	public SlideSprite(TextureRegion t, float slideSpeed, float stopX,
			float stopY, float initX, float initY) {
		super(t);
		this.stopX = stopX;
		this.stopY = stopY;
		this.slideSpeed = slideSpeed;
		// Return targets sit one unit past the given start, and the finishedSlideRight and
		// finishedSlideUp checks use these shifted values.
		this.initX = initX+1;
		this.initY = initY+1;
	}

	public void slideDown() {
		slideDown = true;
		slideBackUp = false;
	}

	public void slideLeft() {
		slideLeft = true;
		slideBackRight = false;
	}

	public boolean getSliding(){
		if(slideDown||slideLeft){
			return true;
		}else{
			return false;
		}
	}
	
	public void slideBackUp() {
		slideBackUp = true;
		slideDown = false;
	}

	public void slideBackRight() {
		slideBackRight = true;
		slideLeft = false;
	}
	
	public float getSlidePercentage() {
		// Travel as a percentage from the start, e.g. given initX 100 (stored 101), stopX 0 and x
		// 51: 100 / -101 * -50 ≈ 49.5.
		float stopp = 100f / (stopX-initX) ;
		float current = getX() - initX;
		return stopp * current;
	}

	public boolean finishedSlideLeft() {
		if (getX() <= stopX) {
			return true;
		} else {
			return false;
		}
	}

	public boolean finishedSlideRight() {
		if (getX() >= initX) {
			return true;
		} else {
			return false;
		}
	}

	public boolean finishedSlideUp() {
		if (getY() >= initY) {
			return true;
		} else {
			return false;
		}
	}

	public boolean finishedSlideDown() {
		if (getY() <= stopY) {
			return true;
		} else {
			return false;
		}
	}

	public void update() {

		// Flags stay set after arrival, so getSliding stays true. Steps are not scaled by time and
		// can overshoot a bound by up to one step.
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
