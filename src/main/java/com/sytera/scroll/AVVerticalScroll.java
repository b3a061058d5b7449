/*
 * Vertical drag strip: items stack below the origin at itemHeight spacing, and y follows the
 * finger, held between 0 and limit. setStart must come before setMove, and setEnd treats a gesture
 * that stayed under 15 as a tap.
 */
package com.sytera.scroll;

import com.sytera.scene.Entity;

import java.util.ArrayList;

public class AVVerticalScroll extends Entity {

	private final ArrayList<AVScrollViewItem> contents = new ArrayList<AVScrollViewItem>();
	private final int itemHeight;
	private final int limit;
	private float startY;
	private float myStartY;
	private float totalOffset;

	public AVVerticalScroll(int itemHeight, int limit) {
		this.itemHeight = itemHeight;
		this.limit = limit;
	}

	public void setStart(float x, float y) {
		this.startY = y;
		myStartY = this.y;
	}

	public void setMove(float x, float y) {
		this.y = myStartY - (startY - y);

		float offset = Math.abs(this.y- myStartY);

		if(offset>totalOffset)
			totalOffset = offset;
		
		if(this.y >limit)this.y = limit;
		if(this.y < 0)this.y = 0;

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
		// The first item sits at -itemHeight rather than 0, so every item lies below the origin.
		item.setPosition(0, -itemHeight * (contents.size()+1));
		contents.add(item);
		addChild(item);
	}

	public void forceTo(int currentPickupRow) {
		// Only the upper end is capped here: itemHeight 80, row 5 and limit 300 give y = 300.
		y = Math.min(itemHeight*currentPickupRow, limit);
	}
}
