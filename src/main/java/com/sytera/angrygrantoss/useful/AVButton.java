/*
 * Shows a pressed image in place of a normal one: buttonContains swaps to the alternate while the
 * touch is inside and back once it leaves, and buttonPullOffContains restores the normal image on
 * a release inside.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AVButton extends AVSprite
{
	AVSprite buttonAlternate;

	public AVButton(AVTextureRegion region, AVTextureRegion alternateRegion)
	{
		super(region);
		buttonAlternate = new AVSprite(alternateRegion);
		buttonAlternate.visible = false;
	}

	@Override
	public boolean buttonPullOffContains(float x, float y)
	{
		boolean contains = true;
		if (x >= this.getX() && x <= this.getX() + this.getWidth() && y >= this.getY()
				&& y < this.getY() + this.getHeight())
		{
			this.visible = true;
			buttonAlternate.visible = false;
		}
		else
		{
			contains = false;
		}

		return contains;
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		// buttonAlternate is still null while the superclass constructor runs, so this guards any
		// setPosition reached before the assignment.
		if (buttonAlternate != null)
		{
			buttonAlternate.setPosition(x, y);
		}
	}

	@Override
	public boolean buttonContains(float x, float y)
	{
		boolean doit = true;
		if (x >= this.getX() && x <= this.getX() + this.getWidth() && y >= this.getY()
				&& y < this.getY() + this.getHeight())
		{
			this.visible = false;
			buttonAlternate.visible = true;
			
		}
		else
		{
			this.visible = true;
			buttonAlternate.visible = false;
			doit = false;
		}

		return doit;
	}

	@Override
	public void draw(SpriteBatch batcher)
	{
		// Both sprites go to the batch; buttonContains always leaves exactly one of them flagged
		// visible.
		super.draw(batcher);
		buttonAlternate.draw(batcher);
	}
}
