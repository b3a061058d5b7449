/*
 * Runs a callback once, when its duration has elapsed, and changes nothing visual. Update must
 * keep being called for the callback to fire.
 */
package com.sytera.scene.transitions;

public class CodeOnEndOfTransition extends Transition {

	private DelayedCode m_Code;
	/**
	 * This flag stays true after setTime clears m_Finished, so the callback runs at most once.
	 */
	private boolean m_CalledCode = false;
	
	public CodeOnEndOfTransition(DelayedCode code) {
		m_Code = code;
	}
	
	@Override
	public boolean update(float deltaTime) {
		m_Time += deltaTime;
		getPercentage();
		
		if(m_Finished && m_CalledCode == false){
			m_CalledCode = true;
			m_Code.codeToRun();
		}
		
		return m_Finished;
	}
	public void stop(){
		m_Finished = true;
	}

}
