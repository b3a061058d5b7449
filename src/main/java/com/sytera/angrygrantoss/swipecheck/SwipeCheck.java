/*
 * Counts a hit when the latest swipe segment crosses either of two target segments at the gran's
 * position, limited by ammo and a 500 ms cooldown.
 */
package com.sytera.angrygrantoss.swipecheck;

import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.angrygrantoss.hud.HUD;
import com.sytera.angrygrantoss.screen.gameRenderer;

public class SwipeCheck
{
	Line line;
	long swipeTime;
	
	public void check(float x, float y, float granTop, float granBottom, float granX, boolean justDown, gameRenderer gameRenderer, Gran gran, HUD hud)
	{
		Vector2 touch = new Vector2(x,y);
		
		Vector2 point = new Vector2();
		point.set(x, y);
		
		// Precondition: line is created only here, so the first call must pass justDown.
		if(justDown)
		{
			line = new Line(point, point);
			System.out.println("NEW LINE");
		}
		
		// Endpoints are replaced in turn, so the line joins the two latest samples: down at P0,
		// then moves P1 and P2, leave the segment P1 to P2.
		if(line.firstPointIsNextToMove)
			line.lineStart = point;
		else
			line.lineEnd = point;
		
		line.firstPointIsNextToMove = !line.firstPointIsNextToMove;
		
		Vector2 ropeStart = new Vector2(granX, granTop);
		Vector2 ropeEnd = new Vector2(granX, granBottom);
		Vector2 ropeStart2 = new Vector2(granX - 30, granTop - 20);
		Vector2 ropeEnd2 = new Vector2(granX + 30, granTop - 20);
		
		Point down = new Point(-1, -1);
		Point move = new Point(-1, -1);
		
		down = LineSegment.doLineSegmentIntersection(ropeStart, ropeEnd, line.lineStart, line.lineEnd);
		move = LineSegment.doLineSegmentIntersection(ropeStart2, ropeEnd2, line.lineStart, line.lineEnd);
		
		// swipeTime starts at 0, so the first crossing always passes the cooldown; only a counted
		// hit resets it.
		if(((down.x != -1 && down.y != -1) || (move.x != -1 && move.y!=-1))&&(System.currentTimeMillis() - swipeTime) > 500 && Settings.ammoAmount > 0)
		{
			swipeTime = System.currentTimeMillis();
			System.out.println("HIT");
			Settings.ammoAmount--;
			Settings.ammoFired++;
			
			gran.swipe(hud);
			
		}
		
		
		
	}
}
