/*
 * Builds the chosen cannon's sprites, power bar and smoke effect, then runs the charge-and-fire
 * cycle. addCannon must run first: it reads Settings.cannonType, picks textures and offsets, and
 * writes Settings.power and Settings.distanceMod, which touch uses later. While the finger is
 * down, touch shrinks and regrows powerCover and aims cannonHolder. The first call after a press
 * with the finger up fires the gran, with a speed built from the bar, pets and specials. update
 * runs each frame to move the shadows, scroll the base, finish the bar fade and pass the cover
 * scale to the Spring or Boot, whichever was created.
 */
package com.sytera.cannon;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;
import com.sytera.math.AVMathFunctions;
import com.sytera.useful.FadeSprite;
import com.sytera.useful.PopupText;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import particles.AVParticleEffect;

import screen.gameRenderer;

public class Cannon {

	// sprites of the cannon, its base, shadows, flash and the gran inside
	AVSprite cannon, shadow, granShadow, cannonFlash, cannonBase, cannonGran;
	// power bar sprites
	FadeSprite power, powerCover, powerBarBorder;
	// normal holder
	Entity cannonHolder;
	// rate at which the power bar changes while touching
	float scaleMod = -0.01f;
	// for touch setting to stop it going wild
	boolean pressed = false;
	// whether gran has been fired or not
	boolean fired = false;
	/**
	 * Time in milliseconds when the shot was fired; update hides the flash 300 ms after it.
	 */
	long cannonTime;
	// pet modifier (for final calculation)
	float petMod;

	// smoke particle
	AVParticleEffect smokeParticle;

	/**
	 * Only one of these is created, spring for type 1 and boot for type 0; any other type leaves
	 * both null, and update checks for that.
	 */
	Spring spring;
	Boot boot;

	public void addCannon(int cannonType, Entity worldHolder, Entity mainBack,
			gameRenderer renderer) {

		Settings.faded = false;
		// The passed type is replaced here, so the branches below always follow the stored
		// Settings.cannonType.
		cannonType = Settings.cannonType;
		// new container
		cannonHolder = new Entity();
		cannonFlash = new AVSprite(Assets.enemies2.getTextureRegion("cannonBlast"));
		cannonHolder.addChild(cannonFlash);

		// where all the cannon choices are made available
		if (cannonType == 0) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-boot-cylinder"));
			cannon.setPosition(-80, -cannon.getHeight() / 2 + 20);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-boot-base"));
			cannonBase.setPosition(-330, -150 - cannon.getHeight() / 2);

			// The holder's y is the negative of CAMERA_HEIGHT minus an offset, so a taller camera
			// places the cannon lower.
			cannonHolder.setPosition(-270, -(gameRenderer.CAMERA_HEIGHT - 380));
			
		
			// Only types 0 and 1 create cannonGran; for every other type it stays null, which is
			// why touch checks it before use.
			cannonGran = new AVSprite(Assets.granPoses.getTextureRegion("granNormal"));
			cannonHolder.addChild(cannonGran);
			cannonGran.setPosition(-10, -10);
			
			// Before the tutorial is complete the boot cannon gets 65 instead of 52; touch then
			// also fires at full bar in that state.
			if (Settings.tutorialCompleted)
				Settings.power = 52;
			else
				Settings.power = 65;
			// Each branch sets the base launch power that touch multiplies into gran.fire,
			// together with a distance modifier for the selected type.
			Settings.distanceMod = 1.3f;
		}
		else if (cannonType == 1) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-spring-cylinder"));
			cannon.setPosition(-80, -cannon.getHeight() / 2 + 40);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-spring-base"));
			cannonBase.setPosition(-330, -150 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-270, -(gameRenderer.CAMERA_HEIGHT - 380));

			cannonGran = new AVSprite(Assets.granPoses.getTextureRegion("granNormal"));
			cannonHolder.addChild(cannonGran);

			Settings.power = 65;
			Settings.distanceMod = 1.3f;
		} else if (cannonType == 2) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("Cannon-pirate-cylinder"));
			cannon.setPosition(-70, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("Cannon-pirate-base"));
			cannonBase.setPosition(-380, -160 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-260, -(gameRenderer.CAMERA_HEIGHT - 390));

			Settings.power = 78;
			Settings.distanceMod = 1.3f;
		} else if (cannonType == 3) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("Cannon-circus-cylinder"));
			cannon.setPosition(-40, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("Cannon-circus-base"));
			cannonBase.setPosition(-380, -140 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-300, -(gameRenderer.CAMERA_HEIGHT - 370));

			Settings.power = 75;
			Settings.distanceMod = 1f;
		} else if (cannonType == 4) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("Cannon-88mm-cylinder"));
			cannon.setPosition(-100, -cannon.getHeight() / 2 - 30);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("Cannon-88mm-base"));
			cannonBase.setPosition(-380, -140 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-250, -(gameRenderer.CAMERA_HEIGHT - 430));

			Settings.power = 95;
			Settings.distanceMod = 1f;
		} else if (cannonType == 5) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("Cannon-howitzer-cylinder"));
			cannon.setPosition(-120, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("Cannon-howitzer-base"));
			cannonBase.setPosition(-380, -140 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-80, -(gameRenderer.CAMERA_HEIGHT - 400));

			Settings.power = 110;
			Settings.distanceMod = 1f;
		} else if (cannonType == 6) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("Cannon-BB-cylinder"));
			cannon.setPosition(-80, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("Cannon-BB-base"));
			cannonBase.setPosition(-330, -150 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-270, -(gameRenderer.CAMERA_HEIGHT - 380));

			Settings.power = 150;
			Settings.distanceMod = 1f;
		} else if (cannonType == 7) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-tank-cylinder"));
			cannon.setPosition(-20, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-tank-base"));
			cannonBase.setPosition(-330, -150 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-150, -(gameRenderer.CAMERA_HEIGHT - 480));

			Settings.power = 180;
			Settings.distanceMod = 1f;
		} else if (cannonType == 8) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-sci-fi-cylinder"));
			cannon.setPosition(-80, -cannon.getHeight() / 2 + 30);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-sci-fi-base"));
			cannonBase.setPosition(-385, -150 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-270, -(gameRenderer.CAMERA_HEIGHT - 370));

			Settings.power = 220;
			Settings.distanceMod = 1f;
		} else if (cannonType == 9) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-BBgold-cylinder"));
			cannon.setPosition(-80, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-BBgold-base"));
			cannonBase.setPosition(-330, -150 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-270, -(gameRenderer.CAMERA_HEIGHT - 380));

			Settings.power = 280;
			Settings.distanceMod = 1f;
		} else if (cannonType == 10) {
			cannon = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-xmas-cylinder"));
			cannon.setPosition(-80, -cannon.getHeight() / 2);

			cannonBase = new AVSprite(Assets.cannons.getTextureRegion("a-Cannon-xmas-base"));
			cannonBase.setPosition(-330, -150 - cannon.getHeight() / 2);

			cannonHolder.setPosition(-270, -(gameRenderer.CAMERA_HEIGHT - 380));

			Settings.power = 120;
			Settings.distanceMod = 1f;
		}

		shadow = new AVSprite(Assets.cannons.getTextureRegion("a-cannon-shadow"));
		granShadow = new AVSprite(Assets.cannons.getTextureRegion("a-cannon-shadow"));
		worldHolder.addChild(shadow);
		worldHolder.addChild(granShadow);
		// Centres the shadow horizontally under the base and puts its middle at the base's bottom
		// edge; update repeats this each frame as the base scrolls.
		shadow.setPosition(
				cannonBase.getX() + cannonBase.getWidth() / 2 - shadow.getWidth()
						/ 2, cannonBase.getY() - shadow.getHeight() / 2);
		// Puts the flash 60 units inside the barrel's far end and centres it vertically on the
		// barrel.
		cannonFlash.setPosition(cannon.getX()+cannon.getWidth()-60, cannon.getY()+cannon.getHeight()/2-cannonFlash.getHeight()/2);
		cannonFlash.visible = false;
		cannonHolder.addChild(cannon);
		
		// The spring must exist before the spring-type power bar setup below, which reads its
		// length to place the gran.
		if (Settings.cannonType == 1)
			spring = new Spring(cannonHolder);
		else if(Settings.cannonType == 0)
			boot = new Boot(cannonHolder);

		worldHolder.addChild(cannonHolder);
		worldHolder.addChild(cannonBase);

		power = new FadeSprite(Assets.cannons.getTextureRegion("a-bar"), 0.03f);
		power.fade(false);

		powerCover = new FadeSprite(Assets.cannons.getTextureRegion("powerbarCover"), 0.03f);
		powerCover.fade(false);

		if (Settings.cannonType == 1){
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-scifi"), 0.03f);
			// The gran sits at -100 plus the spring's scaled width; touch repeats this while
			// charging.
			cannonGran.setPosition(-100 + spring.getLength(), 20);
		}
		else if(Settings.cannonType == 0)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-pirate"), 0.03f);
		else if (Settings.cannonType == 2)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-pirate"), 0.03f);
		else if(Settings.cannonType == 3)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-circus"), 0.03f);
		else if(Settings.cannonType == 4)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-88mm"), 0.03f);
		else if(Settings.cannonType == 5)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-howitzer"), 0.03f);
		else if(Settings.cannonType == 6)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-bigbertha"), 0.03f);
		else if(Settings.cannonType == 7)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-xmas"), 0.03f);
		else if(Settings.cannonType == 8)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-scifi"), 0.03f);
		else if(Settings.cannonType == 9)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-gold-bertha"), 0.03f);
		else if(Settings.cannonType == 10)
			powerBarBorder = new FadeSprite(Assets.cannons.getTextureRegion("a-powerbar-xmas"), 0.03f);
		
		mainBack.addChild(powerBarBorder);
		mainBack.addChild(power);
		mainBack.addChild(powerCover);

		power.setPosition(-(gameRenderer.CAMERA_WIDTH / 2 - 23), -gameRenderer.CAMERA_HEIGHT / 2 + 82);
		powerCover.setPosition(-(gameRenderer.CAMERA_WIDTH / 2 - 24), -gameRenderer.CAMERA_HEIGHT / 2 + 82);
		powerBarBorder.setPosition(-(gameRenderer.CAMERA_WIDTH / 2 - 5), -gameRenderer.CAMERA_HEIGHT / 2 + 52);

		// Sets the cover's scale centre at its (width, height) corner, so changing scaleY moves
		// its other edge. The launch fraction used by touch is 1 minus this scale.
		powerCover.setScaleCenter(powerCover.getWidth(), powerCover.getHeight());
		
		
		smokeParticle = new AVParticleEffect(
				Gdx.files.getFileHandle("data/cannonsmoke.txt", Files.FileType.Internal), Assets.cannons);
		cannonHolder.addChild(smokeParticle);
		// Places the smoke 40 units past the barrel end, centred on the barrel's height.
		smokeParticle.setPosition(cannon.getX()+cannon.getWidth()+40, cannon.getY()+cannon.getHeight()/2);
		
		granShadow.setScaleCenter(granShadow.getWidth()/2, granShadow.getHeight()/2);
		

	}

	public void update(float granX, float granY) {
	
		if(Settings.fired){
			// The shadow follows the gran horizontally at a fixed ground height. A higher gran
			// makes it wider and fainter: at granY -170 the scale is 0.3 and alpha is 1, and at
			// granY 0 the scale is 0.6 and alpha is 0.32.
			granShadow.setPosition(granX - 150, -193f);
			granShadow.setScaleX(0.3f * ((granY + 170f)/170f + 1));
			granShadow.setAlpha(1 - (granY + 170f)/250f);
		}
		else{
			granShadow.setAlpha(0);
		}
		
		// Hides the muzzle flash once 300 ms have passed since firing.
		if(cannonFlash.visible && System.currentTimeMillis() - cannonTime > 300){
			cannonFlash.visible = false;
		}
		
		// Once the fade brings the bar's alpha into (0, 0.1), it is snapped to 0 and
		// Settings.faded is set. A bar still at full or exactly zero alpha does not trigger this.
		if(power.getAlpha() < 0.1f && power.getAlpha() > 0){
			power.setAlpha(0);
			Settings.faded = true;
		}
		power.update();
		powerCover.update();
		powerBarBorder.update();

		// The base scrolls left by Settings.xSpeed every frame, and its shadow is moved with it.
		cannonBase.setPosition(cannonBase.getX() - Settings.xSpeed,
				cannonBase.getY());
		shadow.setPosition(
				cannonBase.getX() + cannonBase.getWidth() / 2 - shadow.getWidth()
						/ 2, cannonBase.getY() - shadow.getHeight() / 2);

		// The Spring or Boot gets the raw cover scale, not the launch fraction; a smaller scale
		// means more charge.
		if(spring != null)
			spring.update(powerCover.getScaleY());
		else if(boot != null)
			boot.update(powerCover.getScaleY());

	}

	

	public void touch(float touchX, float touchY, boolean down, float dt,
			Gran gran, Game game, PopupText popup) {

		// Only this object's own fired field guards the firing path, while update, Boot and Spring
		// read Settings.fired.
		if (down && !fired) {
			// if down, collapse/grow the powerCover, then aim at the
			// touch location
			pressed = true;

			// At the top the rate resets to a slow -0.001 so shrinking starts gently; at the
			// bottom the sign flips and the cover regrows.
			if (powerCover.getScaleY() >= 0.99f)
				scaleMod = -0.001f;
			else if (powerCover.getScaleY() <= 0.01f)
				scaleMod = -scaleMod;

			// While shrinking, the step grows by a factor of (1 + 0.08*dt) per call; with dt 1,
			// -0.001 becomes -0.00108. While growing, it is divided by that factor but never falls
			// below 0.01.
			if (scaleMod < 0)
				scaleMod = scaleMod * (1 + 0.08f * dt);
			else if (scaleMod / (1 + 0.08f * dt) >= 0.01f)
				scaleMod = scaleMod / (1 + 0.08f * dt);

			// Clamps the cover scale to [0.01, 0.99], so the launch fraction stays between 0.01
			// and 0.99.
			if (powerCover.getScaleY() + scaleMod * dt < 0.01f)
				powerCover.setScaleY(0.01f);
			else if (powerCover.getScaleY() + scaleMod * dt > 0.99f)
				powerCover.setScaleY(0.99f);
			else
				powerCover.setScaleY(powerCover.getScaleY() + scaleMod * dt);

			if (cannonGran != null && Settings.cannonType == 1) {
				cannonGran.setPosition(-100 + spring.getLength(), 20);

			}
			
			// Aims only when the touch is more than 5 units above the holder. atan2 then gives an
			// angle in (0, 180) degrees, which the cap below limits to 80, so a touch behind the
			// cannon gives 80.
			if(touchY > cannonHolder.y + 5){
			cannonHolder.rotation = (float) (angle(touchX, touchY,
					cannonHolder.x, cannonHolder.y));

			if (cannonHolder.rotation > 80)
				cannonHolder.rotation = 80;

			gran.setRotation(cannonHolder.rotation);

			if (Settings.cannonType == 0) {
				gran.setPosition(cannonHolder.x, cannonHolder.y);
			} else {
				gran.setPosition(cannonHolder.x, cannonHolder.y);
			}
			}
		} else if (pressed && !fired) {
			// FIRE!
			if(Settings.cannonType != 0 && Settings.cannonType != 1)
				cannonFlash.visible = true;
			
			// The finger went up after a press, so fire once; setting fired below stops any
			// further shot.
			cannonTime = System.currentTimeMillis();
			// Sound id 21 is passed as given to the game's sound player.
			game.getSoundPlayer().playSound(21);
			power.fade(true);
			powerCover.fade(true);
			powerBarBorder.fade(true);

			fired = true;

			if (cannonGran != null) {
				cannonGran.visible = false;
			}

			// pet modifier for the purposes of getting the gran fired
			if (Settings.equippedPet == 1)
				petMod = 1 + (Settings.petsLevels[1] + 1) * 0.05f;
			else
				petMod = 1;

			if (Settings.equippedPet == 21)
				petMod = 2.0f;

			// special that doubles the launch power, used up on firing
			if (Settings.specialsLevels[5] >= 1) {
				float rabbitMod = 1.0f;
				if (Settings.equippedPet == 18)
					rabbitMod = 1.2f;

				Settings.specialsLevels[5]--;
				if (Settings.cannonType != 0 && Settings.cannonType != 1) {
					smokeParticle.start();
				}
				// In the tutorial the bar is ignored and full power is used. Otherwise the power
				// is scaled by 1 minus the cover scale. Both paths divide by 1.3. The direction is
				// the unit vector of the holder's rotation.
				if (!Settings.tutorialCompleted)
					gran.fire(Settings.power * 2 * rabbitMod * petMod*1f/1.3f,
							(float) Math.cos(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)),
							(float) Math.sin(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)));
				else
					gran.fire(
							Settings.power * 2 * rabbitMod * petMod * (1 - powerCover.getScaleY())/1.3f,
							(float) Math.cos(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)),
							(float) Math.sin(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)));
			} else {
				if (Settings.cannonType != 0 && Settings.cannonType != 1) {
					smokeParticle.start();
				}
				if (!Settings.tutorialCompleted)
					gran.fire(Settings.power * petMod*1f/1.3f,
							(float) Math.cos(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)),
							(float) Math.sin(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)));
				else
					gran.fire(
							Settings.power * petMod * (1 - powerCover.getScaleY())/1.3f,
							(float) Math.cos(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)),
							(float) Math.sin(AVMathFunctions
									.degreesToRadians(cannonHolder.rotation)));
			}
			
			// achievement for a near-full power launch
			if((1-powerCover.getScaleY()) > 0.94f){
				popup.setText("Perfect Launch! $150", false);
				Settings.perfectAmount = 150;
				popup.popUp();
		
				// Counts the perfect launch in achievement slot 14.
				Settings.achivementProgress[14]++;
			}
			
			
			
		}

	}

	/**
	 * Returns the direction in degrees from (startX, startY) to (X, Y), in the range -180 to 180
	 * as given by atan2.
	 */
	public double angle(float X, float Y, float startX, float startY) {
		double angle = Math.atan2(Y - startY, X - startX);
		return Math.toDegrees(angle);

	}

	/**
	 * Moves the holder left by half the given amount; y is unchanged.
	 */
	public void setPosition(float power) {
		cannonHolder.setPosition(cannonHolder.x - power / 2, cannonHolder.y);
	}

	/**
	 * Returns the barrel sprite's unscaled width.
	 */
	public float getLength() {
		return cannon.getWidth();
	}

}
