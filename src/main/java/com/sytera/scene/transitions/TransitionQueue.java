/*
 * Plays a list of transitions one after another. It forwards each update to the current transition
 * and moves on once that transition reports finished; when looping, it wraps back to the first.
 */
package com.sytera.scene.transitions;

import java.util.ArrayList;

public class TransitionQueue extends Transition {

	private final ArrayList<Transition> m_Transitions;
	private int m_Current;

	/**
	 * The list is kept as given, not copied, and must hold at least one transition, or get(0)
	 * throws.
	 */
	public TransitionQueue(ArrayList<Transition> queue) {
		m_Looping = false;
		m_Transitions = queue;
		m_Current = 0;
	}

	@Override
	public boolean update(float deltaTime) {
		m_Transitions.get(m_Current).update(deltaTime);
		if (m_Transitions.get(m_Current).isFinished()) {

			m_Current++;
			if (m_Current >= m_Transitions.size()) {
				if (m_Looping) {
					m_Current = 0;
					// Each transition is rewound with setTime(0) when the queue reaches it, but
					// the first transition is not rewound at construction.
					m_Transitions.get(m_Current).setTime(0);
				} else
					m_Finished = true;
			} else {
				m_Transitions.get(m_Current).setTime(0);
			}

		}
		return m_Finished;
	}
}
