/*
 * Segment between two Points, with length, gradient, x extent, a point at a distance along it, a
 * perpendicular and a unit direction, mostly built on AVMathFunctions.distanceBetweenPoints. main
 * prints getNormal for a few sample lines.
 */
package com.sytera.math;

public class Line {

	/**
	 * Held by reference: the constructor and setters store the given Points, so later changes to
	 * those Points move the line.
	 */
	private Point p1;
	private Point p2;

	/**
	 * Create new Line from 2 points
	 * 
	 * @param p1
	 *            the start point
	 * @param p2
	 *            the end point
	 */
	public Line(Point p1, Point p2) {
		setP1(p1);
		setP2(p2);
	}

	/**
	 * @param p1
	 *            the p1 to set
	 */
	public void setP1(Point p1) {
		this.p1 = p1;
	}

	/**
	 * @return the p1
	 */
	public Point getP1() {
		return p1;
	}

	/**
	 * @param p2
	 *            the p2 to set
	 */
	public void setP2(Point p2) {
		this.p2 = p2;
	}

	/**
	 * @return the p2
	 */
	public Point getP2() {
		return p2;
	}

	/**
	 * @return The length of the line.
	 */
	public double getLength() {
		return AVMathFunctions.distanceBetweenPoints(p1, p2);
	}

	/**
	 * Returns a point some distance along the line.
	 * 
	 * @param progress
	 *            The number of pixels from p1.
	 * @return The point on the line.
	 */
	public Point getLineProgressPoint(double progress) {
		// The distance becomes a fraction of the length: on (0,0)-(3,4), length 5, progress 2.5
		// gives 0.5 and the point (1.5,2). Values beyond the length extend past p2.
		progress = progress / getLength();

		double xDiff = this.getP2().x - this.getP1().x;
		double yDiff = this.getP2().y - this.getP1().y;

		return new Point(this.getP1().x + (progress * xDiff), this.getP1().y
				+ (progress * yDiff));
	}

	public String toString() {
		return "[p1 = " + p1.toString() + "] [p2 = " + p2.toString() + "]";
	}

	/**
	 * Returns the gradient of the line.
	 * 
	 * @return The gradient of the line.
	 */
	public double getGradient() {

		double xDif = p2.x - p1.x;
		double yDif = p2.y - p1.y;

		// A vertical line divides by zero, giving an infinity or NaN rather than an exception.
		return yDif / xDif;

	}

	/**
	 * Make a copy of this Line.
	 * 
	 * @return A new Line with copies of both points.
	 */
	public Line copy() {
		return new Line(p1.copy(), p2.copy());
	}

	/**
	 * Returns the smallest x value of the line.
	 * 
	 * @return The lower x out of p1 and p2.
	 * 
	 */
	public double getLeft() {
		return p1.x < p2.x ? p1.x : p2.x;
	}
	
	/**
	 * Returns the largest x value of the line.
	 * 
	 * @return The higher x out of p1 and p2.
	 * 
	 */
	public double getRight() {
		return p1.x > p2.x ? p1.x : p2.x;
	}

	public static void main(String[] args) {
		Line l = new Line(new Point(0, 0), new Point(1, 0));
		System.out.println(l.getNormal().toString());

		l = new Line(new Point(0, 0), new Point(1, 1));
		System.out.println(l.getNormal().toString());

		l = new Line(new Point(0, 0), new Point(0.5, 0.5));
		System.out.println(l.getNormal().toString());

		l = new Line(new Point(0, 0), new Point(1, -1));
		System.out.println(l.getNormal().toString());

		l = new Line(new Point(0, 0), new Point(1, -0.1f));
		System.out.println(l.getNormal().toString());

	}

	/**
	 * The perpendicular is not unit length. For sloped lines x is ±1, chosen so y comes out
	 * positive: (0,0)-(1,1) gives (-1,1) and (0,0)-(1,-1) gives (1,1).
	 */
	public Point getNormal() {
		double xDif = p2.x - p1.x;
		double yDif = p2.y - p1.y;

		Point p;

		double xVal, yVal;

		if (xDif == 0 && yDif == 0) {

			p = new Point(1, 1);

		} else if (xDif == 0) {

			p = new Point(-1, 0);

		} else if (yDif == 0) {

			p = new Point(0, 1);

		} else {

			double gradient = yDif / xDif;
			boolean negative = gradient < 0;
			gradient = -1 / gradient;

			xVal = negative ? 1 : -1;
			yVal = xVal * gradient;

			p = new Point(xVal, yVal);

		}

		return p;

	}

	/**
	 * Gives the unit vector from p1 to p2; a zero-length line gives NaN components.
	 */
	public Point normalize() {

		Point p = new Point(p2.x - p1.x, p2.y - p1.y);

		double len = getLength();

		p.x /= len;
		p.y /= len;

		return p;

	}

}
