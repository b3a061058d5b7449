/*
 * Base for time-driven animations. A subclass's update adds deltaTime to m_Time, calls
 * getPercentage to turn elapsed time into an eased fraction, applies that fraction, and returns
 * m_Finished. Within this class, only getPercentage and stop set m_Finished to true, and
 * getPercentage does so only for non-looping runs.
 */
package com.sytera.scene.transitions;

import com.sytera.scene.transitions.eases.Ease;
import com.sytera.scene.transitions.eases.LinearEase;

public abstract class Transition {

	protected float m_Duration;
	private DelayedCode m_Delay;
	protected boolean m_Looping = false;
	protected boolean m_Finished = false;
	protected float m_Time = 0;
	protected Ease m_Ease = new LinearEase();

	public Transition() {

	}

	public void setOnComplete(DelayedCode dc) {
		m_Delay = dc;
	}


	public void setEase(Ease ease) {
		m_Ease = ease;
	}

	public void setDuration(float seconds) {
		m_Duration = seconds;
	}

	public void setLooping(boolean loop) {
		m_Looping = loop;
	}


	public boolean isFinished() {
		return m_Finished;
	}
	
	public void stop(){
		m_Finished = true;
	}

	protected float getPercentage() {
		float run;
		float perc;
		if (m_Looping == true) {
			// looping runs forward on even passes and backward on odd ones
			run = (int) (m_Time / m_Duration);
			// Example with duration 2: time 3.5 gives run 1 and remainder 1.5. Pass 1 is odd, so
			// perc becomes (2 - 1.5) / 2 = 0.25.
			perc = m_Time - (run * m_Duration);
			if ((int) (m_Time / m_Duration) % 2 == 0) {
				perc = (float) perc / m_Duration;
			} else {
				perc = (float) (m_Duration - perc) / m_Duration;
			}
		} else {
			// Finishing needs time strictly past the duration. At exactly the duration, perc is 1
			// but m_Finished stays false until a later update.
			if (m_Time > m_Duration) {
				m_Finished = true;
				perc = 1;
			} else {
				perc = (float) m_Time / m_Duration;
			}
		}
		return m_Ease.getValue(perc);
	}

	public abstract boolean update(float deltaTime);

	/**
	 * Rewinds the transition and clears m_Finished so it can play again; TransitionQueue uses
	 * this.
	 */
	public void setTime(float d) {
		m_Time = d;
		m_Finished = false;
	}

	public void onComplete() {
		if (m_Delay != null) {
			m_Delay.codeToRun();
		}
	}

}
