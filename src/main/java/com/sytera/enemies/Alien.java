/*
 * Flying enemy paired with a BombBlast that trails it. On first contact with Gran it triggers
 * Gran's ufo reaction, hides itself, starts the blast sequence, starts cash particles and counts
 * achievement progress.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Alien extends AnimatedEnemyBase{

	BombBlast blast;
	
	public Alien(Entity mainBack) {
		addEnemy(mainBack, "alien", Assets.enemies2, 1, 200, 150);
		enemy.scaleX = 0.7f;
		enemy.scaleY = 0.7f;
		
		blast = new BombBlast(mainBack);
	}
	
	public void spawn(float x, float y,int frame){
		super.spawn(x, y, frame);
		
		blast.active = false;
		blast.visible = 0;
		
	}
	
	public void update(float dt, Gran gran,Game game){
		
		if (active == true && forced == false) {
			enemy.visible = true;
		}
		super.update(dt, gran,game);
		
		// The blast follows the alien every frame, so it plays where the alien was hit and keeps
		// scrolling with it.
		blast.setPosition(enemy.x, enemy.y + 20);
		blast.update(dt);
		
		if (collidesWith(gran.getX(), gran.getY() + 180) && forced == false) {
			gran.ufo();
			enemy.gotoAndStop(0);
			game.getSoundPlayer().playSound(18);
			blast.active = true;
			
			enemy.visible = false;
			forced = true;
			
			gran.startCashParticles();
			Settings.achivementProgress[13]++;
			
			// Achievement 18 advances only if Settings.pillow is set at the moment of the hit.
			if(Settings.pillow){
				Settings.achivementProgress[18]++;
			}
			
		}
		
		
	}
}
