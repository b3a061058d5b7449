/*
 * Exponential easing; exact 0 and 1 are returned as they are because the power terms alone leave a
 * small offset at the ends.
 */
package com.sytera.scene.transitions.eases;

public class ExpoEase extends Ease {
	@Override
	public float getValue(float t) {
		switch (type) {
		case IN:
			return (t == 0 ? 0 : (float) Math.pow(2, 10 * (t - 1)));
		case OUT:
			return (t == 1 ? 1 : -(float) Math.pow(2, -10 * t) + 1);
		default:
			if (t == 0) {
				return 0;
			}
			if (t == 1) {
				return 1;
			}
			t = 2 * t;
			// Example: t 0.25 doubles to 0.5, giving 0.5 * 2^-5 = 0.015625.
			return t < 1 ? 0.5f * (float) Math.pow(2, 10 * (t - 1))
					: 0.5f * (-(float) Math.pow(2, -10 * (t - 1)) + 2);
		}

	}

}
