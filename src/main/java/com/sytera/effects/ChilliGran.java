/*
 * Slides a sprite along a cubic path: x is 50 plus xCount³/200 and y is half that minus 50. From
 * xCount -60 (offset -1080) it starts far off-screen, slows near zero, then speeds away.
 */
package com.sytera.effects;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextureRegion;

public class ChilliGran extends AVSprite{
	
	float xCount = -60;
	
	public ChilliGran(AVTextureRegion texture) {
		super(texture);
		setPosition(50 + xCubed(xCount), -50+ xCubed(xCount) / 2);
	}
	
	public void update(float dt){
		setPosition(50 + xCubed(xCount), -50+ xCubed(xCount) / 2);
		xCount += 1* dt;
	}
	public float xCubed(float input){
		return (float) (Math.pow(input, 3)/200);
	}

	public void reset() {
		xCount = -60;
		setPosition(50 + xCubed(xCount), -50+ xCubed(xCount) / 2);
	}
}
