/*
 * Holds a segment between two touch points plus a flag choosing which endpoint the next sample
 * replaces.
 */
package com.sytera.angrygrantoss.swipecheck;

public class Line
{
	Vector2 lineStart;
	Vector2 lineEnd;
	
	boolean firstPointIsNextToMove;
	
	public Line(Vector2 lineStart, Vector2 lineEnd)
	{
		this.lineStart = lineStart;
		this.lineEnd = lineEnd;
	}
}
