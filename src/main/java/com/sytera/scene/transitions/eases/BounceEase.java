/*
 * Bounce easing built from four parabolic pieces. Type is not read, so every type gives this same
 * curve.
 */
package com.sytera.scene.transitions.eases;

public class BounceEase extends Ease {
	@Override
	public float getValue(float t) {
		double c = 2.75f;
		if (t >= 1) {
			return (1);
		} else if (t < (1 / c)) {
			return (7.5625f * t * t);
		} else if (t < (2 / c)) {
			// Example: t 0.5 falls in this piece and becomes about -0.045, giving 0.765625.
			t -= (1.5 / c);
			return (7.5625f * t * t + 0.75f);
		} else if (t < (2.5 / c)) {
			t -= (2.25 / c);
			return (7.5625f * t * t + 0.9375f);
		} else {
			t -= (2.625 / c);
			return (7.5625f * t * t + 0.984375f);
		}
	}

}
