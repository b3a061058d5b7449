/*
 * Shared base for obstacles drawn as a row of separate frame sprites inside one holder entity. The
 * holder is moved and oscillated as in EnemyBase, while only one frame sprite is visible at a
 * time. Setting play makes update step through the frames once at frameRate and stop on the last,
 * and spawn rewinds to frame 0. Subclasses call the three-argument update, test collidesWith, and
 * set forced and play on a hit.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;
import com.sytera.gran.Gran;

public class FrameEnemyBase {

	boolean oscillate;

	/**
	 * One sprite per frame, all children of enemyHolder; currentFrame indexes the visible one.
	 */
	AVSprite[] enemy;
	int frameAmount;
	int currentFrame;
	int oscillateCount = 0;
	int oscSpeed;
	boolean active;
	float speed;
	boolean forced = false;
	float oscillateMod = 0f;
	Entity enemyHolder;
	boolean play = false;
	float frameCount = 0f;
	/**
	 * Seconds per frame step, which gives 30 steps per second.
	 */
	float frameRate = 1 / 30f;

	public void addEnemy(Entity mainBack, String enemyType, int frameAmount, TextureManager tex, float speed) {
		
		enemyHolder = new Entity();
		this.frameAmount = frameAmount;
		this.speed = speed;
		enemy = new AVSprite[frameAmount];
		// frames are named enemyType1, enemyType2, ...
		for(int i = 0; i < frameAmount; i++){
			// With enemyType "i-sofa0" and 3 frames, the regions looked up are i-sofa01, i-sofa02
			// and i-sofa03.
			enemy[i] = new AVSprite(tex.getTextureRegion(enemyType + (i + 1)));
			enemyHolder.addChild(enemy[i]);
			enemy[i].visible = false;
		}
		mainBack.addChild(enemyHolder);
		// Parked off-screen as in EnemyBase, and every frame stays hidden until spawn shows frame
		// 0.
		enemyHolder.setPosition(-10000, -10000);
		active = false;
	}

	public void addEnemy(Entity mainBack, String enemyType, int frameAmount, TextureManager tex, float speed, boolean oscillate, float oscillateMod, int oscSpeed) {
		this.oscSpeed = oscSpeed;
		this.oscillate = oscillate;
		this.speed = speed;
		
		enemyHolder = new Entity();
		this.frameAmount = frameAmount;
		this.speed = speed;
		enemy = new AVSprite[frameAmount];
		for(int i = 0; i < frameAmount; i++){
			enemy[i] = new AVSprite(tex.getTextureRegion(enemyType + (i + 1)));
			enemyHolder.addChild(enemy[i]);
			enemy[i].visible = false;
		}
		mainBack.addChild(enemyHolder);
		enemyHolder.setPosition(-10000, -10000);
		active = false;
		this.oscillateMod = oscillateMod;
	}

	public boolean collidesWith(float x, float y) {

		// The point is made relative to the holder and then tested against frame 0's sprite,
		// whichever frame is showing. No Settings.worldHolderY shift is applied here.
		return enemy[0].contains(x - enemyHolder.x , y - enemyHolder.y);
	}

		public boolean getActive() {

		return active;
	}


	public void update(float dt) {

		// step through the frames once, stopping on the last one
		if(play){
			frameCount += dt;
			// frameCount is reset to 0 rather than reduced by frameRate, so leftover time is
			// dropped and at most one step happens per update. currentFrame never passes
			// enemy.length - 1, and stepping runs whether or not the enemy is active.
			if(frameCount >= frameRate && currentFrame < enemy.length - 1){
				frameCount = 0;
				enemy[currentFrame].visible = false;
				currentFrame++;
				enemy[currentFrame].visible = true;
			}
		}
		
		
		if (active) {
			if (!Settings.killed)
				enemyHolder.setPosition(enemyHolder.x - speed * dt	- Settings.xSpeed, enemyHolder.y);

			if (oscillate) {
				enemyHolder.setPosition(enemyHolder.x, enemyHolder.y + oscillateMod * dt);

				oscillateCount++;

				if (oscillateCount > oscSpeed) {
					oscillateCount = -oscSpeed;
					oscillateMod *= -1;
				}

			}
		}
		// Like EnemyBase, this tests x to decide that the enemy has left.
		if (enemyHolder.x < -800 && speed >= 0) {
		
			for(int i = 0; i < enemy.length; i++){
				enemy[i].visible = false;
			}
			active = false;
			return;
		}

	}

	public void spawn(float x, float y) {

		enemyHolder.setPosition(x, y);
		active = true;
		forced = false;
		// Clearing play stops a respawned enemy from carrying on an earlier animation.
		play = false;
		// the frame shown last time is hidden and playback starts again from frame 0
		enemy[currentFrame].visible = false;
		currentFrame = 0;
		frameCount = 0f;
		enemy[0].visible = true;
	}

	public void hitCheck(Gran gran){
		
	}

	public void update(float dt, Gran gran, Game game) {

		this.update(dt);

	}
}
