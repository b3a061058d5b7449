/*
 * Runs a fade-rotate-fade cycle: alpha rises 0.005 per step to 0.2, rotation then grows 2 per step
 * to 100, and alpha falls to 0.1, after which update returns true.
 */
package com.sytera.effects;

import com.sytera.gdxutils.AVTextureRegion;
import com.sytera.useful.AVAdditiveSprite;

public class ChilliSwirl extends AVAdditiveSprite{
	
	/**
	 * Keeps the fade-in branch from running again once the fade-out drops alpha back under 0.2.
	 */
	boolean phase1 = true;
	
	public ChilliSwirl(AVTextureRegion texture) {
		super(texture);
		setAlpha(0);
		setRotationCenter(getWidth()/2,getHeight()/2);
	}
	
	public boolean  update(float dt){
		boolean done = false;
		if (getAlpha()< 0.2f && phase1){
			setAlpha(getAlpha() + 0.005f* dt);
		} else if (getAlpha() >= 0.2f && getRotation() < 100){
			phase1 = false;
			setRotation(getRotation() + 2 * dt);
		} else if (getAlpha() > 0.1f){
			setAlpha(getAlpha() - 0.005f * dt);
		} else {
			done = true;
		}
		return done;
	}

	public void reset() {
		setAlpha(0);
		phase1 = true;
		setRotation(0);
	}
	
}
