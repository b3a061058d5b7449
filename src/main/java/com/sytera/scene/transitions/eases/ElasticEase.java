/*
 * Elastic easing: a sine wave whose size grows (IN) or shrinks (OUT) exponentially. This gives a
 * spring-like swing that leaves the 0 to 1 range.
 */
package com.sytera.scene.transitions.eases;

public class ElasticEase extends Ease {

	private static final float PI = (float) Math.PI;

	@Override
	public float getValue(float t) {

		float param_a = 0;
		float param_p = 0;
		float s;

		// Both flags are false here, so each branch uses the default period and amplitude 1, with
		// s = p / 4.
		boolean amplitudeSet = false;
		boolean periodSet = false;

		switch (type) {
		case IN:
			float a = param_a;
			float p = param_p;
			// A t of exactly 0 or 1 returns the end value directly, skipping the wave.
			if (t == 0) {
				return 0;
			}
			if (t == 1) {
				return 1;
			}
			if (!periodSet) {
				p = 0.3f;
			}
			if (!amplitudeSet || a < 1) {
				a = 1;
				s = p / 4;
			} else {
				s = p / (2 * PI) * (float) Math.asin(1 / a);
			}
			t = t - 1;
			return -(a * (float) Math.pow(2, 10 * t) * (float) Math
					.sin((t - s) * (2 * PI) / p));
		case OUT:
			a = param_a;
			p = param_p;
			if (t == 0) {
				return 0;
			}
			if (t == 1) {
				return 1;
			}
			if (!periodSet) {
				p = 0.3f;
			}
			if (!amplitudeSet || a < 1) {
				a = 1;
				s = p / 4;
			} else {
				s = p / (2 * PI) * (float) Math.asin(1 / a);
			}
			// Example: at t 0.5 with p 0.3 and s 0.075, 2^-5 = 0.03125 times sin(0.425 * 2π / 0.3)
			// = 0.5 gives 1.015625.
			return a * (float) Math.pow(2, -10 * t)
					* (float) Math.sin((t - s) * (2 * PI) / p) + 1;
		default:
			a = param_a;
			p = param_p;
			if (t == 0) {
				return 0;
			}
			// In-out doubles t, so 2 marks the end; each half below scales its wave by 0.5.
			t = t * 2;
			if (t == 2) {
				return 1;
			}
			if (!periodSet) {
				p = 0.45000002f;
			}
			if (!amplitudeSet || a < 1) {
				a = 1;
				s = p / 4;
			} else {
				s = p / (2 * PI) * (float) Math.asin(1 / a);
			}
			if (t < 1) {
				t = t - 1;
				return -0.5f * (a * (float) Math.pow(2, 10 * t) * (float) Math
						.sin((t - s) * (2 * PI) / p));
			}
			t = t - 1;
			return a * (float) Math.pow(2, -10 * t)
					* (float) Math.sin((t - s) * (2 * PI) / p) * 0.5f + 1;
		}

	}
}
