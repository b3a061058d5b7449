/*
 * Scales an entity from a start pair to an end pair as eased progress advances, writing x and y
 * through setScale on every update.
 */
package com.sytera.scene.transitions;

import com.sytera.scene.Entity;

public class ScaleTransition extends Transition {

	private Entity m_Mover;

	private float m_StartX;
	private float m_StartY;

	private float m_EndX;
	private float m_EndY;

	public ScaleTransition(Entity mover) {
		m_Mover = mover;
		// The start is read from the entity's current scale fields, and the end stays at (0, 0)
		// until setEnd is called.
		setStart(mover.scaleX, mover.scaleY);
	}

	public void setStart(float startX, float startY) {
		m_StartX = startX;
		m_StartY = startY;
	}

	public void setEnd(float endX, float endY) {
		m_EndX = endX;
		m_EndY = endY;
	}

	public boolean update(float deltaTime) {
		m_Time += deltaTime;
		float perc = getPercentage();

		m_Mover.setScale(m_StartX + ((m_EndX - m_StartX) * perc), m_StartY + ((m_EndY - m_StartY) * perc));
		return m_Finished;
	}
}
