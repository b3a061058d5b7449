/*
 * Callback with no arguments, run by transitions when they complete.
 */
package com.sytera.scene.transitions;

public interface DelayedCode {
	public void codeToRun();
}
