/*
 * Moves an entity from a start point to an end point as eased progress advances, either in a
 * straight line or along a curve through the control point given to setBezier.
 */
package com.sytera.scene.transitions;

import com.sytera.math.AVMathFunctions;
import com.sytera.math.Point;
import com.sytera.scene.Entity;

public class MoveTransition extends Transition {

	private Entity m_Mover;

	private float m_StartX;
	private float m_StartY;

	private float m_EndX;
	private float m_EndY;

	private float m_MidX;
	private float m_MidY;
	private boolean m_UseWayPoints;

	/**
	 * The start defaults to the entity's position at construction, and the end stays at (0, 0)
	 * until setEnd is called.
	 */
	public MoveTransition(Entity mover) {
		m_Mover = mover;
		m_StartX = mover.getX();
		m_StartY = mover.getY();
	}

	public void setBezier(float midX, float midY) {
		m_UseWayPoints = true;
		m_MidX = midX;
		m_MidY = midY;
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
		if (m_UseWayPoints) {
			// The eased fraction is multiplied by 100 before it is passed to bezierCurvePoint.
			Point mid = AVMathFunctions.bezierCurvePoint(new Point(m_StartX, m_StartY), new Point(m_MidX, m_MidY),
					new Point(m_EndX, m_EndY), perc * 100);
			m_Mover.setPosition((float) mid.x, (float) mid.y);
		} else {
			 // Example: start (10, 0) and end (30, 40) at perc 0.5 give (20, 20).
			 m_Mover.setPosition(m_StartX + ((m_EndX - m_StartX) * perc), m_StartY + ((m_EndY - m_StartY) * perc));
		}
		return m_Finished;
	}

}
