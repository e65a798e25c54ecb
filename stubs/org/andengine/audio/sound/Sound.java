/* Stand-in for AndEngine (GLES2), written for this project from its callers: a sound that plays nowhere. */
package org.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
