/*
 * Pulses a sprite's scale about its centre between a minimum and a maximum, one speed step per
 * update call, then hides it and reports finished after a set number of direction changes.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PulseSprite extends AVSprite
{

	boolean scaleUp, finished;
	int scaleCount, pulseAmount;
	float max, min, speed;
	
	public PulseSprite(TextureRegion t, int pulseCount, float maxScale, float minScale, float pulseSpeed)
	{
		super(t);
		pulseAmount = pulseCount;
		this.setScaleCenter(this.getWidth()/2, this.getHeight()/2);
		
		max = maxScale;
		min = minScale;
		speed = pulseSpeed;
		
	}
	
	public void update(float moveMultipler)
	{
		// Each turn at min or max counts once, so a pulseCount of 4 gives two shrink-and-grow
		// cycles.
		if(scaleCount < pulseAmount)
		{
			if(scaleUp == false && this.getScaleX() > min)
			{
				this.setScale(this.getScaleX() - speed, this.getScaleY() - speed);
			}
			else if(scaleUp == false )
			{
				scaleUp = true;
				scaleCount++;
			}
			else if(scaleUp == true && this.getScaleX() < max)
			{
				this.setScale(this.getScaleX() + speed, this.getScaleY() + speed);
			}
			else if(scaleUp == true)
			{
				scaleUp = false;
				scaleCount++;
			}
		}
		else 
		{
			finished = true;
			this.visible = false;
		}
	}
	
	public boolean getFinished()
	{
		return finished;
	}
}
