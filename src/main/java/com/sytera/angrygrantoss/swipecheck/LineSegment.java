/*
 * Tests whether two 2D segments cross using their parametric form, returning the crossing as an
 * integer point or (-1, -1), and turns a segment's direction into a degree angle. The hit point
 * passes from intersect to doLineSegmentIntersection through static fields.
 */
package com.sytera.angrygrantoss.swipecheck;

public class LineSegment
{
	public enum IntersectionResult
	{
		PARALLEL, COINCIDENT, NON_INTERSECTING, INTERSECTING
	}

	/**
	 * Shared by all callers: every intersect call overwrites them, and doLineSegmentIntersection
	 * reads them straight after its own call.
	 */
	static float lineIntersectionX, lineIntersectionY;

	Vector2 start, end;

	public LineSegment(Vector2 start, Vector2 end)
	{
		this.start = start;
		this.end = end;
	}

	public static float getRotation(Vector2 start, Vector2 end)
	{
		LineSegment ls1 = new LineSegment(start, end);

		float x = ls1.end.x - ls1.start.x;
		float y = ls1.end.y - ls1.start.y;

		// atan2 gives degrees in (-180, 180]; the shift below turns this half a turn into [0,
		// 360), the direction from end back to start, e.g. (1, 0) gives 180 and (0, 1) gives 270.
		float ang = (float) ((float) Math.atan2(y, x) / (Math.PI / 180));
		if (ang - 180 >= 0)
		{
			ang -= 180;
		}
		else
		{
			ang += 180;
		}
		System.out.println("ANGLE " + ang);

		return ang;
	}

	// Parametric segment test; the hit point (or -1, -1) is stored in lineIntersectionX/Y.
	public static IntersectionResult intersect(LineSegment ls1, LineSegment ls2)
	{
		float numeratorA = (ls2.end.x - ls2.start.x) * (ls1.start.y - ls2.start.y)
				- (ls2.end.y - ls2.start.y) * (ls1.start.x - ls2.start.x);
		float numeratorB = (ls1.end.x - ls1.start.x) * (ls1.start.y - ls2.start.y)
				- (ls1.end.y - ls1.start.y) * (ls1.start.x - ls2.start.x);
		// For parallel segments this is 0, so ua and ub become infinite or NaN, fail the range
		// test, and the result is NON_INTERSECTING.
		float denominator = (ls2.end.y - ls2.start.y) * (ls1.end.x - ls1.start.x)
				- (ls2.end.x - ls2.start.x) * (ls1.end.y - ls1.start.y);
		float ua = numeratorA / denominator;
		float ub = numeratorB / denominator;

		if (ua >= 0.0f && ua <= 1.0f && ub >= 0.0f && ub <= 1.0f)
		{
			lineIntersectionX = ls1.start.x + (ua * (ls1.end.x - ls1.start.x));
			lineIntersectionY = ls1.start.y + (ua * (ls1.end.y - ls1.start.y));

			return IntersectionResult.INTERSECTING;
		}

		lineIntersectionX = -1;
		lineIntersectionY = -1;

		return IntersectionResult.NON_INTERSECTING;
	}

	public static Point doLineSegmentIntersection(Vector2 line1Start, Vector2 line1End, Vector2 line2Start,
			Vector2 line2End)
	{
		LineSegment ls1 = new LineSegment(line1Start, line1End);
		LineSegment ls2 = new LineSegment(line2Start, line2End);

		IntersectionResult result = intersect(ls1, ls2);

		return result == IntersectionResult.INTERSECTING ? new Point((int) lineIntersectionX, (int) lineIntersectionY)
				: new Point(-1, -1);
	}
	
}
