/*
 * Places a bin with speed 0, so it moves only with the world scroll. Touching it triggers a trash
 * burst, and if the hit kills the player figure, that figure is hidden and the BinGran effect is
 * shown in its place. BinGran is repositioned and updated on every update.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Dumpster extends EnemyBase {

	BinGran binGran;
	
	public Dumpster(Entity mainBack) {
		addEnemy(mainBack, "a-trashbin", Assets.enemies2, 0);
		
		enemy.setScale(0.8f,0.8f);
		
		binGran = new BinGran(mainBack);
	}
	
	public void spawn(float x, float y){
		
		// Shifts y down by 220 and resets the BinGran effect, so an earlier death scene is not
		// shown at the new spawn.
		super.spawn(x, y - 220);
		binGran.active = false;
		binGran.visible = 0;
	}
	
	public void update(float dt, Gran gran, Game game){
		super.update(dt,gran, game);
		
		if(this.getActive())
			enemy.visible = true;
		
		binGran.setPosition(enemy.getX() + 50, enemy.getY() + 150);
		binGran.update(dt);
		
		if(this.collidesWith(gran.getX(), gran.getY()) && !forced){
			forced = true;
			game.getSoundPlayer().playSound(28);
			gran.startTrashplosion(enemy.getX() + 70, enemy.getY() + 80);
			// BinGran is only activated when kill reports true, while the achievement counter
			// below increments on every first touch either way.
			if(gran.kill(game.getSoundPlayer())){
				gran.setVisible(false);
				binGran.active = true;
			}
			Settings.achivementProgress[9]++;
		}
	}
}
