/*
 * Sprite on a cubic path: xCount starts at -60 and grows by dt. Position is 50 + xCount³/200
 * across and half that offset down from -50, so it starts at (-1030, -590) and passes (50, -50)
 * when xCount reaches zero.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.scene.AVSprite;
import com.sytera.texture.AVTextureRegion;

public class ChilliGran extends AVSprite {

	float xCount = -60;
	
	public ChilliGran(AVTextureRegion textureRegion) {
		super(textureRegion);
		setPosition(50 + xCubed(xCount), -50 + xCubed(xCount) / 2);
	}
	
	public void update(float dt){
		setPosition(50 + xCubed(xCount), -50 + xCubed(xCount) / 2);
		xCount+=1*dt;
	}
	
	public float xCubed(float num) {
		return (float) (Math.pow(num, 3) / 200);
	}
	
	public void reset(){
		xCount = -60;
		setPosition(50 + xCubed(xCount), -50 + xCubed(xCount) / 2);
	}

}
