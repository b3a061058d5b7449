/*
 * Horizontal drag strip: items sit side by side at itemWidth spacing, and the strip's own x
 * follows the finger. Callers run setStart, then setMove for each movement, then setEnd. That
 * order matters because setMove measures from the values setStart saved, and setEnd treats a
 * gesture whose largest displacement stayed under 15 as a tap.
 */
package com.sytera.scroll;

import com.sytera.scene.Entity;

import java.util.ArrayList;

public class AVScroll extends Entity {

	private ArrayList<AVScrollViewItem> contents = new ArrayList<AVScrollViewItem>();
	private int itemWidth;
	private int limit;
	private float startX;
	private float myStartX;
	private float totalOffset;

	public AVScroll(int itemWidth, int limit) {
		this.itemWidth = itemWidth;
		this.limit = limit;
	}

	public void setStart(float x, float y) {
		this.startX = x;
		myStartX = this.x;
	}

	public void setMove(float x, float y) {
		this.x = myStartX - (startX - x);
		float offset = Math.abs(this.x - myStartX);
		if (offset > totalOffset)
			totalOffset = offset;

		// Stops the right end at limit: with itemWidth 100, five items and limit 320, x can go no
		// lower than 320 - 500 = -180.
		if (this.x + (contents.size() * itemWidth) < limit)
			this.x = limit - (contents.size() * itemWidth);
		if (this.x > 0)
			this.x = 0;

	}

	public boolean setEnd(float x, float y) {

		if (totalOffset < 15) {
			for (int i = 0; i < contents.size(); i++) {
				if (contents.get(i).contains(x, y))
					contents.get(i).onClick(x, y);
			}

		}
		totalOffset = 0;
		return false;
	}

	public void update(float deltaTime) {
	}

	public void addItem(AVScrollViewItem item) {
		item.setPosition(itemWidth * contents.size(), 0);
		contents.add(item);
		addChild(item);
	}

	public void forceTo(int currentPickupRow) {
		x = -itemWidth*currentPickupRow;
	}
}
