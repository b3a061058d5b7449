/*
 * Each call moves one end of a stored line to the touch point, so the line joins the last two
 * samples. That line is tested against a vertical segment through granX from granTop to
 * granBottom, and against a 60-wide horizontal one 20 below granTop. A hit spends one ammo and
 * calls gran.swipe, at most once per 500 ms.
 */
package com.sytera.swipecheck;

import com.badlogic.gdx.math.Vector2;
import com.sytera.math.Point;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gran.Gran;
import com.sytera.hud.HUD;

import screen.gameRenderer;

public class SwipeCheck {

    long swipeTime;
    Line line;
    public void check(float x, float y, float granTop, float granBottom, float granX, boolean justDown,
                      gameRenderer renderer, Gran gran, HUD hud){
        Vector2 local = new Vector2(x, y);

        Vector2 point =  new Vector2();
        point.set(x, y);

        // The first call of a gesture must pass justDown, because line is null until then; the new
        // line starts with both ends on the touch point.
        if(justDown){
            line = new Line(point, point);
            System.out.println("NEW LINE");
        }

        if(line.firstPointIsNextToMove){
            line.lineStart = point;
        } else {
            line.lineEnd = point;
        }

        // Alternating which end moves keeps the segment spanning the two newest samples, instead
        // of stretching from the touch-down point.
        line.firstPointIsNextToMove = !line.firstPointIsNextToMove;

        Vector2 line1Start = new Vector2((float) (granX), (float) granTop);
        Vector2 line1End = new Vector2((float) (granX), (float) granBottom);

        Vector2 line3Start = new Vector2((float)(granX-30), (float) granTop-20);
        Vector2 line3End = new Vector2((float)(30+ granX), (float) granTop-20);
        Point intersectionLocation = new Point(-1, -1);
        Point intersectionLocation3 = new Point(-1, -1);

        intersectionLocation = LineSegment.doLineSegmentIntersection(line1Start, line1End, line.lineStart, line.lineEnd);

        intersectionLocation3 = LineSegment.doLineSegmentIntersection(line3Start, line3End, line.lineStart, line.lineEnd);

        if (((intersectionLocation.x != -1 && intersectionLocation.y != -1)||(intersectionLocation3.x != -1 && intersectionLocation3.y != -1)) && System.currentTimeMillis()-swipeTime>500 && Settings.ammoAmount>0){
            swipeTime = System.currentTimeMillis();
            System.out.println("HIT");
            Settings.ammoAmount--;
            Settings.ammoFired++;
            gran.swipe(hud);
        }

    }


}
