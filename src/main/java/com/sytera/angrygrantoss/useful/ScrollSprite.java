/*
 * Lets the user drag a sprite along one axis within bounds set relative to its start, with an
 * optional intro slide, a decaying fling after release, and a scroll-out that moves it right while
 * fading. The owner calls touch each frame with the finger state and update each frame with the
 * frame time. Touch moves the sprite and measures drag distance and timing, and update turns that
 * into fling motion. Attached popup sprites and texts are added to a parent by addExtras and kept
 * at their start position plus the sprite's offset.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class ScrollSprite extends AVSprite {
	float touchX;
	float touchY;
	float currentTouchX;
	float currentTouchY;
	/**
	 * Last drag direction (right when horizontal, down when vertical); a flip restarts distance
	 * and timing, so the fling reflects only the final stroke.
	 */
	boolean left;
	/**
	 * Signed drag travel since the last direction flip or stall, divided by elapsed milliseconds
	 * on release.
	 */
	float distance;
	/**
	 * Fling speed in units per millisecond; each update moves it times i and keeps 49/50 of it.
	 */
	float speed;
	float maxScroll;
	float minScroll;
	boolean horizontalScroll;
	boolean verticalScroll;
	float scrollSpeed;
	long touchStart;
	/**
	 * Time of the last drag move; update clears distance when this is more than 50 ms old.
	 */
	long moveTime;
	boolean fingerUp;

	public PopupSprite[] spriteArray;

	boolean scrollOut;
	float maxScrollOut;
	boolean finishedScrollOut;
	float scrollFrom;
	float scrollOutSpeed = 30;
	// multiplier applied to the fling speed each frame
	float i = 10;

	/**
	 * Bound offsets kept so setPos can rebuild the absolute bounds around a new position.
	 */
	float maximus;
	float minimus;

	boolean extraSprite;
	boolean extraText;

	public PopupText[] textArray;

	public ScrollSprite(TextureRegion t, boolean horiScroll,
			boolean vertScroll, boolean initScroll, float maxScrolls,
			float minScrolls, PopupSprite[] sprite, PopupText[] text) {
		super(t);

		if (sprite != null) {
			spriteArray = sprite;
			extraSprite = true;
			// Starting X (horizontal) or Y (vertical) of each extra is kept so scrolling can place
			// extras at start + offset instead of accumulating drift.
			initSprite = new float[sprite.length];
			for (int i = 0; i < sprite.length; i++) {
				initSprite[i] = horiScroll ? sprite[i].getX() : sprite[i].getY();
			}
		} else {
			extraSprite = false;
		}

		if (text != null) {
			textArray = text;
			extraText = true;
			initText = new float[text.length];
			for (int i = 0; i < text.length; i++) {
				initText[i] = horiScroll ? text[i].getHolder().x : text[i].getHolder().y;
			}
		} else {
			extraText = false;
		}
		maximus = maxScrolls;
		minimus = minScrolls;

		touchPoint = new Vector3();
		scrollSpeed = 30;
		horizontalScroll = horiScroll;
		verticalScroll = vertScroll;
		// Bounds become absolute, e.g. y 200 with offsets 0 and -500 gives maxScroll 200 and
		// minScroll -300.
		if (verticalScroll) {
			maxScroll = getY() + maxScrolls;
			minScroll = getY() + minScrolls;
		} else if (horizontalScroll) {
			maxScroll = getX() + maxScrolls;
			minScroll = getX() + minScrolls;
		}
		if (initScroll == false) {
			finishedScroll = true;
		} else {
			finishedScroll = false;
		}
		initY = getY();
		initX = getX();
		// With the intro, horizontal starts at the lower bound and update slides it right to
		// maxScroll, while vertical starts at the upper bound and slides down to minScroll.
		if (initScroll) {
			if (horizontalScroll) {
				setPosition(minScroll, getY());
			} else {
				setPosition(getX(), maxScroll);
			}
		}
	}

	public void setSpeeds(float speed) {
		scrollOutSpeed = speed;
		scrollSpeed = speed;
	}

	public void scrollOut(float scrollTo) {
		scrollOut = true;
		maxScrollOut = scrollTo;
	}

	public boolean getFinishedScrollOut() {
		return finishedScrollOut;
	}

	public void addExtras(Entity mainBack) {
		if (extraSprite) {
			for (int i = 0; i < spriteArray.length; i++) {
				mainBack.addChild(spriteArray[i]);
			}
		}
		if (extraText) {
			for (int i = 0; i < textArray.length; i++) {
				mainBack.addChild(textArray[i].getHolder());
			}
		}
	}

	public void setPos(float x, float y) {
		setPosition(x, y);
		if (horizontalScroll) {
			maxScroll = maximus + getX();
			minScroll = minimus + getX();
		} else if (verticalScroll) {
			maxScroll = maximus + getY();
			minScroll = minimus + getY();
		}
		initY = getY();
		initX = getX();
		if (finishedScroll == false) {
			if (horizontalScroll) {
				setPosition(minScroll, getY());
			} else {
				setPosition(getX(), maxScroll);
			}
		}
	}

	/**
	 * Moves only x to scrollFrom, restores full alpha and returns to normal updates; passing true
	 * marks the intro done, false lets update slide on from there.
	 */
	public void reset(boolean initScroll, float scrollFrom) {
		finishedScroll = initScroll;
		setPosition(scrollFrom, getY());
		scrollOut = false;
		this.setAlpha(1);
		finishedScrollOut = false;
	}

	/**
	 * True from press until release; blocks fling motion while dragging.
	 */
	boolean touching;
	/**
	 * False only while the intro slide runs; any press ends it.
	 */
	boolean finishedScroll;
	float initX;
	float initY;
	float[] initSprite;
	float[] initText;

	boolean popped;

	public void update(float dt) {
		if (scrollOut == false) {
			// The first normal update pops up every extra once, since popped is set only here.
			if (!popped) {
				popped = true;
				if (extraSprite) {
					for (int i = 0; i < spriteArray.length; i++) {
						spriteArray[i].popUp();
					}
				}
				if (extraText) {
					for (int i = 0; i < textArray.length; i++) {
						textArray[i].popUp();
					}
				}
			}
			if (extraSprite) {
				for (int i = 0; i < spriteArray.length; i++) {
					spriteArray[i].update();
				}
			}
			if (extraText) {
				for (int i = 0; i < textArray.length; i++) {
					textArray[i].update();
				}
			}
			if (horizontalScroll) {
				if (extraSprite) {
					for (int i = 0; i < spriteArray.length; i++) {
						// Horizontal extras are placed at their start X plus the sprite's
						// offset.
						spriteArray[i].setPos(
								initSprite[i]
										+ (getX() - initX),
								spriteArray[i].getY());
					}
				}
				if (extraText) {
					for (int i = 0; i < textArray.length; i++) {
						textArray[i].setPos(initText[i]
								+ (getX() - initX), textArray[i].getHolder().y);
					}
				}
				// A pause over 50 ms since the last move drops the gathered distance, so a release
				// after holding still gives no fling.
				if (System.currentTimeMillis() - moveTime > 50) {
					distance = 0;
				}
				if (finishedScroll == false) {
					if (getX() < maxScroll) {
						// At scrollSpeed 30 and 60 fps this is 30 * 60 * (1/60) = 30 units per
						// frame, snapping to the bound once reached.
						setPosition(getX() + scrollSpeed * 60 * dt, getY());
					} else {
						setPosition(maxScroll, getY());
						finishedScroll = true;
					}
				}
				// Here i is the field multiplier, since the loop variables are out of scope. For
				// example, 200 units in 100 ms gives speed 2, so steps of 20, then 19.6 and so on,
				// shrinking by 2% each frame until speed is 0.1 or less.
				if (Math.abs(speed) > .1f && !touching) {

					if (speed < 0 && getX() + speed * i >= minScroll) {
							setPosition(getX() + speed * i, getY());
					} else if (speed < 0) {
							setPosition(minScroll, getY());
					}
					if (speed > 0 && getX() + speed * i <= maxScroll) {
						setPosition(getX() + speed * i, getY());
					} else if (speed > 0) {
						setPosition(maxScroll, getY());
					}
					speed -= speed / 50;
				} else {
					speed = 0;
				}

			}
			else if (verticalScroll) {
				if (extraSprite) {
					for (int i = 0; i < spriteArray.length; i++) {
						spriteArray[i].setPos(spriteArray[i].getX(),
								initSprite[i] + (getY() - initY));
					}
				}
				if (extraText) {
					for (int i = 0; i < textArray.length; i++) {
						textArray[i].setPos(textArray[i].getHolder().x,
								initText[i] + (getY() - initY));
					}
				}
				if (System.currentTimeMillis() - moveTime > 50) {
					distance = 0;
				}
				if (finishedScroll == false) {
					if (getY() > minScroll) {
						setPosition(getX(), getY() - scrollSpeed * 60 * dt);
					} else {
						setPosition(getX(), minScroll);
						finishedScroll = true;
					}
				}
				if (Math.abs(speed) > .1f && !touching) {

					if (speed < 0 && getY() + speed * i >= minScroll) {
							setPosition(getX(), getY() + speed * i);
					} else if (speed < 0) {
							setPosition(getX(), minScroll);
					}
					if (speed > 0 && getY() + speed * i <= maxScroll) {
						setPosition(getX(), getY() + speed * i);
					} else if (speed > 0) {
						setPosition(getX(), maxScroll);
					}
					speed -= speed / 50;
				} else {
					speed = 0;
				}
			}
		} else {
			// Moves right and fades by 0.1 per 60th of a second, skipping any fade step that would
			// go below zero.
			if (getX() < maxScrollOut) {
				setPosition(getX() + scrollOutSpeed * dt * 60, getY());
				if (getAlpha() - .1f * dt * 60 >= 0) {
					setAlpha(getAlpha() - .1f * dt * 60);
				}
			} else {
				finishedScrollOut = true;
			}
		}
	}

	private Vector3 touchPoint;

	/**
	 * Expects justTouched on the press frame, fingerDown while held, then one call with neither to
	 * release; fingerUp makes that release run once.
	 */
	public void touch(float touchsX, float touchsY, boolean justTouched,
			boolean fingerDown) {
		if (scrollOut == false) {
			if (justTouched) {
				fingerUp = true;
				touchX = touchsX;
				currentTouchX = touchX;
				startTouchX = touchX;
				touchY = touchsY;
				currentTouchY = touchY;
				startTouchY = touchY;
				touching = true;
				finishedScroll = true;
				touchStart = System.currentTimeMillis();
			}

			else if (fingerDown) {
				// Zero distance means a fresh stroke or one cleared by update, so timing restarts
				// here.
				if (distance == 0) {
					touchStart = System.currentTimeMillis();
				}
				moveTime = System.currentTimeMillis();
				currentTouchX = touchsX;
				currentTouchY = touchsY;
				if (horizontalScroll) {
					// The sprite follows the finger one to one by the change since the last call,
					// clamped to the bounds.
					if (currentTouchX > touchX && getX() <= maxScroll) {
						if (!left) {
							distance = 0;
							touchStart = System.currentTimeMillis();
							left = true;
						}
						if (getX() + (currentTouchX - touchX) <= maxScroll) {
							setPosition(getX() + (currentTouchX - touchX),
									getY());
						} else {
							setPosition(maxScroll, getY());
						}

						distance = distance + (currentTouchX - touchX);
					} else if (currentTouchX < touchX && getX() >= minScroll) {

						if (left) {
							left = false;
							distance = 0;
							touchStart = System.currentTimeMillis();
						}
						if (getX() + (currentTouchX - touchX) >= minScroll) {
							setPosition(getX() + (currentTouchX - touchX),
									getY());
						} else {
							setPosition(minScroll, getY());
						}

						distance = distance + (currentTouchX - touchX);
					}

					touchX = currentTouchX;

				} else if (verticalScroll) {
					// In vertical mode left stands for moving down.
					if (currentTouchY < touchY && getY() >= minScroll) {
						if (!left) {
							distance = 0;
							touchStart = System.currentTimeMillis();
							left = true;
						}

						if (getY() + (currentTouchY - touchY) >= minScroll) {
							setPosition(getX(),
									getY() + (currentTouchY - touchY));
						} else {
							setPosition(getX(), minScroll);
						}

						distance = distance + (currentTouchY - touchY);
					} else if (currentTouchY > touchY && getY() <= maxScroll) {
						if (left) {
							left = false;
							distance = 0;
							touchStart = System.currentTimeMillis();
						}

						if (getY() + (currentTouchY - touchY) <= maxScroll) {
							setPosition(getX(),
									getY() + (currentTouchY - touchY));
						} else {
							setPosition(getX(), maxScroll);
						}

						distance = distance + (currentTouchY - touchY);
					}

					touchY = currentTouchY;

				}
			} else if (fingerUp) {
				fingerUp = false;
				touching = false;
				long touchEnd = System.currentTimeMillis();
				// A float divided by long milliseconds; releases with less than 10 units of travel
				// get no fling.
				speed = distance / (touchEnd - touchStart);
				if (Math.abs(distance) < 10) {
					speed = 0;
				}
			}
		}
	}

	float startTouchX;
	float startTouchY;

}
