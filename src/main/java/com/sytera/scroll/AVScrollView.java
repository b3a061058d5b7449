/*
 * Horizontal carousel whose items sit offSet apart; slot i is centred when x equals -i * offSet.
 * onAreaTouched forwards touches to items and records the drag. update moves the strip while
 * touching and, in snap mode, eases it back to slot nearest after release. getNearest turns the
 * current x back into a slot index.
 */
package com.sytera.scroll;

import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

import java.util.ArrayList;

public class AVScrollView extends Entity {

	protected final ArrayList<AVScrollViewItem> contents;
	protected final ArrayList<Float> defaultZooms;
	protected final int offSet;
	protected boolean touching = false;
	protected float touchX;
	protected float touchY;
	protected float curTouchX;
	protected float startTouchX;
	protected int nearest;
	/**
	 * Frames during which a release keeps the old slot; setOverride sets it and update counts it
	 * down while idle in snap mode.
	 */
	protected int override;
	protected boolean snapToNearest;
	protected boolean onlyTouchCurrent;
	protected float limit;

	public enum TouchEvent {
		ACTION_DOWN, ACTION_MOVE, ACTION_UP
	}

	public AVScrollView(int offSet, int wt, boolean onlyTouchCurrent,
			boolean snapToNearest) {
		this.snapToNearest = snapToNearest;
		this.onlyTouchCurrent = onlyTouchCurrent;
		contents = new ArrayList<AVScrollViewItem>(0);
		defaultZooms = new ArrayList<Float>(0);
		this.offSet = offSet;
	}

	public void setLimit(float limit) {
		this.limit = limit;
	}

	public AVScrollView(int offSet, int wt) {
		this(offSet, wt, true, true);
	}

	@Override
	public float getWidth() {
		return (contents.size() - 1) * offSet;
	}

	/**
	 * it will always be true, no matter where it is on the screen
	 */
	@Override
	public boolean contains(float pX, float pY) {
		return true;
	}

	public void setNearest(int n) {
		nearest = n >= contents.size() ? contents.size() - 1 : n;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float ttouchX, final float ttouchY, AVGame game) {
		int closest = getNearest();
		if (onlyTouchCurrent) {
			if (closest >= 0 && contents.get(closest).contains(ttouchX, ttouchY))
				contents.get(closest).onAreaTouched(pSceneTouchEvent, ttouchX,
						ttouchY, game);
		} else {
			for (int i = 0; i < contents.size(); i++)
				if (contents.get(i).contains(ttouchX, ttouchY)) {
					contents.get(i).onAreaTouched(pSceneTouchEvent, ttouchX,
							ttouchY, game);
				}
		}
		switch (pSceneTouchEvent) {
		case ACTION_DOWN:
			touchX = ttouchX;
			touchY = ttouchY;
			curTouchX = ttouchX;
			startTouchX = x; // x changes while dragging, so keep the value
								// from the first touch
			touching = true;
			break;
		case ACTION_MOVE:
			curTouchX = ttouchX;
			// Once the finger has travelled more than 30 horizontally, the centred item gets
			// onRelease, so its press ends when the gesture becomes a drag.
			if (closest >= 0 && Math.abs(ttouchX - touchX) > 30)
				contents.get(closest).onRelease(ttouchX, ttouchY);
			break;

		case ACTION_UP:
			touching = false;
			float endX = ttouchX;
			// A tap (under 30 on both axes) keeps the old nearest, so update slides back to it; a
			// larger gesture, unless override is active, adopts the slot now under x.
			if ((!(Math.abs(endX - touchX) < 30) || !(Math.abs(ttouchY
					- touchY) < 30))
					&& override == 0) {
				nearest = getNearest();
			}

		}

		return true;
	}

	public void addPackSelectItem(AVScrollViewItem item) {
		item.setPosition(contents.size() * offSet, 0);
		contents.add(item);
		defaultZooms.add(item.scaleX);
		addChild(item);
	}

	public void removeLastPackSelectItem() {
		removeChild(contents.get(contents.size() - 1));
		contents.remove(contents.size() - 1);
	}

	public void update(float deltaTime) {
		if (touching) {
			if (snapToNearest) {
				float off = curTouchX - touchX;
				// After a 10-unit dead zone, the strip follows the finger within 10 to -(offSet *
				// (n - 1) + 10); past the right edge it moves a third as far, and past the left
				// bound only the overshoot is divided by 3.
				if (Math.abs(off) > 10
						&& startTouchX + off <= 10
						&& startTouchX + off >= -(offSet
								* (contents.size() - 1) + 10))
					setPosition(startTouchX + off, y);
				else if (Math.abs(off) > 10 && startTouchX + off > 10)
					setPosition((startTouchX + off) / 3, y);

				else if (Math.abs(off) > 10
						&& startTouchX + off < -(offSet * (contents.size() - 1)
								+ 10)) {
					// Example: offSet 100 and three items give a bound of -210; a raw position of
					// -270 overshoots by 60 and lands at -210 - 20 = -230.
					float pos = -(offSet * (contents.size() - 1) + 10)
							+ (startTouchX + off + (offSet
									* (contents.size() - 1) + 10)) / 3;

					setPosition(pos, y);
				}
			} else {
				// Without snapping, the position is clamped between limit and 0, and setLimit
				// supplies the lower end.
				float off = curTouchX - touchX;
				float pos = startTouchX + off;
				if (pos > 0)
					pos = 0;
				else if (pos < limit)
					pos = limit;
				setPosition(pos, y);
			}

		}

		if (!touching && contents.size() > 0) {
			if (snapToNearest) {
				if (override > 0)
					override--;
				// Covers 7 * deltaTime of the remaining distance per frame; at deltaTime 1/60 that
				// is about 12%, so the approach slows as it nears the slot.
				float target = -nearest * offSet;
				float dist = x - target;
				setPosition(x - dist * deltaTime * 7, y);
			}
		}
	}

	public void updateNearest() {
		if (nearest < contents.size())
			contents.get(nearest).setState(false);
	}

	public void setOverride(int i) {
		override = i;
		touching = false;
	}

	public void setTo(final int i) {
		nearest = i;
		setPosition(-i * offSet, y);

	}

	@Override
	public int getNumChildren() {
		return contents.size();
	}

	public int getNearest() {
		int i = 0;
		if (offSet != 0) {
			// Rounds x to the nearest slot: offSet / 2 is integer division and the cast truncates
			// toward zero, so with offSet 100, x = -260 gives -(-310 / 100) = 3 and x = -240 gives
			// 2.
			i = -((int) (x - offSet / 2) / offSet);
			if (i < 0)
				i = 0;
			else if (i >= contents.size()) {
				i = contents.size() - 1;
			}
		}
		return i;
	}

	public void goToSlot(final int i) {
		float target = -i * offSet;
		setPosition(target, y);
		setNearest(i);
	}

	public void removePackSelectItem(int pos) {
		removeChild(contents.get(pos));
		contents.remove(pos);

		for (int i = pos; i < contents.size(); i++) {
			contents.get(i).setPosition(offSet * i, 0);
		}
	}

	@Override
	public AVScrollViewItem getChild(int i) {
		return contents.get(i);
	}

	public float getOffset() {
		return offSet;
	}
}
