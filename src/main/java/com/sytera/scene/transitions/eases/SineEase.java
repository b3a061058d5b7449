/*
 * Sine easing over a quarter period for IN and OUT and a half period for INOUT.
 */
package com.sytera.scene.transitions.eases;

public class SineEase extends Ease {
	private static final float PI = (float) Math.PI;

	@Override
	public float getValue(float t) {
		switch (type) {
		case IN:
			return -(float) Math.cos((t) * (PI / 2)) + 1;
		case OUT:
			return (float) Math.sin((t) * (PI / 2));
		default:
			// Example: at t 0.5, cos(π/2) is 0, giving 0.5.
			return -0.5f * ((float) Math.cos(PI * t) - 1);
		}

	}
}
