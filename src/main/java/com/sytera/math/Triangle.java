/*
 * Stores its three corners by reference, so later changes to those Points change the value
 * getArea() reports.
 */
package com.sytera.math;

/**
 * A triangle given by its three corners.
 */
public class Triangle {
	private final Point p1, p2, p3;

	public Triangle(Point p1, Point p2, Point p3) {
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}

	public Point getP1() {
		return p1;
	}

	public Point getP2() {
		return p2;
	}

	public Point getP3() {
		return p3;
	}

	public double getArea() {
		return AVMathFunctions.areaOfTriangle(p1, p2, p3);
	}
}
