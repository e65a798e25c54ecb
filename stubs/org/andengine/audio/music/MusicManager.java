/* Stand-in for AndEngine (GLES2), written for this project from its callers: the engine's music manager, which holds nothing here. */
package org.andengine.audio.music;

public class MusicManager {
}
