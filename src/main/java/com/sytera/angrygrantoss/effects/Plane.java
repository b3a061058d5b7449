/*
 * Background prop built like the panda: three animation frames and a greeting banner on
 * itemHolder, parked at x 1000 until spawned. The banner sits at (100, 15), and the name is read
 * from Settings once, at construction. update runs the base spawning and drifting, then keeps the
 * text centred two-thirds across the banner.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class Plane extends BackgroundObject {

	AVSprite banner;
	AVTextObject bannerText;
	
	public Plane(Entity mainBack, int pos, int maxHeight, int minHeight) {
		super(mainBack, pos, maxHeight, minHeight);
		
		itemAnimation = new AVSprite[3];
		
		itemHolder = new Entity();
		for(int i = 0 ; i < itemAnimation.length ; i++){
			itemAnimation[i] = new AVSprite(Assets.wacky
					.getTextureRegion("a-plane-fr0" + (i+1)));
			itemHolder.addChild(itemAnimation[i]);
		}
		mainBack.addChild(itemHolder);

		itemHolder.setPosition(1000, 0);
		

		banner = new AVSprite(Assets.wacky.getTextureRegion("a-banner"));
		banner.setPosition(100, 15);
		itemHolder.addChild(banner);
		
		bannerText = new AVTextObject(Assets.whiteFont, "Go " + Settings.facebookName + " Go!", false);
		itemHolder.addChild(bannerText);
		
	}
	
	@Override
	public void update(float delta,float speed,float x,float y ,float dt){
		super.update(delta, speed, x, y, dt);
		// For example, a banner at x 100 with width 300 and text width 120 puts the text at 10 +
		// 100 + 200 - 60 = 250.
		bannerText.setPosition(
				10 + banner.getX()+(banner.getWidth()/1.5f) - bannerText.getWidth()/2,
				banner.getY());
		
	}

}
