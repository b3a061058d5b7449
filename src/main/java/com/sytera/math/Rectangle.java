/*
 * The fields are public and mutable, so the getters and direct access read the same values. Width
 * and height are stored as given, negative values included.
 */
package com.sytera.math;

/**
 * An axis-aligned rectangle given by its lower-left corner and its size.
 */
public class Rectangle {
	public float xPos, yPos, width, height;

	public Rectangle(float xPos, float yPos, float width, float height) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return xPos;
	}

	public float getY() {
		return yPos;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
