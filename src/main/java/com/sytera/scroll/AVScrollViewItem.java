/*
 * Base for carousel entries: onAreaTouched turns down, move and up events into onPress, onMove,
 * onClick and onRelease calls, keeping the press point and a touching flag between events.
 */
package com.sytera.scroll;

import com.sytera.core.AVGame;
import com.sytera.scene.Entity;

public abstract class AVScrollViewItem extends Entity {

	protected float touchX;
	protected float touchY;
	protected boolean touching = false;

	/**
	 * Returns false unless a subclass overrides it, so the scroll containers never route touches
	 * or taps to an item that keeps this default.
	 */
	@Override
	public boolean contains(float pX, float pY) {
		return false;
	}

	public boolean onAreaTouched(final AVScrollView.TouchEvent pSceneTouchEvent,
								 final float ttouchX, final float ttouchY, final AVGame game) {
		switch (pSceneTouchEvent) {
			case ACTION_DOWN:
				touchX = ttouchX;
				touchY = ttouchY;
				onPress(ttouchX, ttouchY);
				touching = true;
				break;
			case ACTION_MOVE:
				if (touching)
					onMove(ttouchX, ttouchY);
				break;
			case ACTION_UP:
				if (touching) {
					touching = false;
					// A click needs under 25 horizontally and under 30 vertically from the press
					// point; onRelease follows on every tracked release, clicked or not.
					if ((Math.abs(ttouchX - touchX) < 25 && Math.abs(ttouchY
							- touchY) < 30)) {
						onClick(ttouchX, ttouchY, game);
					}
					onRelease(ttouchX, ttouchY);
				}
				break;
		}
		return false;
	}

	@Override
	public abstract float getWidth();

	public abstract void onClick(float x, float y);

	protected abstract void onPress(float x, float y);

	protected abstract void onRelease(float x, float y);

	protected abstract void onMove(float x, float y);

	protected abstract void onClick(float x, float y, AVGame game);

	public abstract void setState(boolean b);

	public enum State {
		LOCKED, UNLOCKED
	}

	@Override
	public abstract void setTint(float red, float green, float blue,
								 float alpha);
}
