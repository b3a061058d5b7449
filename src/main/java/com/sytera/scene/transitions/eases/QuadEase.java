/*
 * Quadratic easing for t from 0 to 1.
 */
package com.sytera.scene.transitions.eases;

public class QuadEase extends Ease {
	@Override
	public float getValue(float t) {
		switch (type) {
		case IN:
			return t * t;
		case OUT:
			return -t * (t - 2);
		default:
			t = t * 2;

			if (t < 1) {
				return 0.5f * t * t;
			}
			t = t - 1;
			// Example: at t 0.75, t is 0.5 here, giving -0.5 * (0.5 * -1.5 - 1) = 0.875.
			return -0.5f * ((t) * (t - 2) - 1);
		}
	}
}
