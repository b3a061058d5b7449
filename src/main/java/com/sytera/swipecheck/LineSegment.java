/*
 * Geometry helpers for swipe detection: intersect solves two segments parametrically and leaves
 * the crossing point in static fields, doLineSegmentIntersection reads those back into an int
 * Point, and getRotation turns a segment into an angle in degrees.
 */
package com.sytera.swipecheck;

import com.badlogic.gdx.math.Vector2;
import com.sytera.math.Point;

public class LineSegment{
    Vector2 start, end;
    /**
     * Shared by every call to intersect and overwritten each time, so a value is only meaningful
     * right after the call that set it.
     */
    static float lineIntersectionX, lineIntersectionY;

    public LineSegment(Vector2 s, Vector2 e){
        start = s;
        end = e;
    }

        public enum IntersectionResult {
            PARALLEL, COINCIDENT, NON_INTERSECTING, INTERSECTING
        }

    /**
     * atan2 gives degrees in [-180, 180]; adding 180 reverses the direction and an exact 180 wraps
     * to 0, so results lie in [0, 360). Start (0,0), end (1,0) gives 0 from atan2 and returns 180.
     */
    public static float getRotation(Vector2 start, Vector2 end){
        LineSegment ls1 = new LineSegment(start, end);

        float x = ls1.end.x - ls1.start.x;
        float y = ls1.end.y - ls1.start.y;

        float ang = (float) ((float) Math.atan2(y, x) / (Math.PI / 180));

        if(ang-180f >= 0){
            ang -= 180;
        } else {
            ang += 180;
        }
        System.out.println("ANGLE " + ang);
        return ang;
    }

        public static IntersectionResult intersect(LineSegment ls1, LineSegment ls2) {
                float denom = ((ls2.end.y - ls2.start.y) * (ls1.end.x - ls1.start.x))
                 - ((ls2.end.x - ls2.start.x) * (ls1.end.y - ls1.start.y));
                float numera = ((ls2.end.x - ls2.start.x) * (ls1.start.y - ls2.start.y))
                - ((ls2.end.y - ls2.start.y) * (ls1.start.x - ls2.start.x));
                float numerb = ((ls1.end.x - ls1.start.x) * (ls1.start.y - ls2.start.y))
                 - ((ls1.end.y - ls1.start.y) * (ls1.start.x - ls2.start.x));
                // Is the intersection along the segments
                float mua = numera / denom;
                float mub = numerb / denom;
                // mua and mub are the fractions along ls1 and ls2 where the lines meet, and both
                // must lie in [0, 1]. A zero denom gives NaN or infinity, which fails this test,
                // so parallel pairs come back NON_INTERSECTING. Example: ls1 (0,0)-(2,0) and ls2
                // (1,-1)-(1,1) give denom 4, both fractions 0.5, and the point (1,0).
                if (!(mua >= 0 && mua <= 1 && mub >= 0 && mub <= 1)) {
                        lineIntersectionX = lineIntersectionY = -1;
                        return IntersectionResult.NON_INTERSECTING;
                }

                // Store the x and y coordinates of the intersection
                 lineIntersectionX = ls1.start.x + (mua * (ls1.end.x - ls1.start.x));
                 lineIntersectionY = ls1.start.y + (mua * (ls1.end.y - ls1.start.y));
                 return IntersectionResult.INTERSECTING;
        }

        public static Point doLineSegmentIntersection(Vector2 line1Start, Vector2 line1End, Vector2 line2Start, Vector2 line2End) {
                LineSegment ls1 = new LineSegment(line1Start, line1End );
                LineSegment ls2 = new LineSegment(line2Start, line2End);
                IntersectionResult result = intersect(ls1, ls2);
                if (result == IntersectionResult.INTERSECTING) {
                       // Coordinates are truncated toward zero, and (-1, -1) stands for no
                       // crossing.
                       return new Point((int)lineIntersectionX, (int)lineIntersectionY);

                }
            return new Point(-1, -1);
        }
}
