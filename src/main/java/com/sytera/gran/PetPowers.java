/*
 * Holds display text for pets, a name and a power description per pet index, with public constants
 * naming indices 0 to 21. getName and getDescriptions just index the arrays, so an index outside
 * an array throws ArrayIndexOutOfBoundsException.
 */
package com.sytera.gran;

public class PetPowers {

	public PetPowers() {

	}

	/**
	 * Descriptions line up with names by index; this array has 24 entries against 22 names, so
	 * indices 22 and 23 have text here but no name or constant.
	 */
	private String[] powerDescriptions = { "+1% per level extra money at level end",
			"+5% per level extra cannon power", "+1 per level ammo for weapons", "+5% per level weapon power",
			"+5% per level money from gift bags", "+5% per level XXX pepper sauce power",
			"+5% per level flying pack power", "+10% per level bounce for blimps", "+100% per level cash from adverts",
			"+100% per level cash from birds", "+10% per level boost from nurses", "+100% per level cash from chavs",
			"Gives 250 coins on level up", "+20% per level boost from fire hydrants",
			"+100% per level cash from phonebooths", "+50$ per level cash from ambulance",
			"Negates first obstacle that would kill gran", "lose 5% less speed when hit the ground",
			"+20% boost from high explosives", "+2% chance of spawning gift boxes", "+5% per level ammo from gun boxes",
			"+100% cannon power, +100% weapon power", "Unlocked by getting Woody to level 5",
			"Unlocked once all other pets have been obtained" };

	private String[] names = { "Shakes the Dog", "Dynamite the Cat", "Doug the Worm", "Zazzles the Cat",
			"Steve the Rat", "Edmund the Baby", "Molly the Dolly", "Prince the Frog", "Derp the Canary",
			"Polly the Parrot", "Rachael the Crow", "Penny the Hamster", "Woody the Soldier", "Ms Pots",
			"Danny the Sheep", "Emily the Chicken", "Snappy the Shark", "Po the Panda", "Alice the Rabbit",
			"Bubbles the Monkey", "Clawd the Crab", "Grandad the Ghost" };

	/**
	 * Each constant is the index into both arrays, e.g. TOY_SOLDIER 12 selects "Woody the Soldier"
	 * and "Gives 250 coins on level up".
	 */
	public static final int CHIHUAHUA = 0, BLACK_CAT = 1, WORM = 2, SIAMESE_CAT = 3, RAT = 4, HUMAN_BABY = 5,
			CHILD_DOLL = 6, FROG = 7, CANARY = 8, PARROT = 9, CROW = 10, HAMSTER = 11, TOY_SOLDIER = 12, TEA_POT = 13,
			SHEEP = 14, CHICKEN = 15, SHARK = 16, PANDA = 17, RABBIT = 18, MONKEY = 19, CRAB = 20, GHOST_HUBBY = 21;

	public String getDescriptions(int type) {
		return powerDescriptions[type];
	}

	public String getName(int type) {
		return names[type];
	}
}
