/*
 * Wraps a libGDX Sprite and draws it with multiply-style blending, then draws its children in the
 * sprite's own position, rotation and scale. The press-style contains methods save the current
 * scale once and grow the sprite by 0.1 while a touch is inside. The pullOff methods put that
 * saved scale back and reset the tint. The bound variants widen the hit box by fixed margins. The
 * alpha is kept in a field, so each tint reset to white keeps the current transparency.
 */
package com.sytera.useful;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.gdxutils.AVTextureRegion;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class AVMultiplySprite extends Entity {
	/**
	 * These offsets are added to every position passed to setPosition.
	 */
	private int trimX = 0, trimY = 0;
	Sprite s;
	/**
	 * This is kept apart from the sprite colour so setTint(1,1,1,alpha) can clear a tint without
	 * losing transparency.
	 */
	private float alpha = 1;
	/**
	 * This is the base scale, saved by the first press-style contains call. It is later restored
	 * by the pullOff methods and by a touch that moves outside.
	 */
	float initX, initY;
	/**
	 * Once true it stays true in this class, so the base scale is saved only once.
	 */
	boolean pressed;

	public AVMultiplySprite(AVTextureRegion t) {
		s = new Sprite(t);
		// With the origin at the bottom-left corner, scaling and rotation pivot there until
		// setScaleCenter or setRotationCenter moves it.
		s.setOrigin(0, 0);

	}

	public AVMultiplySprite(TextureRegion t) {
		s = new Sprite(t);
		s.setOrigin(0, 0);

	}

	//contains and special stuff
	public boolean contains(float x, float y, Game game) {

		boolean touched = false;
		// Saving the scale only on the first call stops growth from compounding. With base 1 the
		// sprite is 1.1 inside and 1 outside, and never 1.2 after two calls.
		if (!pressed) {
			pressed = true;
			initX = getScaleX();
			initY = getScaleY();

		}

		// The hit box uses the unscaled size. x must lie in [X, X+W] and y in [Y, Y+H), so the top
		// edge is excluded.
		if (x >= s.getX() && x <= s.getX() + s.getWidth() && y >= s.getY()
				&& y < s.getY() + s.getHeight()) {
			touched = true;
			// Moving the origin to the centre makes the 0.1 growth expand evenly on all sides.
			this.setScaleCenter(getWidth() / 2, getHeight() / 2);
			this.setScale(initX + 0.1f, initY + 0.1f);
		} else {
			this.setScale(initX, initY);
		}

		return touched;

	}

	public boolean contains(float x, float y, Game game, int bound) {
		boolean touched = false;
		if (!pressed) {
			pressed = true;
			initX = getScaleX();
			initY = getScaleY();

		}

		// The margin widens every side. For a sprite at x 100 with width 50 and bound 10, x from
		// 90 to 160 counts as a hit.
		if (x >= s.getX() - bound && x <= s.getX() + s.getWidth() + bound
				&& y >= s.getY() - bound && y < s.getY() + s.getHeight() + bound) {
			touched = true;
			this.setScaleCenter(getWidth() / 2, getHeight() / 2);
			this.setScale(initX + 0.1f, initY + 0.1f);
		} else {
            this.setScale(initX, initY);
        }

		return touched;
	}

	public boolean boundContains(float x, float y, int boundPlus) {
		boolean touched = false;
		if (x >= s.getX() - boundPlus && x <= s.getX() + s.getWidth() + boundPlus
				&& y >= s.getY() - boundPlus && y < s.getY() + s.getHeight() + boundPlus) {
			touched = true;
			// This darkens the sprite to 30% colour and keeps alpha. It does not change scale.
			this.setTint(0.3f, 0.3f, 0.3f, alpha);
		}
		return touched;
	}

	public boolean pullOffContains(float x, float y, Game game) {
		boolean touched = false;
		// The tint is reset on every call, whether or not the point is inside.
		this.setTint(1f, 1f, 1f, alpha);
		if (x >= s.getX() && x <= s.getX() + s.getWidth() && y >= s.getY()
				&& y < s.getY() + s.getHeight()) {
			touched = true;
			// initX and initY are only set by a press-style contains call, so one must have run
			// first. Before that they hold 0.
			this.setScale(initX, initY);
		}
		return touched;
	}

	public boolean pullOffContains(float x, float y, Game game, int bound) {
		boolean touched = false;
		this.setTint(1f, 1f, 1f, alpha);
		if (x >= s.getX() - bound && x <= s.getX() + s.getWidth() + bound
				&& y >= s.getY() - bound && y < s.getY() + s.getHeight() + bound) {
			touched = true;
			this.setScale(initX, initY);
		}
		return touched;
	}

	@Override
	public boolean contains(float tX, float tY, boolean win) {
		// Only the children are tested, not this sprite's own area. The method returns true on the
		// first child that reports a hit.
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).contains(tX, tY, win)) {
				return true;
			}
		}
		return false;
	}

	public boolean boundingPullOffContains(float x, float y, Game game,
										   int boundPlus) {

		boolean touched = false;
		// Unlike pullOffContains, this resets the tint only when the point is inside, and it
		// leaves the scale alone.
		if (x >= s.getX() - boundPlus && x <= s.getX() + s.getWidth() + boundPlus
				&& y >= s.getY() - boundPlus && y < s.getY() + s.getHeight() + boundPlus) {
			touched = true;
			this.setTint(1f, 1f, 1f, alpha);
		}

		return touched;
	}

	public boolean boundingPullOffContains(float x, float y, Game game,
			int minusX, int positiveX, int minusY, int positiveY) {
		boolean touched = false;
		// Each side gets its own margin, so the box can be grown unevenly.
		if (x >= s.getX() - minusX && x <= s.getX() + s.getWidth() + positiveX
				&& y >= s.getY() - minusY && y < s.getY() + s.getHeight() + positiveY) {
			touched = true;
			this.setTint(1f, 1f, 1f, alpha);
		}

		return touched;
	}

	public void deTint() {
		this.setTint(1f, 1f, 1f, alpha);

	}

	/**
	 * This version scales the width and height by the sprite's scale, measured from the sprite's X
	 * and Y.
	 */
	public boolean contains(float x, float y) {
		boolean contains = false;
		contains = (x >= s.getX() && x <= s.getX() + s.getWidth()
				* s.getScaleX() && y >= s.getY() && y < s.getY()
				+ s.getHeight() * s.getScaleY());
		return contains;
	}

	/**
	 * Removes any tint from the object, keeping its alpha
	 */
	public void returnTint() {
		this.setTint(1f, 1f, 1f, alpha);
	}

	/**
	 * This only hit-tests and optionally vibrates. It changes neither scale nor tint.
	 */
	public boolean contains(float x, float y, Game game, boolean vibrate) {
		boolean touched = false;
		if (x >= s.getX() && x <= s.getX() + s.getWidth() && y >= s.getY()
				&& y < s.getY() + s.getHeight()) {
			touched = true;
			if (vibrate) {
				game.getBase().vibrate();
			}

		}
		return touched;
	}

	// get's and set's
	public void setRotationCenter(float x, float y) {
		s.setOrigin(x, y);
	}

	public float getWidth() {
		return s.getWidth();
	}

	public float getHeight() {
		return s.getHeight();
	}

	public void setScaleX(float x) {
		// The Y scale is reset to 1. A negative x moves the origin to half the flipped width:
		// width 40 and x -1 give an origin x of 20.
		s.setScale(x, 1);
		if (x < 0) {
			s.setOrigin(s.getWidth() * -x / 2, 0);
		}
	}

	public void setScaleY(float y) {
		// The X scale is reset to 1, and a negative y moves the origin in the same way on the
		// vertical axis.
		s.setScale(1, y);
		if (y < 0) {
			s.setOrigin(0, s.getHeight() * -y / 2);
		}
	}

	public void setScale(float xScale) {
		s.setScale(xScale, xScale);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (visible) {
			if (visible) {

				// multiply blending
				batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);
				s.draw(batch);
				batch.setBlendFunction(GL20.GL_SRC_ALPHA,
						GL20.GL_ONE_MINUS_SRC_ALPHA);

			}
			if (children.size() > 0) {
				// Children are drawn in the sprite's local space, using translate, then rotate,
				// then scale. The steps are undone in reverse order so the batch transform returns
				// to its earlier value.
				Matrix4 m2 = batch.getTransformMatrix();
				m2.translate(s.getX(), s.getY(), 0);
				m2.rotate(0, 0, 1, s.getRotation());
				m2.scale(s.getScaleX(), s.getScaleY(), 1);
				batch.setTransformMatrix(m2);
				for (int i = 0; i < children.size(); i++) {
					children.get(i).draw(batch);
				}
				m2.scale(1 / s.getScaleX(), 1 / s.getScaleY(), 1);
				m2.rotate(0, 0, 1, -s.getRotation());
				m2.translate(-s.getX(), -s.getY(), 0);
				batch.setTransformMatrix(m2);
			}

		}

	}

	public double getRotatedWidth() {

		float wid = s.getWidth();
		float hei = s.getHeight();
		float d = s.getRotation();

		// Degrees are converted to radians and the width is projected as w·cos − h·sin. For w 100,
		// h 50 and 90° the result is −50.
		return (wid * Math.cos(d * ((Math.PI / 180f))) - hei * Math.sin(d * ((Math.PI / 180f))));

	}

	public double getRotatedHeight() {

		float wid = s.getWidth();
		float hei = s.getHeight();
		float d = s.getRotation();

		return (wid * Math.sin(d * ((Math.PI / 180f))) + hei * Math.cos(d * ((Math.PI / 180f))));

	}

	public double getLeft(double tx) {
		return (s.getX() + tx);
	}

	public double getRight(double tx) {
		float d = s.getRotation();
		float wid = s.getWidth();
		float hei = s.getHeight();

		// This uses the same projection as getRotatedWidth, added to the sprite's X and the tx
		// offset.
		double width = (wid * Math.cos(d * ((Math.PI / 180f))) - hei * Math.sin(d * ((Math.PI / 180f))));

		return s.getX() + tx + width;
	}

	public double getLeftX() {
		return leftX;
	}

	public double getRightX() {
		return rightX;
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// The colour is set to white at the new alpha, so any tint is dropped. Every child gets
		// the same alpha.
		s.setColor(1f, 1f, 1f, alpha);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setAlpha(alpha);
		}
	}

	@Override
	public void setPosition(float x, float y) {
		s.setPosition(trimX + x, trimY + y);

	}

	public void setRotation(float angle) {
		s.setRotation(angle);
	}

	public void setScale(float xScale, float yScale) {
		s.setScale(xScale, yScale);
	}

	public void setScaleCenter(float originX, float originY) {
		s.setOrigin(originX, originY);
	}

	public float getRotation() {
		return s.getRotation();
	}

	public float getX() {
		return s.getX();
	}

	public float getY() {
		return s.getY();
	}

	public void setTint(float r, float g, float b, float a) {
		s.setColor(r, g, b, a);
	}

	public float getScaleX() {
		return s.getScaleX();
	}

	public float getScaleY() {
		return s.getScaleY();
	}

	public float getAlpha() {
		return alpha;
	}

}
