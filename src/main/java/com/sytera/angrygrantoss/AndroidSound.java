/*
 * Android SoundPlayer that uses a SoundPool for short effects and two looping MediaPlayer tracks
 * for music. Call loadSounds before anything else; it fills a 34-slot table indexed by sound id.
 * Settings.track picks the track: 0 means bgm and anything else means bgm2. Settings.music, sounds
 * and soundEnabled gate volume and playback. Most methods swallow exceptions, so calls made before
 * loading, or with an out-of-range id, do nothing.
 */
package com.sytera.angrygrantoss;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.sytera.angrygranturtle.Settings;
import com.sytera.sounds.SoundPlayer;

public class AndroidSound implements SoundPlayer {

	private Context context;
	private SoundPool soundPool;
	private int[] sounds;
	/**
	 * The last stream id that play returned for each sound slot, which lets stopSound stop that
	 * instance.
	 */
	private int[] streams = new int[34];

	private MediaPlayer bgm;
	private MediaPlayer bgm2;

	public AndroidSound(Context context) {
		this.context = context;

	}

	public void loadSounds() {

		// Slots 16 and 17 are not assigned and keep the default 0.
		sounds = new int[34];

		// At most 5 effects play at once, on the music audio stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sounds[0] = soundPool.load(context, R.raw.wood, 1);
		sounds[1] = soundPool.load(context, R.raw.woohoo, 1);
		sounds[2] = soundPool.load(context, R.raw.malechavdeath, 1);
		sounds[3] = soundPool.load(context, R.raw.femalechavdeath, 1);
		sounds[4] = soundPool.load(context, R.raw.buttonclick, 1);
		sounds[5] = soundPool.load(context, R.raw.popup, 1);
		sounds[6] = soundPool.load(context, R.raw.cashregister, 1);
		sounds[7] = soundPool.load(context, R.raw.upgrade, 1);
		sounds[8] = soundPool.load(context, R.raw.present, 1);
		sounds[9] = soundPool.load(context, R.raw.mine, 1);
		sounds[10] = soundPool.load(context, R.raw.phone, 1);
		sounds[11] = soundPool.load(context, R.raw.hydrant, 1);
		sounds[12] = soundPool.load(context, R.raw.buildinghit, 1);
		sounds[13] = soundPool.load(context, R.raw.pigeon, 1);
		sounds[14] = soundPool.load(context, R.raw.bounce, 1);
		sounds[15] = soundPool.load(context, R.raw.textpop, 1);

		 sounds[18] = soundPool.load(context, R.raw.alien, 1);
		 sounds[19] = soundPool.load(context, R.raw.doctor, 1);
		 sounds[20] = soundPool.load(context, R.raw.nurse, 1);
		 sounds[21] = soundPool.load(context, R.raw.cannon, 1);
		 sounds[22] = soundPool.load(context, R.raw.ak, 1);
		 sounds[23] = soundPool.load(context, R.raw.mexicanhat, 1);
		 sounds[24] = soundPool.load(context, R.raw.floorhit1, 1);
		 sounds[25] = soundPool.load(context, R.raw.floorhit2, 1);
		 sounds[26] = soundPool.load(context, R.raw.floorhit3, 1);
		 sounds[27] = soundPool.load(context, R.raw.granow, 1);
		 sounds[28] = soundPool.load(context, R.raw.bin, 1);
		 sounds[29] = soundPool.load(context, R.raw.kalimba, 1);
		 sounds[30] = soundPool.load(context, R.raw.swoosh, 1);
		 sounds[31] = soundPool.load(context, R.raw.horn, 1);
		 sounds[32] = soundPool.load(context, R.raw.sparkle, 1);
		 sounds[33] = soundPool.load(context, R.raw.click, 1);


		bgm = MediaPlayer.create(context, R.raw.main);
		bgm2 = MediaPlayer.create(context, R.raw.background);

		try {
			// With music on, only the selected track is set to 0.9 and the other keeps
			// MediaPlayer's default volume. Both loop either way.
			if (Settings.music) {
				if (Settings.track == 0) {
					bgm.setVolume(0.9f, 0.9f);
				} else {
					bgm2.setVolume(0.9f, 0.9f);
				}
				bgm.setLooping(true);
				bgm2.setLooping(true);
			} else {
				bgm.setVolume(0, 0);
				bgm.setLooping(true);

				bgm2.setVolume(0, 0);
				bgm2.setLooping(true);
				
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void changeVolume(float volume) {
		try {
			// Gated by Settings.sounds rather than Settings.music, and applied to both tracks.
			if (Settings.sounds) {
				bgm.setVolume(volume, volume);
				bgm2.setVolume(volume, volume);
				bgm.setLooping(true);
				bgm2.setLooping(true);

				
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void playSound(int soundID) {

		if (Settings.sounds)
			try {
				// Full left and right volume, priority 1, no loop, normal rate 1.
				streams[soundID] = soundPool.play(sounds[soundID], 1, 1, 1, 0, 1);
			} catch (Exception e) {

			}
	}

	@Override
	public void playSoundWithTone(final int soundID, final int semitone) {
		if (Settings.sounds) {
			double A = 440;
			double inc = 1.0 / 12.0;
			// how many 12ths are we from A
			float middle = 49; // i.e A4 on a piano
			// The rate works out to 16·2^((semitone−59)/12). For semitone 11: number = −48, ex =
			// −4, Ac = 27.5, so the ratio is 1. Semitone 23 gives 2, and −1 gives 0.5. SoundPool
			// limits the rate to 0.5–2.0, so only semitones from −1 to 23 change pitch.
			float number = (((float) semitone) - middle) - 10;
			double ex = inc * number;
			double Ac = A * Math.pow(2, ex);
			double C = 27.5;

			double ratio = Ac / C;

			try {
				streams[soundID] = soundPool.play(sounds[soundID], 2, 2, 1, 0, (float) ratio);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void musicOff() {
		try {
			bgm.setVolume(0, 0);
			bgm2.setVolume(0, 0);

		} catch (Exception e) {

		}
	}

	@Override
	public void musicOn() {
		try {
			bgm.setVolume(0.9f, 0.9f);
			bgm2.setVolume(0.9f, 0.9f);

		} catch (Exception e) {

		}
	}

	/**
	 * Rewinds the selected track to the start, unlike resumeBgm, which continues from where it was
	 * paused.
	 */
	@Override
	public void startBGM() {
		try {
			if (Settings.track == 0) {
				bgm.seekTo(0);
				bgm.start();
			} else {
				bgm2.seekTo(0);
				bgm2.start();
		
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void endBGM() {
		try {
			// Pauses rather than stops, so resumeBgm can later continue the track from its
			// position.
			if (bgm.isPlaying())
				bgm.pause();
			if (bgm2.isPlaying())
				bgm2.pause();
		} catch (Exception e) {

		}
	}

	@Override
	public void stopSound(int soundID) {

		try {
			soundPool.stop(streams[soundID]);
		} catch (Exception e) {

		}
	}

	@Override
	public void resumeBgm() {

		// Gated by soundEnabled, which startBGM does not check.
		if (Settings.soundEnabled)
			try {

				if (Settings.track == 0) {
					
					bgm.start();
				} else {
					
					bgm2.start();
			

				}
			} catch (Exception e) {

			}

	}

}
