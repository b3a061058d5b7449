/*
 * Plays game audio on desktop through libGDX. loadSounds fills a fixed table of effects and opens
 * two music tracks, and after that playSound, stopSound, startBGM and endBGM act on them by index
 * or directly. Most other SoundPlayer calls do nothing here.
 */
package com.sytera.angrygranturtle;

import com.sytera.sounds.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class DesktopSound implements SoundPlayer {

	private Sound[] sounds;
	/**
	 * These are static, so every instance shares the same background and chase tracks; both stay
	 * null until loadSounds runs.
	 */
	public static Music music;
	public static Music escape;

	public void loadSounds() {
		// The array index is the sound ID that callers pass. Slots 16, 17 and 21 to 32 are never
		// filled and stay null.
		sounds = new Sound[34];

		sounds[0] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/wood.mp3"));
		sounds[1] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/woohoo.mp3"));
		sounds[2] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/malechavdeath.mp3"));
		
		sounds[3] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/femalechavdeath.mp3"));

		sounds[4] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/buttonclick.mp3"));

		sounds[5] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/popup.mp3"));
		
		sounds[6] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/cashregister.mp3"));
		
		sounds[7] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/upgrade.mp3"));
		
		sounds[8] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/present.mp3"));
		
		sounds[9] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/mine.mp3"));
		
		sounds[10] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/phone.mp3"));
		
		sounds[11] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/hydrant.mp3"));
		
		sounds[12] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/buildinghit.mp3"));
		sounds[13] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/pigeon.mp3"));
		sounds[14] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/bounce.mp3"));
		sounds[15] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/textpop.mp3"));
		
		sounds[18] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/alien.mp3"));
		sounds[19] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/doctor.mp3"));
		sounds[20] = Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/nurse.mp3"));
		
		sounds[33]= Gdx.audio.newSound(Gdx.files
				.internal("data/sfx/click.mp3"));

		music = Gdx.audio.newMusic(Gdx.files
				.internal("data/sfx/bgm.ogg"));
		// Background music loops at 30% volume, and the chase track plays once at the same volume.
		music.setLooping(true);
		music.setVolume(0.3f);
		
		escape = Gdx.audio.newMusic(Gdx.files
				.internal("data/sfx/chase.mp3"));
		escape.setLooping(false);
		escape.setVolume(0.3f);
		
		
	}

	@Override
	public void playSound(int sound) {
		// Any failure, such as an unfilled slot or a call made before loadSounds, is swallowed, so
		// the request is silently ignored.
		try {
			sounds[sound].play();

		} catch (Exception e) {

		}
	}

	@Override
	public void resumeBgm() {
		
	}

	@Override
	public void musicOn() {
		
	}

	@Override
	public void musicOff() {
		
	}

	@Override
	public void playSoundWithTone(int sound, int tone) {
		
	}

	/**
	 * Needs loadSounds to have run first; AGT.create calls loadSounds before super.create.
	 */
	@Override
	public void startBGM() {
		music.play();
	}

	@Override
	public void changeVolume(float volume) {
		
	}

	@Override
	public void endBGM() {
		music.stop();		
	}

	/**
	 * The index must be a filled slot, because unlike playSound this call has no catch around it.
	 */
	@Override
	public void stopSound(int soundID) {
		sounds[soundID].stop();
	}	
	
}
