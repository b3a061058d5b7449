/*
 * Drives an optional companion pet that follows a point passed in each frame, bobbing up and down,
 * drifting back and forth horizontally, and now and then playing a random spin or pulse. The
 * constructor builds the sprite inside a holder entity and a particle star trail, both hidden;
 * update shows them once Settings.fired is set, then moves them every frame. When
 * Settings.equippedPet is -1 no sprites are created and update does nothing.
 */
package com.sytera.gran;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import particles.AVParticleEffect;

import screen.gameRenderer;

public class Pet {

	AVSprite pet;
	float count;
	float petOsc = 0;
	float increment = 1;
	float count2 = -79;

	boolean rotate;
	boolean rotate2;
	int rotateCount;
	boolean pulse;
	boolean pulse2;
	int pulseCount;

	/**
	 * Milliseconds to wait before the next special animation; the first wait is 3000, later waits
	 * are drawn from 4000 to 7000.
	 */
	float specialAnimReset = 3000;

	long specialAnimTime;

	Entity petHolder;

	Entity trailHolder = new Entity();

	AVParticleEffect starTrail;

	gameRenderer renderer;

	public Pet(Entity mainBack, String type, gameRenderer renderer) {
		this.renderer = renderer;
		if (Settings.equippedPet != -1) {
			pet = new AVSprite(Assets.petImages.getTextureRegion(type));
			petHolder = new Entity();
			petHolder.addChild(pet);
			mainBack.addChild(petHolder);
			petHolder.visible = false;

			starTrail = new AVParticleEffect(Gdx.files.getFileHandle("data/trail.txt", Files.FileType.Internal),
					Assets.shopItems, true);

			trailHolder.addChild(starTrail);
			mainBack.addChild(trailHolder);
			trailHolder.visible = false;

			specialAnimTime = System.currentTimeMillis();

			pet.setRotationCenter(pet.getWidth() / 2, pet.getHeight() / 2);
		}
	}

	public void update(float x, float y, float deltaTime) {
		if (Settings.equippedPet != -1) {
			if (Settings.fired) {
				petHolder.visible = true;
				trailHolder.visible = true;
			}

			// Each time the wait runs out, one of four animations is flagged with equal chance,
			// e.g. a draw of 0.6 sets rotate2, and both phase counters are reset.
			if (System.currentTimeMillis() - specialAnimTime > specialAnimReset) {
				double choice = Math.random();
				if (choice > 0.75f) {
					rotate = true;
				} else if (choice > 0.5f) {
					rotate2 = true;
				} else if (choice > 0.25) {
					pulse = true;
				} else {
					pulse2 = true;
				}
				specialAnimReset = (float) (4000 + 3000 * Math.random());
				specialAnimTime = System.currentTimeMillis();

				rotateCount = 0;
				pulseCount = 0;
			}

			// Each animation has two phases, kept in rotateCount or pulseCount: phase 0 pushes out
			// to a limit and phase 1 returns. A spin goes past -460 degrees, eases back to -360,
			// which looks the same as 0, then snaps to 0.
			if (rotate) {
				if (pet.getRotation() > -460 && rotateCount == 0) {
					pet.setRotation(pet.getRotation() - 7 * deltaTime);
				} else if (rotateCount == 0) {
					rotateCount++;
				} else if (rotateCount >= 1 && pet.getRotation() < -360) {
					pet.setRotation(pet.getRotation() + 4 * deltaTime);
				} else {
					rotate = false;
					rotateCount = 0;
					pet.setRotation(0);
				}
			} else if (rotate2) {
				if (pet.getRotation() < 460 && rotateCount == 0) {
					pet.setRotation(pet.getRotation() + 7 * deltaTime);
				} else if (rotateCount == 0) {
					rotateCount++;
				} else if (rotateCount >= 1 && pet.getRotation() > 360) {
					pet.setRotation(pet.getRotation() - 4 * deltaTime);
				} else {
					rotate2 = false;
					rotateCount = 0;
					pet.setRotation(0);
				}
			} else if (pulse) {
				// pulse grows the scale to 1.3 and back to 1; pulse2 below shrinks it to 0.7 and
				// back.
				if (pet.getScaleX() < 1.3f && pulseCount == 0) {
					pet.setScale(pet.getScaleX() + 0.01f * deltaTime);
				} else if (pulseCount == 0) {
					pulseCount++;
				} else if (pulseCount >= 1 && pet.getScaleX() > 1) {
					pet.setScale(pet.getScaleX() - 0.01f * deltaTime);
				} else {
					pulse = false;
					pulseCount = 0;
					pet.setScale(1);
				}
			} else if (pulse2) {
				if (pet.getScaleX() > 0.7f && pulseCount == 0) {
					pet.setScale(pet.getScaleX() - 0.01f * deltaTime);
				} else if (pulseCount == 0) {
					pulseCount++;
				} else if (pulseCount >= 1 && pet.getScaleX() < 1) {
					pet.setScale(pet.getScaleX() + 0.01f * deltaTime);
				} else {
					pulse2 = false;
					pulseCount = 0;
					pet.setScale(1);
				}
			}

			// targetX uses count2 from before this frame's step; count2 sweeps between about -150
			// and -50, so the target drifts 50 to 150 units short of x.
			float targetX = (x + count2);
			count2 += increment * deltaTime;

			petHolder.setPosition(petHolder.x, (petOsc));

			if (count2 > -50) {
				increment = -1;
			} else if (count2 < -150) {
				increment = 1;
			}

			// Eases toward the target instead of jumping: each frame closes 2% of the horizontal
			// gap and 4% of the vertical gap per deltaTime unit.
			pet.setPosition(pet.getX() + ((targetX - pet.getX())) * (0.02f * deltaTime),
					pet.getY() + ((y - pet.getY())) * (0.04f * deltaTime));

			// The holder was already moved with last frame's petOsc, so the bob lags one frame;
			// with count growing 0.5 per deltaTime unit, one bob cycle takes 80 units.
			petOsc = getNormalizedSine(count, 20, 40);

			count += 0.5f * deltaTime;

			starTrail.setPosition(getX() - 10, getY());
		}
	}

	// sine wave shifted to range 0..2*halfY, one full period every maxX steps
	int getNormalizedSine(float x, int halfY, int maxX) {
		double piDouble = Math.PI * 2;
		double factor = piDouble / maxX;

		// E.g. x 10, halfY 20, maxX 40 gives sin(pi/2) * 20 + 20 = 40, and x 30 gives 0; the int
		// cast drops fractions.
		return (int) (Math.sin(x * factor) * halfY + halfY);
	}

	public float getX() {
		return pet.getX();
	}

	public float getY() {
		// The holder carries the bob offset, so it is added to the sprite's own y.
		return pet.getY() + petHolder.y;
	}
}
