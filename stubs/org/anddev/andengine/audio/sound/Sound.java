// Stand-in for the game engine: a sound loaded into the sound manager's SoundPool. It keeps the
// stream id of its last play, which stop needs.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mStreamID = this.mSoundManager.getSoundPool().play(this.mSoundID, this.mVolume, this.mVolume, 1, 0, 1);
	}

	public void stop() {
		if(this.mStreamID != 0) {
			this.mSoundManager.getSoundPool().stop(this.mStreamID);
		}
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
		if(this.mStreamID != 0) {
			this.mSoundManager.getSoundPool().setVolume(this.mStreamID, pVolume, pVolume);
		}
	}
}
