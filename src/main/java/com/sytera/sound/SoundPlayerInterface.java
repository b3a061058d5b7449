/*
 * Declares the audio operations the game calls and holds the state shared with implementations:
 * enable flags, plus sound-effect and music volumes that both start at 1.0. Toggling music calls
 * endBGM or resumeMusic(true), so the implementation decides what a toggle does.
 */
package com.sytera.sound;

import com.sytera.scene.transitions.DelayedCode;

public abstract class SoundPlayerInterface {

	/**
	 * Chooses how playSound picks the next entry of a sound group.
	 */
	public enum AVPlayMode {
		RANDOM, SEQUENTIAL
	};

	/**
	 * Read by SoundPlayer.playSound, which plays nothing while this is false.
	 */
	protected boolean m_SoundEnabled = true;
	protected boolean m_MusicEnabled = true;

	protected float m_SfxVol = 1.0f;
	protected float m_MusicVol = 1.0f;

	public abstract void loadBGM(int key, String[] file, boolean looping);

	public float getSfxVolume() {
		return m_SfxVol;
	}

	public float getMusicVolume() {
		return m_MusicVol;
	}

	public abstract void setMusicVolume(float volume);

	public abstract void setIndividualMusicVolume(int musicId, float volume);

	public abstract void setSfxVolume(float volume);

	public abstract void setMusicComplete(int key, DelayedCode dc);

	public abstract void loadSound(int key, String[] file);

	public abstract void playSound(int soundID);

	public abstract void playLoopedSound(int soundID);

	public abstract void playSoundWithTone(int soundID, int tone);

	public abstract void playMusic(int musicID);

	public abstract void stopMusic(int musicId);

	public abstract void startMusic(int musicID);

	public abstract void endBGM();

	public abstract void resumeMusic(boolean override);

	public abstract void pauseMusic(boolean shouldResume);

	public abstract void musicOff();

	public abstract void musicOn();

	public abstract void stopSound(int soundID);

	public abstract void stopSounds();

	public abstract void changeVolume(float volume);

	public abstract void setSoundPlayMode(int key, AVPlayMode playMode);

	public void setSoundEnabled(boolean enabled) {
		m_SoundEnabled = enabled;
	}

	/**
	 * Enabling passes override true, so music resumes even if an earlier pause asked it not to.
	 */
	public void setMusicEnabled(boolean enabled) {
		m_MusicEnabled = enabled;

		if (!m_MusicEnabled) {
			endBGM();
		} else {
			resumeMusic(true);
		}
	}
}
