/*
 * Loads and plays grouped audio with libGDX, where each integer key maps either to an array of
 * Sound effects or to an array of Music tracks. Sound groups play one entry per call, advancing a
 * stored position in order or picking it at random, at the shared m_SfxVol. Music tracks in a
 * group are chained so each one starts the next when it finishes. m_LastMusic and m_LastMusicTrack
 * record what is playing, so pauseMusic and resumeMusic act on that single track. A key must be
 * loaded before it is played, stopped or changed.
 */
package com.sytera.sound;

import com.sytera.scene.transitions.DelayedCode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer extends SoundPlayerInterface {

	private int m_LastMusic = -1;
	/**
	 * Index within the current group's array, updated by the chaining listeners so pause and
	 * resume target the track actually playing.
	 */
	private int m_LastMusicTrack = 0;

	/**
	 * Set by pauseMusic and startMusic; resumeMusic plays only when this is true or its override
	 * is passed.
	 */
	private boolean m_ShoudResumeMusic = true;

	private Map<Integer, Sound[]> m_Sounds = new HashMap<Integer, Sound[]>();
	private Map<Integer, Integer> m_SoundPosition = new HashMap<Integer, Integer>();
	private Map<Integer, AVPlayMode> m_SoundPlayMode = new HashMap<Integer, AVPlayMode>();

	private Map<Integer, Music[]> m_Music = new HashMap<Integer, Music[]>();

	public SoundPlayer() {

	}

	public void loadBGM(int key, String[] file, boolean looping) {

		final Music[] music = new Music[file.length];

		for (int i = 0; i < file.length; i++) {

			final Music m = Gdx.audio.newMusic(Gdx.files.internal(file[i]));
			final int pos = i;

			music[i] = m;

			// each track starts the next one when it finishes
			if (i < file.length - 1) {
				// The listener for track i plays track i+1, so with three files track 0 leads to 1
				// and track 1 leads to 2; the last track gets no listener and loops only if
				// looping is set.
				m.setOnCompletionListener(new Music.OnCompletionListener() {

					public void onCompletion(Music arg0) {

						m_LastMusicTrack = pos + 1;
						music[pos + 1].play();
					}
				});
			}

		}
		music[music.length - 1].setLooping(looping);
		m_Music.put(key, music);

	}

	public void setMusicComplete(int key, final DelayedCode dc) {

		Music[] music = m_Music.get(key);
		// Looping is turned off so the last track can end, and its listener is replaced so dc runs
		// when the group finishes.
		music[music.length - 1].setLooping(false);

		music[music.length - 1].setOnCompletionListener(new Music.OnCompletionListener() {

			public void onCompletion(Music arg0) {

				dc.codeToRun();
			}
		});

	}

	public void playMusic(int musicID) {
		Music[] m = m_Music.get(musicID);
		if (m != null) {
			m[0].play();
		}
	}

	public void stopMusic(int musicId) {

		Music[] m = m_Music.get(musicId);
		for (Music music : m) {

			if (music.isPlaying()) {
				music.stop();
			}
		}
	}

	public void setIndividualMusicVolume(int musicId, float volume) {

		Music[] m = m_Music.get(musicId);
		for (Music music : m) {

			music.setVolume(volume);
		}
	}

	public void setSoundPlayMode(int key, AVPlayMode playMode) {
		m_SoundPlayMode.put(key, playMode);
	}

	public void loadSound(int key, String[] file) {

		Sound[] sounds = new Sound[file.length];

		for (int i = 0; i < file.length; i++) {

			Sound s = Gdx.audio.newSound(Gdx.files.internal(file[i]));
			sounds[i] = s;
		}

		m_Sounds.put(key, sounds);
		m_SoundPlayMode.put(key, AVPlayMode.SEQUENTIAL);
		m_SoundPosition.put(key, 0);
	}

	public void playSound(int soundID) {

		if (m_SoundEnabled) {

			Sound[] sounds = m_Sounds.get(soundID);
			if (sounds != null) {
				// The stored value may equal the array length: three SEQUENTIAL sounds play 0, 1,
				// 2, then the stored 3 resets to 0.
				int key = m_SoundPosition.get(soundID);
				if (key >= sounds.length) {
					key = 0;
				}

				sounds[key].play(m_SfxVol);

				AVPlayMode playMode = m_SoundPlayMode.get(soundID);

				if (playMode == AVPlayMode.SEQUENTIAL) {
					m_SoundPosition.put(soundID, key + 1);
				} else {
					// The random index, in [0, length), picks the sound for the next call, not
					// this one.
					m_SoundPosition.put(soundID, (int) (Math.random() * sounds.length));
				}

			}

		}

	}

	public void playLoopedSound(int soundID) {

	}

	public void playSoundWithTone(int soundID, int tone) {

	}

	@Override
	public void startMusic(int musicID) {

		m_ShoudResumeMusic = true;

		// Asking for the group already current does nothing, so a playing track is not restarted;
		// otherwise all music stops and the new group starts at track 0.
		if (musicID != m_LastMusic) {
			endBGM();

			m_LastMusic = musicID;

			Music[] m = m_Music.get(musicID);

			if (m != null) {

				m[0].play();
				m_LastMusicTrack = 0;

			}
		}

	}

	@Override
	public void endBGM() {
		// Every track of every loaded group is stopped, not only the current one.
		m_LastMusic = -1;

		for (Integer key : m_Music.keySet()) {

			Music[] m = m_Music.get(key);

			for (Music music : m) {

				music.stop();
			}
		}

	}

	@Override
	public void resumeMusic(boolean override) {
		if (m_ShoudResumeMusic || override) {
			try {
				// With no current group m_LastMusic is -1, the lookup gives null, and the
				// exception is caught and printed.
				m_Music.get(m_LastMusic)[m_LastMusicTrack].play();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	@Override
	public void pauseMusic(boolean shouldResume) {

		m_ShoudResumeMusic = shouldResume;
		try {
			// shouldResume decides whether a later resumeMusic(false) plays this track again.
			m_Music.get(m_LastMusic)[m_LastMusicTrack].pause();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void musicOff() {

	}

	public void musicOn() {

	}

	public void stopSound(int soundID) {

		Sound[] sounds = m_Sounds.get(soundID);

		if (sounds != null) {

			for (Sound sound : sounds) {
				sound.stop();
			}
		}

	}

	public void stopSounds() {

	}

	public void changeVolume(float volume) {

	}

	@Override
	public void setMusicVolume(float volume) {
		// Stored for getMusicVolume and applied to every loaded track; setIndividualMusicVolume
		// changes one group without updating this value.
		m_MusicVol = volume;

		for (Integer key : m_Music.keySet()) {

			Music[] m = m_Music.get(key);

			for (Music music : m) {

				music.setVolume(volume);

			}

		}

	}

	@Override
	public void setSfxVolume(float sfxVolume) {

		m_SfxVol = sfxVolume;

	}

}
