/*
 * Declares the sound interface the game codes against: effects are played, pitched or stopped by
 * passing one of the int ids declared below, and background music has its own start, end, resume
 * and on/off calls plus a volume setter.
 */
package com.sytera.sounds;

public interface SoundPlayer {
	public void loadSounds();
	public void playSound(final int sound);
	/**
	 * pitch is an int here, and its unit and range are left to the implementing class.
	 */
	public void playSoundWithTone(final int sound, final int pitch);
	public void stopSound(final int sound);
	public void endBGM();
	public void resumeBgm();
	public void startBGM();
	public void changeVolume(float volume);
	public void musicOn();
	public void musicOff();
	
	/**
	 * Ids span 0 to 33, but no constant takes 16 or 17, so the ids can't be treated as a gap-free
	 * count.
	 */
	public static final int wood = 0;
	public static final int woohoo = 1;
	public static final int chavDeath = 2;
	public static final int chavetteDeath = 3;
	
	public static final int buttonClick = 4;
	public static final int popUp = 5;
	public static final int itemBought = 6;
	public static final int upgrade  = 7;
	
	public static final int present = 8;
	public static final int mine = 9;
	public static final int phoneBooth = 10;
	public static final int hydrant = 11;
	
	public static final int buildingHit = 12;
	public static final int pigeon = 13;
	public static final int bounce = 14;
	public static final int textPop = 15;
	
	public static final int ufoDeath = 18;
	public static final int doctorDeath = 19;
	public static final int nurseDeath = 20;
	public static final int cannon = 21;
	public static final int gun = 22;
	public static final int mexicanHat = 23;
	
	public static final int floorHit1 = 24;
	public static final int floorHit2 = 25;
	public static final int floorHit3 = 26;
	public static final int granOw = 27;
	
	public static final int bin = 28;
	public static final int kalimba = 29;
	public static final int swoosh = 30;
	public static final int horn = 31;
	
	public static final int sparkle = 32;
	public static final int click = 33;
}
