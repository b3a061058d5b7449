/*
 * Plays game audio on Android: background music as chains of MediaPlayer tracks opened from
 * assets, and effects as arrays of libGDX Sound variants. Each music key maps to tracks that hand
 * off to the next on completion; m_LastMusic and m_LastMusicTrack record what is playing, so pause
 * and resume act on that track. Effects rotate through their variants by a per-key position that
 * playSound and playSoundWithTone advance in sequence or at random. Volumes and the sound switch
 * are fields inherited from SoundPlayerInterface.
 */
package com.sytera.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.sytera.scene.transitions.DelayedCode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class AVSoundPlayer extends SoundPlayerInterface {

	private Map<Integer, Sound[]> m_Sounds;
	private Map<Integer, MediaPlayer[]> m_Music;
	private Map<Integer, Integer> m_SoundPosition;
	private Map<Integer, AVPlayMode> m_SoundPlayMode;
	/**
	 * -1 means no music is current; startMusic and endBGM set it.
	 */
	private int m_LastMusic = -1;
	private int m_LastMusicTrack = 0;
	private final Context m_Context;

	/**
	 * Set by pauseMusic; when false, resumeMusic does nothing unless told to override.
	 */
	private boolean m_ShoudResumeMusic = true;

	public AVSoundPlayer(Context context) {
		m_Context = context;
		m_Sounds = new HashMap<Integer, Sound[]>();
		m_SoundPosition = new HashMap<Integer, Integer>();
		m_SoundPlayMode = new HashMap<Integer, AVPlayMode>();
		m_Music = new HashMap<Integer, MediaPlayer[]>();

	}

	@Override
	public void loadBGM(final int key, final String[] file, boolean looping) {

		final MediaPlayer[] music = new MediaPlayer[file.length];
		for (int i = 0; i < file.length; i++) {
			final int pos = i;
			try {
				final MediaPlayer m = new MediaPlayer();

				AssetFileDescriptor afd = m_Context.getAssets().openFd(
						file[i]);
				m.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());

				// Preparing synchronously means the track can start as soon as loading returns; a
				// track whose open or prepare throws is left null in the array.
				m.prepare();
				music[i] = m;

				// Every track but the last starts its successor when it ends and records it as
				// current, so pause and resume follow the chain.
				if (i < file.length - 1)
					m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							m_LastMusicTrack = pos + 1;
							music[pos + 1].start();
						}

					});

				// On a player error, the track is reset and reopened from the same asset so it can
				// be started again; returning false lets MediaPlayer also report completion.
				m.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						try {
							m.reset();
							AssetFileDescriptor afd = m_Context.getAssets()
									.openFd(file[pos]);
							m.setDataSource(afd.getFileDescriptor(),
									afd.getStartOffset(), afd.getLength());
							m.prepare();
						} catch (Exception e) {

						}
						return false;
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only the last track loops, so a chain plays its earlier tracks once and repeats the
		// final one.
		music[music.length - 1].setLooping(looping);
		m_Music.put(key, music);
	}

	public void setMusicComplete(int key, final DelayedCode dc) {
		MediaPlayer[] music = m_Music.get(key);
		// Turns off looping and replaces the last track's completion listener, so dc runs once the
		// chain ends.
		music[music.length - 1].setLooping(false);

		music[music.length - 1].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				dc.codeToRun();
			}

		});

	}

	public void playMusic(int musicID) {
		MediaPlayer[] m = m_Music.get(musicID);
		if (m != null && m.length > 0)
			if (!m[0].isPlaying() && !m[0].isPlaying()) {
				m[0].start();
			}
	}

	public void stopMusic(int musicId) {
		MediaPlayer[] m = m_Music.get(musicId);
		for (MediaPlayer aM : m)
			if (aM.isPlaying()) {
				aM.pause();
			}
	}

	@Override
	public void setIndividualMusicVolume(int musicId, float volume) {
		MediaPlayer[] m = m_Music.get(musicId);
		for (MediaPlayer aM : m) {
			aM.setVolume(volume, volume);
		}
	}

	@Override
	public void setSoundPlayMode(int key, AVPlayMode playMode) {
		m_SoundPlayMode.put(key, playMode);
	}

	@Override
	public void loadSound(final int key, final String[] file) {
		Sound[] sounds = new Sound[file.length];

		for (int i = 0; i < file.length; i++) {
			Sound s = Gdx.audio.newSound(Gdx.files.internal(file[i]));
			sounds[i] = s;
		}

		m_Sounds.put(key, sounds);
		// Loading resets the play mode to SEQUENTIAL, so setSoundPlayMode must come after
		// loadSound.
		m_SoundPlayMode.put(key, AVPlayMode.SEQUENTIAL);
		m_SoundPosition.put(key, 0);
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#playSound(int)
	 */
	public void playSound(int soundID) {
		if (m_SoundEnabled) {
			Sound[] sounds = m_Sounds.get(soundID);
			if (sounds != null) {
				int key = m_SoundPosition.get(soundID);
				// A position past the end, as SEQUENTIAL leaves it after the last variant, wraps
				// to 0.
				if (key >= sounds.length) {
					key = 0;
				}

				sounds[key].play(m_SfxVol);

				AVPlayMode playMode = m_SoundPlayMode.get(soundID);
				if (playMode == AVPlayMode.SEQUENTIAL) {
					m_SoundPosition.put(soundID, key + 1);
				} else {
					// In other modes the next variant is picked at random, possibly the same one
					// again.
					m_SoundPosition.put(soundID, (int) (Math.random() * sounds.length));
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#playLoopedSound(int)
	 */
	public void playLoopedSound(int soundID) {
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#startMusic(int)
	 */
	public void startMusic(int musicID) {
		// Asking for the current music does nothing; switching pauses every player first and
		// restarts the chain's track index at 0.
		if (musicID != m_LastMusic) {
			if (m_LastMusic != -1) {
				endBGM();
			}

			m_LastMusic = musicID;

			MediaPlayer[] m = m_Music.get(musicID);
			if (m != null) {
				if (!m[0].isPlaying()) {
					m[0].start();
				}

				m_LastMusicTrack = 0;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#endBGM()
	 */
	public void endBGM() {
		m_LastMusic = -1;
		for (Integer key : m_Music.keySet()) {
			MediaPlayer[] m = m_Music.get(key);
			for (MediaPlayer aM : m)
				if (aM.isPlaying()) {
					aM.pause();
				}
		}
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#resumeMusic(boolean)
	 */
	public void resumeMusic(boolean override) {
		// With no current music the lookup fails; the exception is printed instead of thrown, as
		// in pauseMusic.
		if (m_ShoudResumeMusic || override) {
			try {
				m_Music.get(m_LastMusic)[m_LastMusicTrack].start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#pauseMusic(boolean)
	 */
	public void pauseMusic(boolean shouldResume) {

		m_ShoudResumeMusic = shouldResume;

		try {
			if (m_Music.get(m_LastMusic)[m_LastMusicTrack].isPlaying()) {
				m_Music.get(m_LastMusic)[m_LastMusicTrack].pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#stopSound(int)
	 */
	public void stopSound(int soundID) {
		Sound[] sounds = m_Sounds.get(soundID);
		if (sounds != null)
			for (Sound sound : sounds) {
				sound.pause();
			}
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#setMusicVolume(float)
	 */
	public void setMusicVolume(float musicVol) {
		m_MusicVol = musicVol;
		for (Integer key : m_Music.keySet()) {
			MediaPlayer[] m = m_Music.get(key);
			for (MediaPlayer aM : m)
				aM.setVolume(musicVol, musicVol);
		}
	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#setSfxVolume(float)
	 */
	public void setSfxVolume(float musicVol) {
		m_SfxVol = musicVol;

	}

	/* (non-Javadoc)
	 * @see com.sytera.sound.SoundPlayerInterface#stopSounds()
	 */
	public void stopSounds() {

	}

	@Override
	public void playSoundWithTone(int soundID, int toneNote) {

		if (m_SoundEnabled) {
			Sound[] sounds = m_Sounds.get(soundID);
			if (sounds != null) {
				int key = m_SoundPosition.get(soundID);
				if (key >= sounds.length) {
					key = 0;
				}

				float a4 = 440f; // a4 is 440 hz
				float step = 49;
				// Semitone pitch scaling: 440 * 2^((toneNote - 59) / 12) / 27.5, so toneNote 11
				// gives 27.5 / 27.5 = 1.0 (normal pitch) and toneNote 23 gives 2.0.
				float a = (float) ((a4 * Math.pow(2.0, ((toneNote - 10) - step)
						/ 12.0f)) / 27.50);

				sounds[key].play(m_SfxVol, a, 0f);

				AVPlayMode playMode = m_SoundPlayMode.get(soundID);
				if (playMode == AVPlayMode.SEQUENTIAL) {
					m_SoundPosition.put(soundID, key + 1);
				} else {
					m_SoundPosition.put(soundID, (int) (Math.random() * sounds.length));
				}
			}
		}

	}

	@Override
	public void changeVolume(float volume) {
		setMusicVolume(volume);
	}

	@Override
	public void musicOff() {
		// Muting sets the volume to 0 on every player without pausing it, and musicOn restores 1.0
		// rather than the earlier level.
		setMusicVolume(0.0f);

	}

	@Override
	public void musicOn() {
		setMusicVolume(1.0f);
	}

}
