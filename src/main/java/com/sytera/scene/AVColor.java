/*
 * The channels are public and mutable, and the constructor does not clamp them to the 0 to 1
 * range.
 */
package com.sytera.scene;

/**
 * A colour tint with red, green, blue and alpha channels from 0 to 1.
 */
public class AVColor {
	public float r, g, b, a;

	public AVColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
