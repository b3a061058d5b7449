/*
 * Drives the launched character of a side-scrolling launch game. addGran builds a holder entity
 * with the pose sprites, particle effects, shields and pet, and turns pet and upgrade values from
 * Settings into modifiers. Event methods such as fire, swipe, extraSwipe, jetpack, chilli,
 * applyBounce, applyHydrant and net change the horizontal and vertical power values. update runs
 * each frame: it animates poses, moves the character, the cannon and the world holder, resolves
 * ground hits and ends the run. Much state is shared through static Settings fields (fired,
 * killed, ang, speeds, distance), and addGran must run before any other method because it creates
 * every sprite, effect and vector they use.
 */
package com.sytera.angrygrantoss.gran;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.cannon.Cannon;
import com.sytera.angrygrantoss.hud.HUD;
import com.sytera.angrygrantoss.particles.AVParticleEffect;
import com.sytera.angrygrantoss.screen.gameRenderer;
import com.sytera.angrygrantoss.screen.gameScreen;
import com.sytera.math.AVMathFunctions;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class Gran {

	/**
	 * Distance travelled along the barrel so far; update compares its length with the cannon
	 * length to decide when the character has left the barrel.
	 */
	float granX, granY;
	/**
	 * Time in milliseconds of the last chilli boost; chilli and jetpack both need more than 3000
	 * ms since it, and its start value of 0 lets the first call pass.
	 */
	long chilliTime;
	/**
	 * Set when gravity is recomputed on a descent: either the negated world height or -10 for the
	 * low-altitude case, which the ground-bounce formula tests with maxHeight <= -10.
	 */
	float maxHeight;

	/**
	 * Velocity in units per unit of dt, with positive Y meaning upward; update applies gravity to
	 * Y and ground friction to X.
	 */
	float granPowerX = 0, granPowerY = 0;
	boolean netted, firstShot = true;
	AVParticleEffect smoke, dust, dustSmall, bullets, granpop, greenFire;
	/**
	 * Index of the shown pose in gran; 100 is used as a marker for no pose shown once the run has
	 * ended, and contains tests for it.
	 */
	int visibleGran;
	/**
	 * gran holds nine poses, gran2 holds alternate frames for poses 0 to 5 only, and flyingPacks
	 * holds two glider frames that pair with poses 6 and 7.
	 */
	AVSprite[] gran, gran2, flyingPacks;
	Entity granHolder, greenPartHolder, redPartHolder;
	AVParticleEffect redFire;
	boolean spin;
	/**
	 * Multiplier on spin speed; a hard ground hit sets it to 3, and update lowers it by .03 per dt
	 * while it is above 1.
	 */
	float spinMod = 1;

	Blood blood;
	float shieldChange = 0;
	/**
	 * dt accumulators that time the shield frame swaps and the pose flicker.
	 */
	float frameCount = 0;

	/**
	 * Direction passed to the last fire call; update also uses it to move the character along the
	 * barrel.
	 */
	Vector2 vector;
	/**
	 * extraShot counts extra swipes since the last normal swipe, and extraSwipe uses it to pick
	 * the bonus-fire chance.
	 */
	int extraFire = 0;
	int extraShot = 0;
	long extraFireTime = 0;

	/**
	 * Set when the run ends; getGranDelay turns true 1700 ms after granTimer.
	 */
	boolean granTime;
	long granTimer;

	/**
	 * The dust effects are attached to the world holder on the first update, because update is the
	 * only place that receives it.
	 */
	boolean firstUpdate = true;

	gameRenderer renderer;

	long jetpackStart;
	boolean jetpack;

	AVSprite[] frontShields, backShields;

	public void setVisible(boolean visible) {
		granHolder.visible = visible;
	}

	/**
	 * Must run once before anything else: it clears the arrow flags, loads every effect and
	 * sprite, attaches them to mainBack or the holder, resets fired and the speeds, and derives
	 * pet modifiers, jetpack power, jetpack time and the distance divisor.
	 */
	public void addGran(Entity mainBack, Blood blood, gameRenderer renderer) {

		Settings.leftArrow = false;
		Settings.rightArrow = false;

		dust = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/dust.txt", Files.FileType.Internal), Assets.granPoses, false);
		dust.setPosition(-200, -200);

		dustSmall = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/dustsmall.txt", Files.FileType.Internal), Assets.granPoses,
				false);
		dust.setPosition(-200, -200);

		backShields = new AVSprite[2];
		backShields[0] = new AVSprite(
				Assets.granPoses.getTextureRegion("a-shield-back01"));
		backShields[1] = new AVSprite(
				Assets.granPoses.getTextureRegion("a-shield-back02"));

		frontShields = new AVSprite[3];
		frontShields[0] = new AVSprite(
				Assets.granPoses.getTextureRegion("a-shield-front01"));
		frontShields[1] = new AVSprite(
				Assets.granPoses.getTextureRegion("a-shield-front02"));
		frontShields[2] = new AVSprite(
				Assets.granPoses.getTextureRegion("a-shield-front03"));

		// Only one pet branch applies. For example pet 17 at level 2 gives pandaMod (2 + 1) *
		// .0075 = .0225, which raises the ground friction factor from .85 to .8725; pet 3 at level
		// 1 gives petMod 1 + .05 * 2 = 1.1.
		if (Settings.equippedPet == 16) {
			shark = true;
		} else if (Settings.equippedPet == 17) {
			pandaMod = (Settings.petsLevels[Settings.equippedPet] + 1) * .0075f;
		} else if (Settings.equippedPet == 3) {
			petMod = 1 + .05f * (Settings.petsLevels[3] + 1);
		} else if (Settings.equippedPet == 21) {
			petMod = 2;
		}

		Settings.jetpackPower = Settings.gliderPower[Settings.gliderType];

		// Resets gravity to the base value so a new run does not inherit gravity scaled to a
		// previous altitude.
		gravity = .3f;
		this.renderer = renderer;
		this.blood = blood;
		granHolder = new Entity();

		/*
		 * NORMAL0, HURT1, HURT2, HURT3, HURT4, HURT5, FLYING1, FLYING2, NET
		 */

		gran = new AVSprite[9];
		gran[0] = new AVSprite(
				Assets.granPoses.getTextureRegion("granNormal"));
		gran[1] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt1"));
		gran[2] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt2"));
		gran[3] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt3"));
		gran[4] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt4"));
		gran[5] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt5"));
		gran[6] = new AVSprite(
				Assets.granPoses.getTextureRegion("granFlying1"));
		gran[7] = new AVSprite(
				Assets.granPoses.getTextureRegion("granFlying2"));
		gran[8] = new AVSprite(
				Assets.granPoses.getTextureRegion("granHurtNet"));

		gran2 = new AVSprite[6];
		gran2[0] = new AVSprite(
				Assets.granPoses.getTextureRegion("granNormalb"));
		gran2[1] = new AVSprite(
				Assets.granPoses.getTextureRegion("granHurt1b"));
		gran2[2] = new AVSprite(
				Assets.granPoses.getTextureRegion("granHurt2b"));
		gran2[3] = new AVSprite(
				Assets.granPoses.getTextureRegion("granHurt3b"));
		gran2[4] = new AVSprite(
				Assets.granPoses.getTextureRegion("granHurt4b"));
		gran2[5] = new AVSprite(
				Assets.granPoses.getTextureRegion("granHurt5b"));

		// Only gran[0] starts visible; every other pose and every alternate frame is hidden.
		for (int i = 1; i < gran.length; i++) {
			gran[i].visible = false;
		}
		for (int i = 0; i < gran2.length; i++) {
			gran2[i].visible = false;
		}

		// Each sprite is offset by half its size so the holder's origin sits at the sprite's
		// centre, and rotating the holder spins the pose about its middle.
		gran[0].setPosition(-gran[0].getWidth() / 2, -gran[0].getHeight() / 2);
		gran[1].setPosition(-gran[1].getWidth() / 2, -gran[1].getHeight() / 2);
		gran[2].setPosition(-gran[2].getWidth() / 2, -gran[2].getHeight() / 2);
		gran[3].setPosition(-gran[3].getWidth() / 2, -gran[3].getHeight() / 2);
		gran[4].setPosition(-gran[4].getWidth() / 2, -gran[4].getHeight() / 2);
		gran[5].setPosition(-gran[4].getWidth() / 2, -gran[4].getHeight() / 2);
		gran[6].setPosition(-gran[6].getWidth() / 2, -gran[6].getHeight() / 2);
		gran[7].setPosition(-gran[7].getWidth() / 2, -gran[7].getHeight() / 2);
		gran[8].setPosition(-gran[8].getWidth() / 2, -gran[8].getHeight() / 2);

		gran2[0].setPosition(-gran2[0].getWidth() / 2, -gran[0].getHeight()
				/ 2);
		gran2[1].setPosition(-gran2[1].getWidth() / 2, -gran2[1].getHeight()
				/ 2);
		gran2[2].setPosition(-gran2[2].getWidth() / 2, -gran2[2].getHeight()
				/ 2);
		gran2[3].setPosition(-gran2[3].getWidth() / 2, -gran2[3].getHeight()
				/ 2);
		gran2[4].setPosition(-gran2[4].getWidth() / 2, -gran2[4].getHeight()
				/ 2);
		gran2[5].setPosition(-gran2[4].getWidth() / 2, -gran2[4].getHeight()
				/ 2);

		flyingPacks = new AVSprite[2];

		smoke = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/glidersmoke.txt", Files.FileType.Internal), Assets.granPoses,
				false);
		smoke.setPosition(-30, 10);
		granHolder.addChild(smoke);

		// Texture names follow the glider type and frame, e.g. gliderType 2 and index 0 give
		// "flyingpack3f1"; types 1, 4, 5 and 6 then override the default offset of 10 to the
		// right.
		for (int i = 0; i < flyingPacks.length; i++) {
			flyingPacks[i] = new AVSprite(
					Assets.granPoses.getTextureRegion("flyingpack"
							+ (Settings.gliderType + 1) + "f" + (i + 1)));
			flyingPacks[i].setPosition(-flyingPacks[i].getWidth() / 2 + 10, 0);

			if (Settings.gliderType == 4) {
				flyingPacks[i].setPosition(
						-flyingPacks[i].getWidth() / 2, -12);

			} else if (Settings.gliderType == 1) {
				flyingPacks[i].setPosition(
						-flyingPacks[i].getWidth() / 2 - 5, 0);

			} else if (Settings.gliderType == 5) {
				flyingPacks[i].setPosition(
						-flyingPacks[i].getWidth() / 2 - 10, 0);

			} else if (Settings.gliderType == 6) {
				flyingPacks[i].setPosition(
						-flyingPacks[i].getWidth() / 2 - 15, 0);

			}

			granHolder.addChild(flyingPacks[i]);
			flyingPacks[i].visible = false;
		}

		redFire = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/redfire.txt", Files.FileType.Internal), Assets.granPoses);

		granpop = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/granpop.txt", Files.FileType.Internal), Assets.granPoses);
		// granpop and bullets are attached to mainBack, not the holder, so they stay where they
		// were started instead of following the character.
		mainBack.addChild(granpop);
		greenFire = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/greenfire.txt", Files.FileType.Internal), Assets.granPoses);

		// Each fire effect has its own holder so ufo and update can show or hide it as a unit
		// through the holder's visibility.
		greenPartHolder = new Entity();
		redPartHolder = new Entity();
		redPartHolder.addChild(redFire);

		bullets = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/bullets.txt", Files.FileType.Internal), Assets.enemies2);
		mainBack.addChild(bullets);

		granHolder.addChild(redPartHolder);
		granHolder.addChild(greenPartHolder);
		greenPartHolder.addChild(greenFire);

		granHolder.addChild(gran[0]);
		granHolder.addChild(gran[1]);
		granHolder.addChild(gran[2]);
		granHolder.addChild(gran[3]);
		granHolder.addChild(gran[4]);
		granHolder.addChild(gran[5]);
		granHolder.addChild(gran[6]);
		granHolder.addChild(gran[7]);
		granHolder.addChild(gran[8]);

		granHolder.addChild(gran2[0]);
		granHolder.addChild(gran2[1]);
		granHolder.addChild(gran2[2]);
		granHolder.addChild(gran2[3]);
		granHolder.addChild(gran2[4]);
		granHolder.addChild(gran2[5]);

		mainBack.addChild(granHolder);

		greenPartHolder.visible = false;
		redPartHolder.visible = false;

		pet = new Pet(mainBack, "gamePet_" + (Settings.equippedPet + 1),
				renderer);

		vector = new Vector2();
		vector.x = 0;
		vector.y = 0;

		// The holder stays hidden until update shows it, inside the barrel for cannon types 0 and
		// 1 and for every cannon once the character leaves it.
		granHolder.visible = false;
		Settings.xSpeed = 0;
		Settings.fired = false;
		Settings.ySpeed = 0;

		granimation = new Granimation(mainBack);

		// gliderType 0 gives 2000 ms of jetpack and gliderType 3 gives 5000 ms.
		jetpackTime = ((Settings.gliderType + 2) * 1000);

		// Divisor used in update to turn horizontal speed into distance; cannonType 0 gives 13 and
		// cannonType 5 gives 7, so a higher cannon type counts the same speed as more distance.
		distanceToMeters = 13 - (Settings.cannonType * 1.2f);

		// Shields hang from mainBack and are hidden here; update repositions them beside the
		// character every frame.
		for (int i = 0; i < backShields.length; i++) {
			mainBack.addChild(backShields[i]);
			backShields[i].visible = false;
		}

		for (int i = 0; i < frontShields.length; i++) {
			mainBack.addChild(frontShields[i]);
			frontShields[i].visible = false;
		}

	}

	public void bullets(float x, float y) {

		bullets.setPosition(x, y);
		bullets.start();
	}

	/**
	 * Shows green fire and pose 3, then fires at 45 degrees with chilliPower; since fire adds to X
	 * but replaces Y, power 10 adds about 7.07 to X and sets Y to about 7.07.
	 */
	public void ufo() {
		greenFire.start();
		ufoTime = System.currentTimeMillis();

		greenPartHolder.visible = true;

		for (int i = 0; i < gran.length; i++) {
			gran[i].visible = false;
		}

		for (int i = 0; i < gran2.length; i++) {
			gran2[i].visible = false;
		}

		visibleGran = 3;
		gran[3].visible = true;

		fire(Settings.chilliPower,
				(float) Math.cos(AVMathFunctions.degreesToRadians(45)),
				(float) Math.sin(AVMathFunctions.degreesToRadians(45)));
	}

	/**
	 * One-time protection that kill consumes before a pillow.
	 */
	boolean shark = false;

	/**
	 * Returns true only when the run really ends. With neither shark nor pillow it freezes the
	 * character by zeroing gravity and both powers and starts the end timer; otherwise shark is
	 * consumed first, then the pillow together with one level of specialsLevels[1].
	 */
	public boolean kill() {
		boolean result = true;
		if (!Settings.pillow && !shark) {
			Settings.killed = true;
			granTime = true;
			granTimer = System.currentTimeMillis();
			gravity = 0;

			granPowerX = 0;
			granPowerY = 0;
			Settings.xSpeed = 0;
			Settings.ySpeed = 0;
			AVSound.getSoundPlayer().playSound(AVSound.granOw);
		} else if (shark) {
			shark = false;
			result = false;
		} else {
			Settings.pillow = false;
			Settings.specialsLevels[1]--;
			result = false;
		}

		return result;

	}

	public void startCashParticles() {
		renderer.startParticles(granHolder.x, granHolder.y);
		AVSound.getSoundPlayer().playSound(AVSound.itemBought);

	}

	public void startCashplosion(float x, float y) {

		renderer.startCashplosion(x, y);
		AVSound.getSoundPlayer().playSound(AVSound.itemBought);
	}

	public void startTrashplosion(float x, float y) {

		renderer.startTrashplosion(x, y);
	}

	/**
	 * Also written into Settings.ang because update, outside the jetpack, copies Settings.ang back
	 * into the holder rotation each frame.
	 */
	public void setRotation(float rotation) {
		granHolder.rotation = rotation;
		Settings.ang = rotation;
	}

	public void setPosition(float x, float y) {
		granHolder.setPosition(x, y);
	}

	/**
	 * x and y are a direction such as a cosine and sine pair. Y power is replaced by power * y
	 * while X power is added to; e.g. X 5 and fire(10, .5, .87) give X 10 and Y 8.7.
	 */
	public void fire(float power, float x, float y) {

		vector.x = x;

		vector.y = y;

		float granPowerXTemp = granPowerX;
		granPowerX = power;
		granPowerY = power;

		granPowerX *= vector.x;
		granPowerX += granPowerXTemp;
		granPowerY *= vector.y;
		Settings.fired = true;
	}

	public float getX() {
		return granHolder.x;
	}

	/**
	 * An upward push while falling first cancels the fall, e.g. Y -8 with y 3 becomes 0 and then
	 * 3.
	 */
	public void applyForce(float x, float y) {
		if (granPowerY < 0 && y > 0) {
			granPowerY = 0;
		}

		granPowerX += x;
		granPowerY += y;
	}

	/**
	 * Above 15 in either direction, rising speed grows by 10% and falling speed is reversed and
	 * scaled; e.g. -20 with pet 13 becomes 20 * 1.1 * 1.2 = 26.4. Slower speeds are set to 15 *
	 * teapotMod, and a reversal clears gravityChanged so gravity is recomputed on the next
	 * descent.
	 */
	public void applyHydrant() {
		float teapotMod = 1;
		if (Settings.equippedPet == 13) {
			teapotMod += .2f;
		}
		if (Math.abs(granPowerY * 1) > 15) {
			if (granPowerY > 0) {
				granPowerY *= 1.1f;

			} else {
				granPowerY *= -(1.1f * teapotMod);
				gravityChanged = false;
			}

		} else {
			granPowerY = 15 * teapotMod;
		}
	}

	/**
	 * frogMod is 1.1 for pet 7 at level 0. A falling character is turned upward at the same speed
	 * times frogMod, and X grows by 1.5 * frogMod in both cases.
	 */
	public void applyBounce() {
		float frogMod = 1;
		if (Settings.equippedPet == 7) {
			frogMod += .1f * (Settings.petsLevels[7] + 1);
		}
		if (granPowerY < 0) {
			granPowerY *= -(1f * frogMod);
			granPowerX *= 1.5f * frogMod;
		} else {
			granPowerX *= 1.5f * frogMod;
		}

	}

	/**
	 * Ignored during the jetpack. A falling character is set to 10 * crowMod upward, and a rising
	 * one is turned downward at 80%, e.g. Y 12 becomes -9.6 without pet 10.
	 */
	public void applyNurseForce() {
		if (!jetpack) {
			float crowMod = 1;
			if (Settings.equippedPet == 10) {
				crowMod += .1f;
			}
			if (granPowerY < 0) {
				granPowerY = 10 * crowMod;
			} else {
				granPowerY = -(granPowerY * .8f * crowMod);

			}
		}
	}

	public float getY() {
		return granHolder.y;
	}

	/**
	 * The height of gran[1] serves as the reference for every pose, so top and bottom do not
	 * change with the shown pose.
	 */
	public float getGranTop() {
		return granHolder.y + gran[1].getHeight() / 2;
	}

	public float getGranBottom() {
		return granHolder.y - gran[1].getHeight() / 2;
	}

	/**
	 * A pillow absorbs the net and uses up one level of specialsLevels[1]. Otherwise the jetpack
	 * ends, pose 8 is shown, X power is divided by 20 and any upward speed is cut; netted then
	 * blocks swipes and the jetpack and divides ground bounces by 10.
	 */
	public void net() {
		if (!Settings.pillow) {
			netted = true;

			jetpack = false;

			for (int i = 0; i < flyingPacks.length; i++) {
				flyingPacks[i].visible = false;
			}

			for (int i = 0; i < gran.length; i++) {
				gran[i].visible = false;
			}

			for (int i = 0; i < gran2.length; i++) {
				gran2[i].visible = false;
			}

			visibleGran = 8;
			gran[8].visible = true;

			granPowerX /= 20;

			if (granPowerY > 0) {
				granPowerY = 0;
			}
		} else {
			Settings.pillow = false;
			Settings.specialsLevels[1]--;
		}
	}

	public void changeGran() {
		if (!jetpack) {
			for (int i = 0; i < gran.length; i++) {
				gran[i].visible = false;
			}

			for (int i = 0; i < gran2.length; i++) {
				gran2[i].visible = false;
			}

			// Math.random() * 5 lies in [0, 5), so the cast plus one gives a hurt pose from 1 to
			// 5.
			visibleGran = (int) (Math.random() * 5) + 1;
			gran[visibleGran].visible = true;
		}
	}

	public boolean getNetted() {
		return netted;
	}

	/**
	 * Blocked during the jetpack, after death and when netted. A falling character is reversed and
	 * gets gunPower[gunType][0] / 3 * petMod more, e.g. Y -6 with gun power 9 becomes 6 + 3 = 9;
	 * before the tutorial is completed the first shot uses gun power * 5 instead. A rising one
	 * just gets the boost, and X always gains gunPower[gunType][1].
	 */
	public void swipe(HUD hud) {
		if (!jetpack && !Settings.killed && !netted) {
			extraShot = 0;
			hud.flash();
			changeGran();

			if (granPowerY < 0) {
				if (Settings.tutorialCompleted) {
					granPowerY = -granPowerY
							+ ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
				} else {
					if (firstShot) {
						firstShot = false;
						granPowerY = -granPowerY
								+ ((Settings.gunPower[Settings.gunType][0] * 5) * petMod);
					} else {
						granPowerY = -granPowerY
								+ ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
					}
				}
			} else {
				granPowerY += ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
			}

			granPowerX += Settings.gunPower[Settings.gunType][1];

			gravityChanged = false;
		}
	}

	/**
	 * Needs more than one ammo and uses one. The first extra shot with gun 7 or 8 bumps extraFire
	 * when the 0 to 99 roll is 60 or more, 40 of 100 values; the second, with gun 8 only, when it
	 * is 20 or more, 80 of 100. The push then follows the same rules as swipe.
	 */
	public void extraSwipe(HUD hud) {

		if (!jetpack && !Settings.killed && !netted && Settings.ammoAmount > 1) {
			AVSound.getSoundPlayer().playSound(AVSound.gun);
			extraShot++;
			if (extraShot == 1 && (int) (Math.random() * 100) >= 60
					&& (Settings.gunType == 7 || Settings.gunType == 8)) {
				extraFire++;
				extraFireTime = System.currentTimeMillis();
			} else if (extraShot == 2 && (int) (Math.random() * 100) >= 20
					&& Settings.gunType == 8) {
				extraFire++;
				extraFireTime = System.currentTimeMillis();
			}

			Settings.ammoAmount--;

			hud.flash();
			changeGran();

			if (granPowerY < 0) {
				if (Settings.tutorialCompleted) {
					granPowerY = -granPowerY
							+ ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
				} else {
					if (firstShot) {
						firstShot = false;
						granPowerY = -granPowerY
								+ ((Settings.gunPower[Settings.gunType][0] * 5) * petMod);
					} else {
						granPowerY = -granPowerY
								+ ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
					}
				}
			} else {
				granPowerY += ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
			}

			granPowerX += Settings.gunPower[Settings.gunType][1];

			gravityChanged = false;
		}
	}

	public boolean getJetpackFinished() {
		return !jetpack;
	}

	float dtCount;
	int granCount = 6;

	float distanceToMeters = 13;

	float jetpackTime = 4000;

	/**
	 * Starts only after firing, when not netted and more than 3000 ms after the last chilli, and
	 * returns false otherwise. It fires at 10 degrees with jetpackPower * dollMod (1.05 for pet 6
	 * at level 0, 2 for pet 21) and holds the tilt at 20. Smoke runs for jetpackTime - 500, e.g.
	 * 3500 ms for 4000.
	 */
	public boolean jetpack() {
		boolean started = true;
		if (Settings.fired && !netted
				&& System.currentTimeMillis() - chilliTime > 3000) {

			float dollMod = 1;
			if (Settings.equippedPet == 6) {
				dollMod += .05f * (Settings.petsLevels[6] + 1);
			} else if (Settings.equippedPet == 21) {
				dollMod = 2;
			}
			gravityChanged = false;
			AVSound.getSoundPlayer().playSound(AVSound.woohoo);
			fire(Settings.jetpackPower * dollMod,
					(float) Math.cos(AVMathFunctions.degreesToRadians(10)),
					(float) Math.sin(AVMathFunctions.degreesToRadians(10)));
			jetpack = true;
			jetpackStart = System.currentTimeMillis();
			smoke.start();
			smoke.setDuration((int) (jetpackTime - 500));
			granHolder.rotation = 20;
		} else {
			started = false;
		}

		return started;

	}

	/**
	 * Plays the pop at the character's current position and hides the whole holder.
	 */
	public void mine() {

		granpop.setPosition(granHolder.x, granHolder.y);
		granpop.start();

		granHolder.visible = false;

	}

	/**
	 * On cooldown or during the jetpack it adds one back to chilliAmount and specialsLevels[0].
	 * Otherwise it shows the chilli, resets gravity, shows pose 3 and restarts the cooldown, and
	 * pushes at 45 degrees only once fired; babyMod is 1.5 for pet 5 at level 0.
	 */
	public void chilli(gameScreen screen) {
		if (System.currentTimeMillis() - chilliTime > 3000 && !jetpack) {
			screen.showChilli();

			gravity = .3f;
			gravityChanged = false;

			redFire.start();
			for (int i = 0; i < gran.length; i++) {
				gran[i].visible = false;
			}

			for (int i = 0; i < gran2.length; i++) {
				gran2[i].visible = false;
			}

			gran[3].visible = true;
			visibleGran = 3;
			chilliTime = System.currentTimeMillis();
			float babyMod = 1;
			if (Settings.equippedPet == 5) {
				babyMod += .5f * (Settings.petsLevels[5] + 1);
			}
			if (Settings.fired) {
				fire(Settings.chilliPower * babyMod,
						(float) Math.cos(AVMathFunctions.degreesToRadians(45)),
						(float) Math.sin(AVMathFunctions.degreesToRadians(45)));
			}
		} else {
			Settings.chilliAmount++;
			Settings.specialsLevels[0]++;
		}

	}

	/**
	 * Hit area around the character: from 70 left of its x to the pose width plus 50 right, and 50
	 * beyond its top and bottom. It is always false once visibleGran is 100.
	 */
	public boolean contains(float x, float y) {

		boolean contains = false;

		if (visibleGran != 100) {
			if (x >= getX() - 70 && x <= getX() + gran[visibleGran].getWidth() + 50
					&& y >= getGranBottom() - 50 && y < getGranTop() + 50) {
				return true;
			}
		}

		return contains;
	}

	public float getGranHolderY() {
		return granHolder.y;
	}

	public boolean getGranDelay() {
		return granTime && System.currentTimeMillis() - granTimer > 1700;
	}

	public float getGranPowerY() {
		return granPowerY;
	}

	public float getGranPowerX() {
		return granPowerX;
	}

	Granimation granimation;

	Pet pet;
	/**
	 * Makes gravity be recomputed only once per descent; upward pushes clear it so the next fall
	 * recomputes it.
	 */
	boolean gravityChanged;
	boolean gravChanged = false;
	long ufoTime;

	float gravity = .3f;

	/**
	 * Per frame: pose flicker, first-frame setup, horizontal drift and shields, spin, then flight
	 * physics when alive and fired; the pet is updated in every case.
	 */
	public void update(float dt, Entity worldHolder, Cannon cannon,
			gameRenderer renderer, gameScreen screen, HUD hud) {

		// Poses 0 to 5 swap between their gran and gran2 frames each time frameCount passes 4;
		// poses 6 and up have no alternates, and the 100 marker is skipped.
		if (visibleGran < 6) {
			if (frameCount > 4) {
				frameCount = 0;
				if (gran[visibleGran].visible) {
					gran2[visibleGran].visible = true;
					gran[visibleGran].visible = false;
				} else {
					gran2[visibleGran].visible = false;
					gran[visibleGran].visible = true;
				}
			}

			frameCount += 1 * dt;

		}

		if (firstUpdate) {
			firstUpdate = false;
			worldHolder.addChild(dust);
			worldHolder.addChild(dustSmall);
		}

		// With no arrow held, the character drifts back toward x = -10 by 1 per dt.
		if (!Settings.rightArrow && !Settings.leftArrow && !Settings.killed
				&& Settings.fired) {
			if (getX() > -10) {
				setPosition(getX() - 1 * dt, getY());
			} else if (getX() < -10) {
				setPosition(getX() + 1 * dt, getY());
			}
		}

		// The move and the frame swap run inside the per-shield loop, so holding left moves the
		// character by 2 * dt per frame down to x -200, and holding right moves it by 3 * dt per
		// frame up to x 200.
		for (int i = 0; i < backShields.length; i++) {
			backShields[i].setPosition(getX() - 80, getY()
					- backShields[i].getHeight() / 2);
			if (Settings.leftArrow && !Settings.killed) {

				if (getX() > -200) {
					setPosition(getX() - 1 * dt, getY());
				}

				if (shieldChange > 3) {
					shieldChange = 0;
					if (backShields[0].visible) {
						backShields[0].visible = false;
						backShields[1].visible = true;
					} else {
						backShields[0].visible = true;
						backShields[1].visible = false;
					}
				}

				shieldChange += 1 * dt;
			} else {
				backShields[i].visible = false;
			}
		}

		for (int i = 0; i < frontShields.length; i++) {
			frontShields[i].setPosition(getX() + 40, getY()
					- frontShields[i].getHeight() / 2);
			if (Settings.rightArrow && !Settings.killed) {

				if (getX() < 200) {
					setPosition(getX() + 1 * dt, getY());
				}
				if (shieldChange > 3) {
					shieldChange = 0;
					if (frontShields[0].visible) {
						frontShields[0].visible = false;
						frontShields[1].visible = true;
						frontShields[2].visible = false;
					} else if (frontShields[1].visible) {
						frontShields[0].visible = false;
						frontShields[1].visible = false;
						frontShields[2].visible = true;
					} else {
						frontShields[0].visible = true;
						frontShields[1].visible = false;
						frontShields[2].visible = false;
					}
				}
				shieldChange += 1 * dt;
			} else {
				frontShields[i].visible = false;
			}
		}

		// Spinning starts on the first descent and then stays on.
		if (!spin && granPowerY < 0) {
			spin = true;
		}

		if (spinMod > 1) {
			spinMod -= .03f * dt;
		}

		granimation.update(dt, granHolder.x, granHolder.y);

		if (!Settings.killed) {

			// apply gliders
			if (jetpack) {
				for (int i = 0; i < gran.length; i++) {
					gran[i].visible = false;
				}

				for (int i = 0; i < gran2.length; i++) {
					gran2[i].visible = false;
				}

				for (int i = 0; i < flyingPacks.length; i++) {
					flyingPacks[i].visible = false;
				}

				// While the jetpack runs, the character alternates between poses 6 and 7 every 5
				// dt, each shown with its matching glider frame at granCount - 6.
				dtCount += dt;

				gran[granCount].visible = true;
				flyingPacks[granCount - 6].visible = true;

				if (dtCount > 5) {
					dtCount = 0;
					if (granCount == 7) {
						granCount = 6;
					} else {
						granCount = 7;
					}

				}
			}

			// When jetpackTime has passed, the glider is hidden and the pose saved in visibleGran
			// is shown again.
			if (jetpack && System.currentTimeMillis() - jetpackStart > jetpackTime) {

				jetpack = false;

				for (int i = 0; i < flyingPacks.length; i++) {
					flyingPacks[i].visible = false;
				}

				for (int i = 0; i < gran.length; i++) {
					gran[i].visible = false;
				}

				for (int i = 0; i < gran2.length; i++) {
					gran2[i].visible = false;
				}

				gran[visibleGran].visible = true;

			}

			if (Settings.fired) {

				if (granPowerY < 0) {
					if (!gravityChanged) {

						// Gravity grows with altitude: at worldHolderY -5000 it becomes .5 and
						// maxHeight 5000; at -2000 the value .2 is below the base, so gravity
						// stays .3 and maxHeight becomes -10.
						if (-Settings.worldHolderY * .0001f > .3f) {
							gravity = -Settings.worldHolderY * .0001f;

							maxHeight = -Settings.worldHolderY;
						} else {
							gravity = .3f;
							maxHeight = -10;
						}

						gravityChanged = true;
					}
				}

				// Inside the barrel the character moves along the fire direction at 100 per dt
				// until it has gone the cannon length minus 20.
				granX += vector.x * 100 * dt;
				granY += vector.y * 100 * dt;

				if (Math.sqrt(granX * granX + granY * granY) < (cannon
						.getLength() - 20)) {

					granHolder.setPosition(granHolder.x + vector.x * 100 * dt,
							granHolder.y + vector.y * 100 * dt);
					if (Settings.cannonType == 0 || Settings.cannonType == 1) {
						granHolder.visible = true;
					}

				} else {
					// Outside the barrel the cannon scrolls by the horizontal speed.
					cannon.setPosition(granPowerX * dt);
					granHolder.visible = true;

					// Low regime: when the world would rise above 0 it is pinned at 0 and the
					// character moves itself, with the ground at -(CAMERA_HEIGHT / 2 - 70).
					if ((worldHolder.y - granPowerY * dt) > 0) {
						worldHolder.setPosition(0, 0);
						Settings.ySpeed = 0;

						screen.resetParallax();

						Settings.moveMesh = false;

						if (granHolder.y + granPowerY * dt > -(gameRenderer.CAMERA_HEIGHT / 2f - 70)) {
							granHolder.setPosition(granHolder.x, granHolder.y
									+ (granPowerY * dt));
						} else {
							granHolder.setPosition(granHolder.x,
									-(gameRenderer.CAMERA_HEIGHT / 2f - 70));

							// A landing faster than 1, after gravity has been recomputed, bounces;
							// springs are used up first for a stronger bounce, and gravity goes
							// back to .3.
							if (Math.abs(granPowerY) > 1 && gravityChanged) {
								gravityChanged = false;
								gravity = .3f;
								if (Settings.springs && !netted) {
									Settings.springs = false;
									Settings.specialsLevels[2]--;

									AVSound.getSoundPlayer().playSound(
											AVSound.bounce);

									float c;

									if (maxHeight <= -10) {
										c = ((granPowerY) * (granPowerY + 1) / 2) * 3;
									} else {
										float maxHeight2 = ((granPowerY)
												* (granPowerY + 1) / 2) * 3;
										c = (maxHeight * 3 * (.3f));
									}

									// sqrt(.25 + c) - .5 is the speed v for which v(v + 1) = c.
									// With springs and Y -10, c = 90 / 2 * 3 = 135 and v is about
									// 11.13; with maxHeight 5000, c = 4500 and v is about 66.58.
									float quadratic = (float) (Math.sqrt(.25f
											+ c) - .5f);
									granPowerY = quadratic;

									Settings.groundHit = true;
									Settings.achivementProgress[7]++;
								} else {

									spinMod = 3;

									int choice = (int) (Math.random() * 3);

									if (choice == 0) {
										AVSound.getSoundPlayer().playSound(
												AVSound.floorHit1);
									} else if (choice == 1) {
										AVSound.getSoundPlayer().playSound(
												AVSound.floorHit2);
									} else {
										AVSound.getSoundPlayer().playSound(
												AVSound.floorHit3);
									}

									float c;

									// A plain hit uses factor 1.2: Y -10 gives c = 54 and a
									// rebound of about 6.87, and when netted c becomes 5.4 and the
									// rebound is about 1.88.
									if (maxHeight <= -10) {
										c = (((granPowerY) * (granPowerY + 1) / 2) * 1.2f);
									} else {
										float maxHeight2 = ((granPowerY)
												* (granPowerY + 1) / 2) * 1.2f;
										c = (maxHeight * 1.2f * (.3f));
									}

									if (netted) {
										c /= 10;
									}

									float quadratic = (float) (Math.sqrt(.25f
											+ c) - .5f);
									granPowerY = quadratic;

									if (!netted) {
										for (int i = 0; i < gran.length; i++) {
											gran[i].visible = false;
										}

										for (int i = 0; i < gran2.length; i++) {
											gran2[i].visible = false;
										}

										visibleGran = (int) (Math.random() * 5) + 1;
										gran[visibleGran].visible = true;
									}

									// A rebound above 10 raises the large dust, a smaller one the
									// small dust; bleed is then counted for 30 frames.
									bleed = true;
									if (granPowerY > 10) {
										dust.start();
										dust.setPosition(getX(), -150);
									} else {

										dustSmall.start();
										dustSmall.setPosition(getX(), -160);

									}

									bloodCount = 0;
									blood.splat(granHolder.x);

									Settings.groundHit = true;
									Settings.achivementProgress[7]++;

								}

							} else {
								// A slow landing stops vertical motion and horizontal power, and
								// when granimation.frameCount is not 6 or granTime is set, it ends
								// the run by hiding the poses, marking visibleGran 100, starting
								// granimation and the end timer.
								granPowerY = 0;
								if (granPowerY == 0
										&& ((granimation.frameCount != 6) || granTime)) {
									for (int i = 0; i < gran.length; i++) {
										gran[i].visible = false;
									}

									for (int i = 0; i < gran2.length; i++) {
										gran2[i].visible = false;
									}

									visibleGran = 100;

									granimation.setActive(true);

									Settings.killed = true;
									granTime = true;
									granTimer = System.currentTimeMillis();

								}

								granPowerX = 0;
							}
							// Ground friction each frame: X is multiplied by .85 + pandaMod while
							// the result stays above 1, else set to 0; e.g. 10 becomes 8.5.
							if (granPowerX * (.85f + pandaMod) > 1) {
								granPowerX *= .85f + pandaMod;
							} else {
								granPowerX = 0;
							}
						}
					} else {

						// High regime: the world scrolls instead of the character when rising from
						// y >= 0, or falling while the world is below 0. The scroll is zeroed when
						// the character is below -2 and the world is at or above its top.
						if ((granPowerY > 0 && granHolder.y >= 0)
								|| (granPowerY <= 0 && worldHolder.y < 0)) {

							if (granHolder.y < -2 && Settings.worldHolderY >= 0) {
								Settings.ySpeed = 0;
							} else {
								Settings.ySpeed = (granPowerY * dt);
							}

							worldHolder
									.setPosition(0,
											(worldHolder.y - Settings.ySpeed));
							Settings.moveMesh = true;

						}

						// The character moves by itself only while it is below centre and the
						// world is at its top. Otherwise it is held at 0 until the world passes
						// -400, then while rising it creeps up by 1 per dt toward 220, and while
						// falling it creeps back toward 0.
						if (granHolder.y + granPowerY * dt < 0
								&& worldHolder.y >= 0) {
							granHolder.setPosition(granHolder.x, granHolder.y
									+ granPowerY * dt);
						} else {
							if (worldHolder.y > -400) {
								granHolder.setPosition(granHolder.x, 0);

							} else if (granPowerY * dt > 0) {
								if (worldHolder.y < -400
										&& granHolder.y < granPowerY * 2
										&& granHolder.y < 220) {

									if (granPowerY > 1) {
										if (granHolder.y + ((granPowerY / 10))
												* dt > 220) {
											granHolder.setPosition(
													granHolder.x, 220);
										} else {
											granHolder.setPosition(
													granHolder.x, granHolder.y
															+ 1 * dt);
										}
									} else {
										granHolder.setPosition(granHolder.x,
												granHolder.y + granPowerY * dt);
									}

								}

							} else if ((granPowerY * dt) < 0
									&& granHolder.y > 0) {

								if (granPowerY < -1) {
									granHolder.setPosition(granHolder.x,
											granHolder.y - 1 * dt);
								} else {
									granHolder.setPosition(granHolder.x,
											granHolder.y + (granPowerY * dt));
								}

							}
						}
					}
				}

				if (bleed && bloodCount < 30) {
					bloodCount++;
				} else {
					bleed = false;
				}

				// Distance adds xSpeed / distanceToMeters * 2 / distanceMod, e.g. xSpeed 13 with
				// divisor 13 and distanceMod 1 adds 2.
				Settings.xSpeed = (granPowerX * dt) * .5f;

				Settings.distance += (Settings.xSpeed / distanceToMeters * 2)
						/ Settings.distanceMod;

				Settings.achivementProgress[15] += Settings.xSpeed;

				// While moving faster than .1 on either axis, the angle decreases by 3 * dt *
				// spinMod, so a hard hit spins three times as fast at first.
				if ((Math.abs(granPowerY) > .1f || Math.abs(granPowerX) > .1f)
						&& spin) {
					Settings.ang -= ((3) * (dt)) * spinMod;
				}

				// Gravity and spin are skipped during the jetpack; the fixed tilt set by jetpack
				// is copied into Settings.ang instead.
				if (!jetpack) {

					granHolder.rotation = Settings.ang;
					granPowerY -= gravity * dt;

				} else {

					Settings.ang = granHolder.rotation;
				}

				// A vertical power of exactly zero in the air also ends the run, in the same way
				// as a slow landing.
				if (granPowerY == 0
						&& ((granimation.frameCount != 6) || granTime)) {

					Settings.killed = true;
					granTime = true;
					granTimer = System.currentTimeMillis();

					for (int i = 0; i < gran.length; i++) {
						gran[i].visible = false;
					}

					for (int i = 0; i < gran2.length; i++) {
						gran2[i].visible = false;
					}

					visibleGran = 100;

					granimation.setActive(true);
				}

			}
		}

		pet.update(getX(), getY(), dt);
	}

	/**
	 * bleed stays on for 30 updates after a hard hit, counted by bloodCount.
	 */
	boolean bleed = false;
	int bloodCount = 0;
	/**
	 * pandaMod adds to the .85 ground friction factor, and petMod scales the vertical boost of
	 * swipes.
	 */
	float pandaMod = 0;
	float petMod = 1;

	public float getPetX() {
		return pet.getX();
	}

	public float getPetY() {
		return pet.getY();
	}

}
