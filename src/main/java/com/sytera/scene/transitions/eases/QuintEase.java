/*
 * Fifth-power easing for t from 0 to 1.
 */
package com.sytera.scene.transitions.eases;

public class QuintEase extends Ease {
	@Override
	public float getValue(float t) {
		switch (type) {
		case IN:
			return t * t * t * t * t;
		case OUT:
			t -= 1;
			return t * t * t * t * t + 1;
		default:
			t = t * 2;

			if (t < 1) {
				return 0.5f * t * t * t * t * t;
			}
			t = t - 2;
			// Example: at t 0.75, t is -0.5 here, giving 0.5 * (-0.03125 + 2) = 0.984375.
			return 0.5f * (t * t * t * t * t + 2);
		}

	}

}
