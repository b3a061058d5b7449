/*
 * Additive sprite that fades in, spins, then fades out; reset restores the starting state.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.useful.AVAdditiveSprite;
import com.sytera.texture.AVTextureRegion;

/**
 * This class is just there for the background swirl in the chilli zone
 * 
 * 
 */
public class ChilliSwirl extends AVAdditiveSprite {

	boolean phase1 = true;
	
	public ChilliSwirl(AVTextureRegion textureRegion) {
		super(textureRegion);
		
		setAlpha(0);
		setRotationCenter(getWidth()/2, getHeight()/2);
	}
	
	/**
	 * alpha rises by 0.005*dt until it reaches 0.2. Rotation then grows by 2*dt per call up to
	 * 100. alpha then falls until it is 0.1 or less, and the call returns true. Clearing phase1
	 * stops the fade-in restarting once alpha drops below 0.2.
	 */
	public boolean update(float dt){
		boolean done = false;
		
		if(getAlpha()<0.2f && phase1){
			setAlpha(getAlpha()+0.005f*dt);
		}else if(getAlpha()>=0.2f && getRotation()<100){
			phase1 = false;
			setRotation(getRotation() + 2 * dt);
		}else if(getAlpha()>0.1f){
			setAlpha(getAlpha()-0.005f*dt);
		}else{
			done = true;
		}
		
		return done;
		
	}
	
	public void reset(){
		setAlpha(0);
		phase1 = true;
		setRotation(0);
	}

}
