/*
 * Keeps fixed-size pools of ground and air objects, all built against one shared background
 * entity, updates every pooled object each frame, and activates idle ones at randomized intervals.
 * addGroundSpawns and addAirSpawns must both run before update or the spawn methods, because those
 * walk every array. spawnGround and spawnAir each pick one kind by weighted random choice: a
 * uniform draw over the summed chance values is compared against running sums, so a kind's odds
 * are its chance divided by the total. A pool with no inactive member turns that spawn into a
 * no-op.
 */
package com.sytera.enemies;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class Spawner {

	/**
	 * Ground pools, allocated and filled by addGroundSpawns. Birds are declared here but belong to
	 * the air set and are filled by addAirSpawns.
	 */
	Chav[] chavs;
	Chavette[] chavettes;
	Hydrant[] hydrants;
	Dumpster[] dumpsters;
	Sofa[] sofas;
	Bird[] birds;
	Phonebooth[] phonebooths;

	/**
	 * Pool sizes cap how many of each kind can be on screen at once, since spawning only reuses
	 * members whose getActive is false.
	 */
	int chavAmount = 2;
	int chavetteAmount = 2;
	int dumpsterAmount = 2;
	int hydrantAmount = 2;
	int phoneboothAmount = 2;
	int sofaAmount = 2;

	/**
	 * Relative weights, not percentages: they sum to 49.5, so a chav is picked with odds 15/49.5,
	 * about 30%, and a dumpster 1.5/49.5, about 3%.
	 */
	float chavChance = 15;
	float chavetteChance = 15;
	float dumpsterChance = 1.5f;
	float hydrantChance = 3;
	float phoneboothChance = 12;
	float sofaChance = 3;

	/**
	 * Stays 0 until addGroundSpawns computes it, and spawnGround scales its draw by it.
	 */
	float groundTotal;

	Present[] giftBags;
	Blimp[] blimps;
	Adverts[] adverts;
	Net[] nets;
	Bomb[] bombs;
	Nurse[] nurses;
	Police[] police;
	Alien[] alien;
	Satellite[] satellite;
	AmmoBox[] ammoBoxes;

	int giftAmount = 2;
	int blimpAmount = 2;
	int advertsAmount = 2;
	int netAmount = 2;
	int bombAmount = 2;
	int birdAmount = 2;
	int nurseAmount = 2;
	int policeAmount = 2;
	int alienAmount = 2;
	int ammoAmount = 2;
	int satelliteAmount = 2;

	/**
	 * Field initializers read Settings when the Spawner is constructed; each level at index 4 adds
	 * 2%, e.g. level 5 gives 32 * 1.1 = 35.2.
	 */
	float giftChance = 32 * (1 + Settings.specialsLevels[4] * 0.02f);
	float blimpChance = 2 * (1 + Settings.specialsLevels[6] * 0.02f);
	float advertChance = 17;
	float netChance = 3;
	float bombChance = 3;
	float birdChance = 32;
	float nurseChance = 12;
	float policeChance = 2;
	/**
	 * With no bonuses the air weights sum to 117.1, so an alien is chosen about 0.085% of the
	 * time.
	 */
	float alienChance = 0.1f;
	float satelliteChance = 12;

	float ammoChance = 2;

	/**
	 * Computed in addAirSpawns and used to scale the air draw.
	 */
	float airTotal;
	/**
	 * Millisecond timestamps of the last spawn; starting at 0, the first call always passes the
	 * delay check.
	 */
	long airSpawnTime;
	long groundSpawnTime;

	/**
	 * Initial gaps in milliseconds; each successful pass rerolls them, and some branches set them
	 * to 0.
	 */
	int airSpawnDelay = 500;
	int groundSpawnDelay = 2000;

	public void addGroundSpawns(final Entity mainBack) {

		// The pet bonus is applied here, so addGroundSpawns must run before addAirSpawns for
		// airTotal to include it; each call multiplies giftChance again.
		if (Settings.equippedPet == 19) {
			giftChance *= 1.2f;
		}

		groundTotal = chavChance + chavetteChance + dumpsterChance
				+ hydrantChance + phoneboothChance + sofaChance;

		int i;
		chavs = new Chav[chavAmount];
		chavettes = new Chavette[chavetteAmount];
		dumpsters = new Dumpster[dumpsterAmount];
		hydrants = new Hydrant[hydrantAmount];
		sofas = new Sofa[sofaAmount];
		phonebooths = new Phonebooth[phoneboothAmount];

		// Every member gets the same background entity; the arrays are fully filled, so no slot is
		// null afterwards.
		for (i = 0; i < dumpsterAmount; i++) {
			dumpsters[i] = new Dumpster(mainBack);
		}
		for (i = 0; i < hydrantAmount; i++) {
			hydrants[i] = new Hydrant(mainBack);
		}
		for (i = 0; i < sofaAmount; i++) {
			sofas[i] = new Sofa(mainBack);
		}
		for (i = 0; i < phoneboothAmount; i++) {
			phonebooths[i] = new Phonebooth(mainBack);
		}

		for (i = 0; i < chavAmount; i++) {
			chavs[i] = new Chav(mainBack);
		}

		for (i = 0; i < chavetteAmount; i++) {
			chavettes[i] = new Chavette(mainBack);
		}

	}

	public void addAirSpawns(final Entity mainBack) {

		// Summed in the same order the spawnAir thresholds accumulate, so the last threshold
		// matches this total.
		airTotal = giftChance + blimpChance + advertChance + netChance
				+ bombChance + birdChance + nurseChance + policeChance
				+ alienChance + ammoChance + satelliteChance;

		int i;
		giftBags = new Present[giftAmount];
		blimps = new Blimp[blimpAmount];
		adverts = new Adverts[advertsAmount];
		nets = new Net[netAmount];
		bombs = new Bomb[bombAmount];
		birds = new Bird[birdAmount];
		nurses = new Nurse[nurseAmount];
		police = new Police[policeAmount];
		alien = new Alien[alienAmount];
		satellite = new Satellite[satelliteAmount];
		ammoBoxes = new AmmoBox[ammoAmount];

		// Loops use the array length, which equals the matching amount field just used to allocate
		// it.
		for (i = 0; i < giftBags.length; i++) {
			giftBags[i] = new Present(mainBack);
		}
		for (i = 0; i < blimps.length; i++) {
			blimps[i] = new Blimp(mainBack);
		}
		for (i = 0; i < adverts.length; i++) {
			adverts[i] = new Adverts(mainBack);
		}
		for (i = 0; i < nets.length; i++) {
			nets[i] = new Net(mainBack);
		}
		for (i = 0; i < bombs.length; i++) {
			bombs[i] = new Bomb(mainBack);
		}
		for (i = 0; i < birds.length; i++) {
			birds[i] = new Bird(mainBack);
		}
		for (i = 0; i < nurses.length; i++) {
			nurses[i] = new Nurse(mainBack);
		}
		for (i = 0; i < police.length; i++) {
			police[i] = new Police(mainBack);
		}
		for (i = 0; i < alien.length; i++) {
			alien[i] = new Alien(mainBack);
		}
		for (i = 0; i < satellite.length; i++) {
			satellite[i] = new Satellite(mainBack);
		}
		for (i = 0; i < ammoBoxes.length; i++) {
			ammoBoxes[i] = new AmmoBox(mainBack);
		}
	}

	/**
	 * update is called on every pooled object regardless of getActive: air kinds first, then
	 * ground kinds, then ammo boxes.
	 */
	public void update(final float dt, final Gran gran, final Game game) {
		int i;
		for (i = 0; i < giftBags.length; i++) {
			giftBags[i].update(dt, gran, game);
		}
		for (i = 0; i < blimps.length; i++) {
			blimps[i].update(dt, gran, game);
		}
		for (i = 0; i < adverts.length; i++) {
			adverts[i].update(dt, gran, game);
		}
		for (i = 0; i < birds.length; i++) {
			birds[i].update(dt, gran, game);
		}
		for (i = 0; i < nurses.length; i++) {
			nurses[i].update(dt, gran, game);
		}
		for (i = 0; i < police.length; i++) {
			police[i].update(dt, gran, game);
		}
		for (i = 0; i < alien.length; i++) {
			alien[i].update(dt, gran, game);
		}
		for (i = 0; i < satellite.length; i++) {
			satellite[i].update(dt, gran, game);
		}
		for (i = 0; i < bombs.length; i++) {
			bombs[i].update(dt, gran, game);
		}
		for (i = 0; i < nets.length; i++) {
			nets[i].update(dt, gran, game);
		}

		for (i = 0; i < chavs.length; i++) {
			chavs[i].update(dt, gran, game);
		}
		for (i = 0; i < chavettes.length; i++) {
			chavettes[i].update(dt, gran, game);
		}
		for (i = 0; i < dumpsters.length; i++) {
			dumpsters[i].update(dt, gran, game);
		}
		for (i = 0; i < hydrants.length; i++) {
			hydrants[i].update(dt, gran, game);
		}
		for (i = 0; i < sofas.length; i++) {
			sofas[i].update(dt, gran, game);
		}
		for (i = 0; i < phonebooths.length; i++) {
			phonebooths[i].update(dt, gran, game);
		}

		for (i = 0; i < ammoBoxes.length; i++) {
			ammoBoxes[i].update(dt, gran, game);
		}
	}

	public void spawnGround(float gX) {
		// Runs only once the randomized gap since the last ground spawn has passed.
		if (System.currentTimeMillis() - groundSpawnTime > groundSpawnDelay) {
			// The next gap is 500 to 699 ms, replacing the initial 2000.
			groundSpawnDelay = (int) (200 * Math.random()) + 500;
			// gX is a local copy, so the 800 to 900 unit lead ahead of the caller's position does
			// not change the caller's value.
			gX += 800 + (float) (100 * Math.random());

			double groundSpawnChoice;
			int i;
			groundSpawnTime = System.currentTimeMillis();
			// the chances act as cumulative weights out of groundTotal
			groundSpawnChoice = Math.random() * groundTotal;
			// Example: a draw of 20 fails 20 <= 15 but passes 20 <= 30, so a chavette spawns.
			if (groundSpawnChoice <= chavChance) {

				for (i = 0; i < chavs.length; i++) {

					if (chavs[i].getActive() == false) {
						chavs[i].spawn(gX, 30, 0);
						// Setting i to the length ends the loop after the first idle member, so at
						// most one object spawns per call.
						i = chavs.length;
					}
				}
			} else if (groundSpawnChoice <= chavChance + chavetteChance) {
				for (i = 0; i < chavettes.length; i++) {
					if (chavettes[i].getActive() == false) {
						chavettes[i].spawn(gX, 40, 0);
						i = chavettes.length;
					}
				}
			} else if (groundSpawnChoice <= chavChance + chavetteChance
					+ dumpsterChance) {
				// Dumpsters appear only past half the best distance and past 1000; otherwise the
				// delay drops to 0 so a fresh draw happens on the next call.
				if (Settings.distance > Settings.bestDistance / 2
						&& Settings.distance > 1000) {
					for (i = 0; i < dumpsters.length; i++) {
						if (dumpsters[i].getActive() == false) {
							dumpsters[i].spawn(gX, 30);
							i = dumpsters.length;
						}
					}
				} else {
					groundSpawnDelay = 0;
				}
			} else if (groundSpawnChoice <= chavChance + chavetteChance
					+ dumpsterChance + hydrantChance) {
				if (Settings.distance > Settings.bestDistance / 4
						&& Settings.distance > 500) {
					for (i = 0; i < hydrants.length; i++) {
						if (hydrants[i].getActive() == false) {
							hydrants[i].spawn(gX, 30, 0);
							i = hydrants.length;
						}
					}
				} else {
					groundSpawnDelay = 0;
				}
			} else if (groundSpawnChoice <= chavChance + chavetteChance
					+ dumpsterChance + hydrantChance + sofaChance) {
				if (Settings.distance > Settings.bestDistance / 4
						&& Settings.distance > 500) {
					for (i = 0; i < sofas.length; i++) {
						if (sofas[i].getActive() == false) {
							// Sofas spawn at y -200 while the other ground kinds use 30 or 40.
							sofas[i].spawn(gX, -200);
							i = sofas.length;
						}
					}
				} else {
					groundSpawnDelay = 0;
				}
			} else if (groundSpawnChoice <= chavChance + chavetteChance
					+ dumpsterChance + hydrantChance + sofaChance
					+ phoneboothChance) {
				// The phonebooth interval is the last one, ending at the sum of all six ground
				// weights.
				for (i = 0; i < phonebooths.length; i++) {
					if (phonebooths[i].getActive() == false) {
						phonebooths[i].spawn(gX, 30);
						i = phonebooths.length;
					}
				}
			}

		}
	}

	/**
	 * Above gY 600 it makes a weighted pick over all air kinds; below 600 it only places presents
	 * near the ground.
	 */
	public void spawnAir(float gX, float gY, final float xSpeed, final float ySpeed) {

		if (System.currentTimeMillis() - airSpawnTime > airSpawnDelay
				&& gY > 600) {
			// The next gap is 300 to 699 ms.
			airSpawnDelay = (int) (400 * Math.random()) + 300;
			// Pushes the spawn 500 to 1300 units ahead.
			gX += 500 + (800 * Math.random());
			if (xSpeed != 0) {
				// Moves gY along the current flight slope ySpeed/xSpeed; the check avoids dividing
				// by zero. Example: slope 0.5, gX 1000 and a random 0.5 give an offset of 1000, so
				// gY rises by 500.
				gY += (ySpeed / xSpeed) * (gX - 200 + 400 * Math.random());
			}
			airSpawnTime = System.currentTimeMillis();
			int i;
			double spawnChoice;
			spawnChoice = Math.random() * airTotal;
			// Every kind except alien and satellite also needs worldHolderY above -15000, and
			// those two need it at or below; if the chosen kind fails that test nothing spawns,
			// yet the timer has already been reset.
			if (spawnChoice <= giftChance) {
				for (i = 0; i < giftBags.length; i++) {
					if (giftBags[i].getActive() == false
							&& Settings.worldHolderY > -15000) {
						giftBags[i].spawn(gX, gY);
						i = giftBags.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance) {
				for (i = 0; i < blimps.length; i++) {
					if (blimps[i].getActive() == false
							&& Settings.worldHolderY > -15000) {
						blimps[i].spawn(gX, gY);
						i = blimps.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance) {
				for (i = 0; i < adverts.length; i++) {
					if (adverts[i].getActive() == false
							&& Settings.worldHolderY > -15000) {
						adverts[i].spawn(gX, gY, 0);
						i = adverts.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance) {
				// Nets, bombs and police share the dumpster rule: past half the best distance and
				// past 1000, otherwise the delay resets to 0 for an immediate retry.
				if (Settings.distance > Settings.bestDistance / 2
						&& Settings.distance > 1000) {
					for (i = 0; i < nets.length; i++) {
						if (nets[i].getActive() == false
								&& Settings.worldHolderY > -15000) {
							nets[i].spawn(gX, gY, 0);
							i = nets.length;
						}
					}
				} else {
					airSpawnDelay = 0;
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance) {

				if (Settings.distance > Settings.bestDistance / 2
						&& Settings.distance > 1000) {
					for (i = 0; i < bombs.length; i++) {
						if (bombs[i].getActive() == false
								&& Settings.worldHolderY > -15000) {
							bombs[i].spawn(gX, gY);
							i = bombs.length;
						}
					}
				} else {
					airSpawnDelay = 0;
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance + birdChance) {
				for (i = 0; i < birds.length; i++) {
					if (birds[i].getActive() == false
							&& Settings.worldHolderY > -15000) {
						birds[i].spawn(gX, gY, 1);
						i = birds.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance + birdChance + nurseChance) {
				for (i = 0; i < nurses.length; i++) {
					if (nurses[i].getActive() == false
							&& Settings.worldHolderY > -15000) {
						nurses[i].spawn(gX, gY);
						i = nurses.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance + birdChance + nurseChance
					+ policeChance) {

				if (Settings.distance > Settings.bestDistance / 2
						&& Settings.distance > 1000) {
					for (i = 0; i < police.length; i++) {
						if (police[i].getActive() == false
								&& Settings.worldHolderY > -15000) {
							police[i].spawn(gX, gY, 0);
							i = police.length;
						}
					}
				} else {
					airSpawnDelay = 0;
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance + birdChance + nurseChance
					+ policeChance + alienChance) {
				// Aliens and satellites only appear once worldHolderY is at or below -15000, the
				// inverse of the other air kinds.
				for (i = 0; i < alien.length; i++) {
					if (alien[i].getActive() == false
							&& Settings.worldHolderY <= -15000) {
						alien[i].spawn(gX, gY, 0);
						i = alien.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance + birdChance + nurseChance
					+ policeChance + alienChance + satelliteChance) {
				for (i = 0; i < satellite.length; i++) {
					if (satellite[i].getActive() == false
							&& Settings.worldHolderY <= -15000) {
						satellite[i].spawn(gX, gY);
						i = satellite.length;
					}
				}
			} else if (spawnChoice <= giftChance + blimpChance + advertChance
					+ netChance + bombChance + birdChance + nurseChance
					+ policeChance + alienChance + satelliteChance + ammoChance) {
				for (i = 0; i < ammoBoxes.length; i++) {
					if (ammoBoxes[i].getActive() == false
							&& Settings.worldHolderY > -15000) {
						ammoBoxes[i].spawn(gX, gY);
						i = ammoBoxes.length;
					}
				}
			}

		} else if (System.currentTimeMillis() - airSpawnTime > airSpawnDelay
				&& gY < 600) {
			// The low-altitude gap is longer, 800 to 1199 ms.
			airSpawnDelay = (int) (400 * Math.random()) + 400 + 400;
			gX += 500 + (800 * Math.random());
			airSpawnTime = System.currentTimeMillis();
			int i;
			for (i = 0; i < giftBags.length; i++) {
				if (giftBags[i].getActive() == false
						&& Settings.worldHolderY > -15000) {
					// The y position is a fresh value from 100 to 249 and ignores gY.
					giftBags[i].spawn(gX, (int) (150 * Math.random()) + 100);
					i = giftBags.length;
				}
			}
		}
	}
}
