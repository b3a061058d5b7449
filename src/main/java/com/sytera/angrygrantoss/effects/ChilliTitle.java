/*
 * Title sprite on a cubic path mirrored from the gran sprite. x is 130 - xCount³/200 and y is 150
 * minus half that, so at -60 it starts at (1210, 690) and passes (130, 150) when xCount reaches
 * zero.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.scene.AVSprite;
import com.sytera.texture.AVTextureRegion;

public class ChilliTitle extends AVSprite {

	public ChilliTitle(AVTextureRegion textureRegion) {
		super(textureRegion);
		setPosition(130 - xCubed(xCount), -(-150 + xCubed(xCount) / 2));

	}

	float xCount = -60;

	public void update(float dt) {

		setPosition(130 - xCubed(xCount), -(-150 + xCubed(xCount) / 2));
		xCount += 1 * dt;
	}

	public float xCubed(float num) {
		return (float) (Math.pow(num, 3) / 200);
	}

	public void reset() {
		xCount = -60;
		setPosition(130 - xCubed(xCount), -(-150 + xCubed(xCount) / 2));
	}

}
