/*
 * Wraps a libGDX Sprite as a scene Entity drawn with additive blending, with its child entities
 * drawn in the sprite's rotated and scaled frame. Hit tests use the sprite's position and unscaled
 * size; the press variants give feedback by enlarging or darkening the sprite, and the pull-off
 * variants undo it. The first press-style contains call records the scale the others restore.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.core.AVGame;
import com.sytera.scene.Entity;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class AVAdditiveSprite extends Entity
{
	Sprite sprite;
	/**
	 * Recorded by the first contains(x, y, m) or contains(x, y, m, bound) call; pressed is never
	 * cleared in this class, so later calls keep that first value.
	 */
	float initX, initY;
	private int trimX = 0;
	private int trimY = 0;
	boolean pressed;
	/**
	 * Reused by every tint change so tinting keeps the current transparency.
	 */
	private float alpha = 1f;

	public AVAdditiveSprite(AVTextureRegion region)
	{
		sprite = new Sprite(region);
		sprite.setOrigin(0, 0);
	}
	
	public AVAdditiveSprite(TextureRegion region)
	{
		sprite = new Sprite(region);
		sprite.setOrigin(0, 0);
	}

	public boolean contains(float x, float y, AVGame m)
	{
		boolean contains = true;
		if (!pressed)
		{
			pressed = true;
			initX = this.getScaleX();
			initY = this.getScaleY();
		}
		// The box includes both x edges but excludes the top y edge, and ignores the sprite's
		// scale. A hit grows the sprite by 0.1 about its centre; a miss returns it to the recorded
		// scale.
		if (x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() && y >= sprite.getY()
				&& y < sprite.getY() + sprite.getHeight())
		{
			this.setScaleCenter(this.getWidth() / 2, this.getHeight() / 2);
			this.setScale(initX + .1f, initY + .1f);
		}
		else
		{
			this.setScale(initX, initY);
			contains = false;
		}
		return contains;
	}

	public boolean contains(float x, float y, AVGame m, int bound)
	{
		boolean contains = true;
		if (!pressed)
		{
			pressed = true;
			initX = this.getScaleX();
			initY = this.getScaleY();
		}
		// The box grows by bound on every side, e.g. a 40x20 sprite at (100, 50) with bound 10
		// accepts x from 90 to 150 and y from 40 up to but not including 80.
		if (x >= sprite.getX() - bound && x <= sprite.getX() + sprite.getWidth() + bound && y >= sprite.getY() - bound
				&& y < sprite.getY() + sprite.getHeight() + bound)
		{
			this.setScaleCenter(this.getWidth() / 2, this.getHeight() / 2);
			this.setScale(initX + .1f, initY + .1f);
		}
		else
		{
			this.setScale(initX, initY);
			contains = false;
		}
		return contains;
	}

	public boolean boundContains(float x, float y, int boundPlus)
	{
		boolean contains;
		// A hit darkens the sprite to 30% brightness; a miss leaves the tint as it was, so deTint,
		// returnTint or a pull-off call undoes it.
		if (x >= sprite.getX() - boundPlus && x <= sprite.getX() + sprite.getWidth() + boundPlus
				&& y >= sprite.getY() - boundPlus && y < sprite.getY() + sprite.getHeight() + boundPlus)
		{
			setTint(0.3f, 0.3f, 0.3f, alpha);
			contains = true;
		}
		else
		{
			contains = false;
		}
		return contains;
	}

	public boolean pullOffContains(float x, float y, AVGame m)
	{
		boolean contains;

		// The tint is reset before the test, so it clears on a miss too; a hit also restores the
		// recorded scale, which is still 0 if no press-style call has run.
		setTint(1f, 1f, 1f, alpha);
		if (x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() && y >= sprite.getY()
				&& y < sprite.getY() + sprite.getHeight())
		{
			contains = true;
			this.setScale(initX, initY);
		}
		else
		{
			contains = false;
		}
		return contains;
	}

	public boolean pullOffContains(float x, float y, AVGame m, int bound)
	{
		boolean contains;
		setTint(1f, 1f, 1f, alpha);
		if (x >= sprite.getX() - bound && x <= sprite.getX() + sprite.getWidth() + bound
				&& y >= sprite.getY() - bound && y < sprite.getY() + sprite.getHeight() + bound)
		{
			contains = true;
			this.setScale(initX, initY);
		}
		else
		{
			contains = false;
		}
		return contains;
	}

	@Override
	public boolean contains(float tX, float tY, boolean win)
	{
		// Tests only the children, never this sprite's own box, returning true at the first child
		// hit.
		for (int i = 0; i < m_Children.size(); i++)
		{
			if (m_Children.get(i).contains(tX, tY, win))
			{
				return true;
			}
		}
		return false;
	}

	public boolean boundingPullOffContains(float x, float y, AVGame m, int boundPlus)
	{
		boolean contains;
		if (x >= sprite.getX() - boundPlus && x <= sprite.getX() + sprite.getWidth() + boundPlus
				&& y >= sprite.getY() - boundPlus && y < sprite.getY() + sprite.getHeight() + boundPlus)
		{
			setTint(1f, 1f, 1f, alpha);
			contains = true;
		}
		else
		{
			contains = false;
		}

		return contains;
	}

	public boolean boundingPullOffContains(float x, float y, AVGame m, int minusX, int positiveX, int minusY,
			int positiveY)
	{
		boolean contains;
		if (x >= sprite.getX() - minusX && x <= sprite.getX() + sprite.getWidth() + positiveX
				&& y >= sprite.getY() - minusY && y < sprite.getY() + sprite.getHeight() + positiveY)
		{
			setTint(1f, 1f, 1f, alpha);
			contains = true;
		}
		else
		{
			contains = false;
		}

		return contains;
	}

	public void deTint()
	{
		setTint(1f, 1f, 1f, alpha);
	}

	@Override
	public boolean contains(float x, float y)
	{
		// Unlike the other tests, width and height are multiplied by the sprite's scale, measured
		// from the sprite's position.
		return x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() && y >= sprite.getY()
				&& y < sprite.getY() + sprite.getHeight() * sprite.getScaleY();
	}

	public void returnTint()
	{
		setTint(1f, 1f, 1f, alpha);
	}

	public boolean contains(float x, float y, AVGame m, boolean p)
	{
		return x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight();
	}

	public void setRotationCenter(float f, float g)
	{
		sprite.setOrigin(f, g);
	}

	@Override
	public float getWidth()
	{
		return sprite.getWidth();
	}

	@Override
	public float getHeight()
	{
		return sprite.getHeight();
	}

	public void setScaleX(float sx)
	{
		// Also resets the y scale to 1. A negative sx moves the origin to half the flipped width,
		// e.g. sx -1 on a 64-wide sprite gives origin (32, 0), so the flip happens about the
		// middle.
		sprite.setScale(sx, 1);

		if (sx < 0)
		{
			sprite.setOrigin(sprite.getWidth() * -sx / 2, 0);
		}
	}

	public void setScaleY(float sy)
	{
		sprite.setScale(1, sy);

		if (sy < 0)
		{
			sprite.setOrigin(0, sprite.getHeight() * -sy / 2);
		}
	}

	public void setScale(float f)
	{
		sprite.setScale(f, f);
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		if (visible)
		{
			if (visible)
			{
				// additive blending for this sprite, then back to normal alpha blending
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				sprite.draw(batch);
				batch.setBlendFunction(GL20.GL_SRC_ALPHA,
						GL20.GL_ONE_MINUS_SRC_ALPHA);
			}

			// Children are drawn after normal blending is restored, so they are not additive.
			// Their frame moves to the sprite position plus origin, rotates, moves back by the
			// origin, then scales, using the Entity's origin, rotation and scale fields.
			if (m_Children.size() > 0)
			{
				Matrix4 transform = batch.getTransformMatrix();
				transform.translate(sprite.getX() + originX, sprite.getY() + originY, 0);
				transform.rotate(0, 0, 1, rotation);
				transform.translate(-originX, -originY, 0);
				transform.scale(scaleX, scaleY, 1);
				batch.setTransformMatrix(transform);

				for (int i = 0; i < m_Children.size(); i++)
				{
					m_Children.get(i).draw(batch);
				}
				// The inverse steps run in reverse order so the batch matrix returns to its state
				// before the children.
				transform.scale(1 / scaleX, 1 / scaleY, 1);
				transform.translate(originX, originY, 0);
				transform.rotate(0, 0, 1, -rotation);
				transform.translate(-sprite.getX() - originX, -sprite.getY() - originY, 0);
				batch.setTransformMatrix(transform);
			}
		}
	}

	public double getRotatedWidth()
	{
		float wid = sprite.getWidth();
		float hei = sprite.getHeight();
		float d = sprite.getRotation();

		// x component of the vector (width, height) rotated by the rotation in degrees; it can be
		// negative, e.g. 40x20 at 90 degrees gives -20 while getRotatedHeight gives 40.
		double width = wid * Math.cos(d * (Math.PI / 180)) - hei * Math.sin(d * (Math.PI / 180));
		return width;
	}

	public double getRotatedHeight()
	{
		float wid = sprite.getWidth();
		float hei = sprite.getHeight();
		float d = sprite.getRotation();

		double height = wid * Math.sin(d * (Math.PI / 180)) + hei * Math.cos(d * (Math.PI / 180));
		return height;
	}

	public double getLeft(double tx)
	{

		return sprite.getX() + tx;

	}

	public double getRight(double tx)
	{
		double width;
		float d = sprite.getRotation();
		float wid = sprite.getWidth();
		float hei = sprite.getHeight();
		width = wid * Math.cos(d * (Math.PI / 180)) - hei * Math.sin(d * (Math.PI / 180));

		return sprite.getX() + tx + width;
	}

	public double getLeftX()
	{
		return leftX;
	}

	public double getRightX()
	{
		return rightX;
	}

	@Override
	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
		// Resetting the colour to white drops any tint; the alpha also goes to every child.
		sprite.setColor(1, 1, 1, alpha);
		for (int i = 0; i < m_Children.size(); i++)
		{
			m_Children.get(i).setAlpha(alpha);
		}
	}

	@Override
	public void setPosition(float x, float y)
	{
		sprite.setPosition(trimX + x, trimY + y);
	}

	@Override
	public void setRotation(float angle)
	{
		sprite.setRotation(angle);
	}

	@Override
	public void setScale(float xScale, float yScale)
	{
		sprite.setScale(xScale, yScale);
	}

	public void setScaleCenter(float originX, float originY)
	{
		sprite.setOrigin(originX, originY);
	}

	@Override
	public float getRotation()
	{
		return sprite.getRotation();
	}

	@Override
	public float getX()
	{
		return sprite.getX();
	}

	@Override
	public float getY()
	{
		return sprite.getY();
	}

	@Override
	public void setTint(float r, float g, float b, float a)
	{
		sprite.setColor(r, g, b, a);
	}

	public float getScaleX()
	{
		return sprite.getScaleX();
	}

	public float getScaleY()
	{
		return sprite.getScaleY();
	}

	public float getAlpha()
	{
		return this.alpha;
	}

}
