/*
 * Adds two overlapping spring sprites to the cannon holder. It shows the first until
 * Settings.fired becomes true, then switches to the second once.
 */
package com.sytera.cannon;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Spring {

	AVSprite spring, spring2;

	public Spring(Entity holder) {

		spring = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-spring-pt2-cylinder2"));
		spring2 = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-spring-pt3-cylinder2"));
		holder.addChild(spring);
		holder.addChild(spring2);
		spring2.setPosition(-60, 20);
		spring.setPosition(-60, 20);
		
		spring2.visible = false;
	}

	/**
	 * The power argument is not read; only Settings.fired changes what is shown.
	 */
	public void update(float power) {
		
		if(Settings.fired && spring.visible){
			spring.visible = false;
			spring2.visible = true;
		}

	}

	/**
	 * Width times horizontal scale; Cannon places the gran at -100 plus this value.
	 */
	public float getLength() {
	
		return spring.getWidth() * spring.getScaleX();

	}

}
