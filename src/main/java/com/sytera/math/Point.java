/*
 * copy() makes an independent Point. Use it to keep a value, since holders such as Circle and
 * Triangle store references.
 */
package com.sytera.math;

/**
 * A mutable 2D point with double precision.
 */
public class Point {
	public double x, y;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point copy() {
		return new Point(x, y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
