/*
 * A Point that also carries a second pair of coordinates, tX and tY, next to its position.
 */
package com.sytera.scene;

import com.sytera.math.Point;

public class AVMeshPoint extends Point {

	public double tX;
	public double tY;

	public AVMeshPoint(double x, double y, double tX, double tY) {
		super(x, y);
		this.tX = tX;
		this.tY = tY;
	}

}
