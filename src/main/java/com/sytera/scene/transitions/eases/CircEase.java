/*
 * Circular easing built from quarter-circle arcs, for t from 0 to 1.
 */
package com.sytera.scene.transitions.eases;

public class CircEase extends Ease {
	@Override
	public float getValue(float t) {
		switch (type) {
		case IN:
			// Example: at t 0.6, sqrt(1 - 0.36) = 0.8, so the result is 0.2.
			return -((float) Math.sqrt(1 - t * t) - 1);
		case OUT:
			t = t - 1;
			return (float) (Math.sqrt(1 - t * t));
		default:
			t = 2 * t;

			if (t < 1) {
				return (-0.5f * ((float) (Math.sqrt(1 - t * t)) - 1));
			} else {
				t = t - 2;
				return (0.5f * ((float) (Math.sqrt(1 - t * t)) + 1));
			}
		}
	}

}
