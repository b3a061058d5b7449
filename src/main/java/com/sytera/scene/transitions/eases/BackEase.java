/*
 * Back easing that overshoots past the 0 to 1 range; overGrow sets how far.
 */
package com.sytera.scene.transitions.eases;

public class BackEase extends Ease {

	public float overGrow = 1.1f;

	@Override
	public float getValue(float t) {
		float s;
		switch (type) {
		case IN:
			s = overGrow;
			// Example: with s 1.1 at t 0.5, 0.25 * (1.05 - 1.1) = -0.0125, a dip below zero.
			return t * t * ((s + 1) * t - s);

		case OUT:
			s = overGrow;
			t = t - 1;
			return t * t * ((s + 1) * t + s) + 1;
		default:
			s = overGrow;
			t = t * 2;

			if (t < 1) {
				return 0.5f * (t * t * (((s *= (1.525f)) + 1) * t - s));
			}
			// (t -= 2) runs first, so the factors after it use the shifted t.
			return 0.5f * ((t -= 2) * t * (((s *= (1.525f)) + 1) * t + s) + 2);
		}

	}
}
