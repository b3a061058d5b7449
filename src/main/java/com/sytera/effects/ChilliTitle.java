/*
 * Mirrors the gran slide: x is 130 minus xCount³/200 and y is 150 minus half that. At xCount -60
 * it starts at (1210, 690) before easing in.
 */
package com.sytera.effects;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextureRegion;

public class ChilliTitle extends AVSprite{

	float xCount = -60;
	
	public ChilliTitle(AVTextureRegion texture) {
		super(texture);
		setPosition(130 - xCubed(xCount), - (-150 + xCubed(xCount)/2));
	}
	
	public void update(float dt){
		setPosition(130 - xCubed(xCount), - (-150 + xCubed(xCount)/2));
		xCount += 1* dt;
	}
	public float xCubed(float input){
		return (float) (Math.pow(input, 3)/200);
	}

	public void reset() {
		xCount = -60;
		setPosition(130 - xCubed(xCount), - (-150 + xCubed(xCount)/2));
	}
}
