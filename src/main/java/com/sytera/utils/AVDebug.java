/*
 * Writes tagged log lines through libGDX when s_EnableOutput is true; any exception while logging
 * is printed, not thrown.
 */
package com.sytera.utils;

import com.badlogic.gdx.Gdx;

public class AVDebug {

	public static boolean s_EnableOutput = true;

	public static void Log(String tag, String output) {

		try {
			if (s_EnableOutput) {
				Gdx.app.log("AV " + tag, "AV " + output);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
