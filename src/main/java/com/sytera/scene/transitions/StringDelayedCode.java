/*
 * Callback that receives one string when it runs.
 */
package com.sytera.scene.transitions;

public interface StringDelayedCode {
	public void codeToRun(String string);
}
