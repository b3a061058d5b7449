/*
 * Waits out its duration doing nothing; the call to getPercentage is what sets m_Finished.
 */
package com.sytera.scene.transitions;

public class NothingTransition extends Transition {

	public NothingTransition() {

	}

	@Override
	public boolean update(float deltaTime) {
		m_Time += deltaTime;
		getPercentage();

		return m_Finished;
	}
}
