/*
 * Turns the boot sprite on the cannon holder while the shot is charging, then lowers it slowly
 * back toward 90 degrees after the shot.
 */
package com.sytera.cannon;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Boot {

	AVSprite boot;
	
	public Boot(Entity mainBack){
		
		boot = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-boot2-cylinder"));
		mainBack.addChild(boot);
		boot.setRotationCenter(boot.getWidth()/100*58, boot.getHeight()/10);
		boot.setPosition(-57, 55);
	}
	
	public void update(float power){
		
		if(!Settings.fired){
			if(power > 0.1f){
				// A power of 0.5 gives 135 degrees and a power of 1 gives 180. At 0.1 or less, the
				// last angle is kept.
				boot.setRotation(90f * power + 90);
			}
		}
		else{
			if(boot.getRotation() > 90){
				boot.setRotation(boot.getRotation() - 0.01f);
			}
		}
	}

}
