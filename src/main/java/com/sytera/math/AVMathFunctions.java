/*
 * Static 2D geometry helpers over Point, Line, Circle and Triangle. They cover closest points,
 * circle hit tests, rotation, quadratic Bezier points, segment intersection, distances and areas,
 * plus number formatting and rounding. LineIntersectsCircle rests on getDistanceLineFromCircle,
 * which uses getClosestPointOnLine and distanceBetweenPoints. Lines are finite segments in
 * getClosestPointOnLine and lineIntersectLine, but infinite in distanceFromLine.
 */
package com.sytera.math;

public class AVMathFunctions {
	
	/**
	 * Sums the areas of the three triangles p forms with pairs of corners; these add up to the
	 * whole area when p is inside and exceed it when p is outside. The 1.1 factor lets points just
	 * outside still count.
	 */
	public static boolean pointInTriangle(Triangle t, Point p){
		double areaFace1  = new Triangle(t.getP1(),t.getP2(),p).getArea();
		double areaFace2  = new Triangle(t.getP1(),t.getP3(),p).getArea();
		double areaFace3  = new Triangle(t.getP2(),t.getP3(),p).getArea();
		double areaTriangle = t.getArea();
		
		if(areaFace1+areaFace2+areaFace3<=areaTriangle*1.1f)
			return true;
		return false;
		
	}

	public static boolean LineIntersectsCircle(Line l, Circle c) {

		if (getDistanceLineFromCircle(l, c) <= c.getRadius()) {
			return true;
		}

		return false;

	}

	public static double getDistanceLineFromCircle(Line l, Circle c) {

		Point nearestPoint = getClosestPointOnLine(l, c.getCenter());

		return distanceBetweenPoints(nearestPoint, c.getCenter());

	}

	/**
	 * Returns the foot of the perpendicular from p when it lies within the segment, and otherwise
	 * the nearer endpoint.
	 */
	public static Point getClosestPointOnLine(Line l, Point p) {

		Point closestPoint;

		double xDif = l.getP1().x - l.getP2().x;
		double yDif = l.getP1().y - l.getP2().y;

		if (xDif == 0 && yDif == 0) {
			// A zero-length segment returns P1 itself rather than a new Point, so mutating the
			// result moves the line.
			closestPoint = l.getP1();
		} else if (xDif == 0) {
			// vertical line
			if (p.y < l.getP2().y && p.y > l.getP1().y || p.y > l.getP2().y
					&& p.y < l.getP1().y) {
				closestPoint = new Point(l.getP1().x, p.y);
			} else {
				double nearest = findNearest(l.getP1().y, l.getP2().y, p.y);
				closestPoint = new Point(l.getP1().x, nearest);
			}

		} else if (yDif == 0) {
			// horizontal line
			if (p.x < l.getP2().x && p.x > l.getP1().x || p.x > l.getP2().x
					&& p.x < l.getP1().x) {
				closestPoint = new Point(p.x, l.getP1().y);
			} else {
				double nearest = findNearest(l.getP1().x, l.getP2().x, p.x);
				closestPoint = new Point(nearest, l.getP1().y);
			}

		} else {

			// Intersects y = gradient1*x + c1 with its perpendicular through p. Example: segment
			// (0,0)-(2,2) and p = (0,2) give gradient1 1, c1 0, gradient2 -1 and c2 2, so x = 2/2
			// = 1 and y = 1.
			double gradient1 = yDif / xDif;
			double c1 = l.getP1().y - (l.getP1().x * gradient1);

			double gradient2 = -1 / gradient1;
			double c2 = p.y - (p.x * gradient2);

			double x = (c2 - c1) / (gradient1 - gradient2);
			double y = x * gradient1 + c1;

			// Each coordinate snaps separately to the nearer endpoint; with p = (4,6) on that
			// segment, the projection (5,5) becomes (2,2).
			if (x > l.getP1().x && x > l.getP2().x || x < l.getP1().x
					&& x < l.getP2().x) {
				x = findNearest(l.getP1().x, l.getP2().x, x);
			}

			if (y > l.getP1().y && y > l.getP2().y || y < l.getP1().y
					&& y < l.getP2().y) {
				y = findNearest(l.getP1().y, l.getP2().y, y);
			}

			closestPoint = new Point(x, y);

		}

		return closestPoint;

	}

	/**
	 * angle is in degrees and is applied about orgin; in a y-up frame a positive angle turns
	 * counter-clockwise, so (1,0) about (0,0) by 90 gives about (0,1).
	 */
	public static Point rotatePoint(Point point, Point orgin, double angle) {

		Point newPoint = new Point();

		point = new Point(point.x - orgin.x, point.y - orgin.y);

		newPoint.x = point.x * Math.cos(angle * (Math.PI / 180)) - point.y
				* Math.sin(angle * (Math.PI / 180));
		newPoint.y = Math.sin(angle * (Math.PI / 180)) * point.x
				+ Math.cos(angle * (Math.PI / 180)) * point.y;

		newPoint.x += orgin.x;
		newPoint.y += orgin.y;

		return newPoint;

	}

	private static double findNearest(double aim1, double aim2, double number) {

		double difference1 = Math.abs(number - aim1);
		double difference2 = Math.abs(number - aim2);

		if (difference1 < difference2) {
			return aim1;
		} else {
			return aim2;
		}

	}

	/**
	 * This Static method clamps a value between the specified mix and max.
	 * 
	 * @param min
	 *            The minimum value to restrict to.
	 * @param max
	 *            The maximum value to restrict to.
	 * @param val
	 *            The value that needs to be clamped.
	 * @return The clamped value;
	 * @throws Exception
	 *             If min is greater than max.
	 */
	public static double clamp(double min, double max, double val)
			throws Exception {
		if (min > max)
			throw new Exception("Warining min is greater than max");

		if (val < min) {
			val = min;
		} else if (val > max) {
			val = max;
		}
		return val;
	}

	/**
	 * Returns a point on a bezier curve.
	 * 
	 * @param p1
	 *            Start point.
	 * @param p2
	 *            Control point.
	 * @param p3
	 *            End point.
	 * @param progress
	 *            A value between 0 and 100. This sets the point on the curve.
	 * @return The point on the curve.
	 */
	public static Point bezierCurvePoint(Point p1, Point p2, Point p3,
			float progress) {
		// progress is not clamped, so values outside 0-100 extrapolate. For p1 (0,0), p2 (1,2), p3
		// (2,0) and progress 50: mp1 is (0.5,1), mp2 is (1.5,1) and the result is (1,1).
		float mul = progress / 100f;

		double dx = p2.x - p1.x;
		double dy = p2.y - p1.y;
		Point mp1 = new Point(p1.x + (mul * dx), p1.y + (mul * dy));

		dx = p3.x - p2.x;
		dy = p3.y - p2.y;
		Point mp2 = new Point(p2.x + (mul * dx), p2.y + (mul * dy));

		dx = mp2.x - mp1.x;
		dy = mp2.y - mp1.y;
		return new Point(mp1.x + (mul * dx), mp1.y + (mul * dy));
	}

	public static double angleBetweenTwoPoints(Point p1, Point p2) {

		if (p1.x == p2.x && p1.y == p2.y) {
			return 0;
		}

		// Gives the direction from p2 to p1 in degrees, between -180 and 180; for example, p1
		// (0,1) and p2 (0,0) give 90.
		return Math.atan2(p1.y - p2.y, p1.x - p2.x) * 180 / Math.PI;

	}

	public static double degreesToRadians(double degrees) {
		return degrees * Math.PI / 180;
	}

	public static String commaCoder(int yourNum) {
		// Inserts a comma before every group of three digits

		String numtoString = "" + yourNum;

		int numLength = numtoString.length();

		String theNum = "";

		for (int i = 0; i < numLength; i++) {
			// A comma goes before index i when the digits left are a multiple of three, except at
			// the start or right after the sign. For -1234567, of length 8, commas go before
			// indexes 2 and 5.
			if ((((numLength - i)) % 3) == 0) {
				if (i != 0 && numtoString.charAt(i - 1) != '-')
					// Don't start at zero
					theNum = theNum + ",";

			}

			theNum = theNum + (yourNum + "").charAt(i);
		}

		return theNum;
	}

	// //converts radians to degrees/////////////////////
	public static double radiansToDegrees(float rad) {
		return (rad / Math.PI * 180);
	}

	public static boolean close(float x, float y, float limit) {
		return (Math.abs(x - y) < limit);
	}

	public static double roundDecimal(double number, int decPlaces) {
		double divisor = Math.pow(10, decPlaces);
		// Example: 3.14159 to 2 places becomes round(314.159) / 100 = 3.14.
		return (double) (Math.round(divisor * number)) / divisor;
	}

	// //LINE INTERSECTION FUNCTIONS////////////////

	public static Point lineIntersectLine(Line l1, Line l2) {
		return lineIntersectLine(l1.getP1(), l1.getP2(), l2.getP1(),
				l2.getP2());
	}

	public static Point lineIntersectLine(Point A, Point B, Point E, Point F) {
		double a1, a2, b1, b2, c1, c2;
		double denom;

		// Compute a1, b1, c1, where line joining points 1 and 2 is "a1 x + b1 y
		// + c1 = 0".
		a1 = B.y - A.y;
		b1 = A.x - B.x;
		c1 = B.x * A.y - A.x * B.y;

		// Compute a2, b2, c2
		a2 = F.y - E.y;
		b2 = E.x - F.x;
		c2 = F.x * E.y - E.x * F.y;

		denom = a1 * b2 - a2 * b1;

		// Zero means the lines are parallel or coincident, or one segment has zero length.
		if (denom == 0)
			return null; // (PARALLEL);

		double ipx = (b1 * c2 - b2 * c1) / denom;
		double ipy = (a2 * c1 - a1 * c2) / denom;

		// The intersection must not be further from either end of a segment
		// than that segment is long.
		double lengthAB = Math.pow(A.x - B.x, 2) + Math.pow(A.y - B.y, 2);
		double lengthEF = Math.pow(E.x - F.x, 2) + Math.pow(E.y - F.y, 2);

		if (Math.pow(ipx - B.x, 2) + Math.pow(ipy - B.y, 2) > lengthAB)
			return null;
		if (Math.pow(ipx - A.x, 2) + Math.pow(ipy - A.y, 2) > lengthAB)
			return null;
		if (Math.pow(ipx - F.x, 2) + Math.pow(ipy - F.y, 2) > lengthEF)
			return null;
		if (Math.pow(ipx - E.x, 2) + Math.pow(ipy - E.y, 2) > lengthEF)
			return null;

		return new Point(ipx, ipy);

	}

	public static double areaOfTriangle(Point p1, Point p2, Point p3) {
		double width = distanceBetweenPoints(p1, p2);
		double height = distanceFromLine(p1, p2, p3);
		return width * height * 0.5;
	}

	public static double distanceFromLine(Point p1, Point p2, Point pr) {
		double px = p2.x - p1.x;
		double py = p2.y - p1.y;

		// u is not clamped, so this measures the distance to the infinite line; coincident p1 and
		// p2 make u NaN.
		double u = ((pr.x - p1.x) * px + (pr.y - p1.y) * py)
				/ Math.pow(distanceBetweenPoints(p2, p1), 2);

		double x = p1.x + u * px;
		double y = p1.y + u * py;

		return distanceBetweenPoints(pr, new Point(x, y));
	}

	// /////////DISTANCE BETWEEN TWO POINTS////////////////////
	public static double distanceBetweenPoints(Point point1, Point point2) {
		double xDif, yDif;
		// using pythagoras
		xDif = point1.x - point2.x;
		yDif = point1.y - point2.y;
		return Math.sqrt((xDif * xDif) + (yDif * yDif));
	}

	public static double limitAngleTo360(double angle) {
		while (angle < 0) {
			angle += 360;
		}

		// Result lies in 0 to 360 inclusive: -30 becomes 330, 725 becomes 5, and 360 stays 360.
		while (angle > 360) {
			angle -= 360;
		}

		return angle;
	}

}
