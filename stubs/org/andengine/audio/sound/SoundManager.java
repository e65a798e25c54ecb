/* Stand-in for AndEngine (GLES2), written for this project from its callers: the engine's sound manager, which holds nothing here. */
package org.andengine.audio.sound;

public class SoundManager {
}
