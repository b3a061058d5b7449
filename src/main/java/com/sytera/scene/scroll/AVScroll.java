/*
 * Base for scroll containers that keep their own list of touchable children and pass each press
 * and release to every child whose contains check accepts the point, while subclasses supply the
 * scroll position.
 */
package com.sytera.scene.scroll;

import com.sytera.core.Updateable;
import com.sytera.scene.Entity;
import com.sytera.scene.Layer;
import com.sytera.scene.Touchable;

import java.util.ArrayList;
import java.util.List;

public abstract class AVScroll extends Entity implements Touchable, Updateable {

	abstract public float getScroll();

	abstract public void setScroll(float scrollPosition);
	
	
	/**
	 * The superclass is not called, so a child only joins the touch list, and only when it is
	 * Touchable.
	 */
	@Override
	public void addChild(Layer child) {
		if (child instanceof Touchable) {
			m_Touchables.add((Touchable) child);
		}
	}

	@Override
	public void removeChild(Layer child) {
		if (child instanceof Touchable) {
			m_Touchables.remove(child);
		}
	}
	@Override
	public void sendTouchInfo(float tX, float tY) {

	}

	private List<Touchable> m_Touchables = new ArrayList<Touchable>();
	@Override
	public void onPress(float tX, float tY) {
		for (int i = 0; i < m_Touchables.size(); i++) {
			if (m_Touchables.get(i).contains(tX, tY)) {
				m_Touchables.get(i).onPress(tX, tY);
			}
		}
	}

	@Override
	public void onRelease(float tX, float tY) {
		for (int i = 0; i < m_Touchables.size(); i++) {
			if (m_Touchables.get(i).contains(tX, tY)) {
				m_Touchables.get(i).onRelease(tX, tY);
			}
		}
	}

	@Override
	public void onClick(float tX, float tY) {

	}

}
