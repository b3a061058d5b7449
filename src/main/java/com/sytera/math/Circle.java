/*
 * Keeps a reference to the centre Point rather than a copy, so moving that Point moves the circle.
 */
package com.sytera.math;

/**
 * A circle given by its centre and radius.
 */
public class Circle {
	private final Point center;
	private final double radius;

	public Circle(Point center, double radius) {
		this.center = center;
		this.radius = radius;
	}

	public Point getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
