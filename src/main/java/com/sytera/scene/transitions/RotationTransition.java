/*
 * Turns an entity's rotation from a start angle to an end angle as eased progress advances.
 */
package com.sytera.scene.transitions;

import com.sytera.scene.Entity;

public class RotationTransition extends Transition {

	private Entity m_Mover;

	private float m_Start;

	private float m_End;

	/**
	 * The start is read from the entity at construction, and the end is 0 unless setEnd is called.
	 */
	public RotationTransition(Entity mover) {
		m_Mover = mover;
		setStart(mover.getRotation());
	}

	public void setStart(float start) {
		m_Start = start;
	}

	public void setEnd(float end) {
		m_End = end;
	}

	public boolean update(float deltaTime) {
		m_Time += deltaTime;
		float perc = getPercentage();

		m_Mover.setRotation(m_Start + ((m_End - m_Start) * perc));
		return m_Finished;
	}
}
