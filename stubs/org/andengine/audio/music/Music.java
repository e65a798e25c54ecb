/* Stand-in for AndEngine (GLES2), written for this project from its callers: music that plays nowhere but keeps its play state. */
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/**
	 * Ignored here; AndEngine sets its MediaPlayer to loop.
	 */
	public void setLooping(final boolean pLooping) {
	}
}
