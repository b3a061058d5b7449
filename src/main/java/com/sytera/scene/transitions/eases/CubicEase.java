/*
 * Cubic easing for t from 0 to 1.
 */
package com.sytera.scene.transitions.eases;

public class CubicEase extends Ease {
	@Override
	public float getValue(float t) {
		switch (type) {
		case IN:
			return t * t * t;
		case OUT:
			t -= 1;
			return t * t * t + 1;
		default:

			// Example: in-out at t 0.75 doubles to 1.5 and shifts to -0.5, giving 0.5 * (-0.125 +
			// 2) = 0.9375.
			t = t * 2;

			if (t < 1) {
				return 0.5f * t * t * t;
			}
			t = t - 2;
			return 0.5f * (t * t * t + 2);
		}

	}

}
