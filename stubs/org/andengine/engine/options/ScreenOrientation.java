/* Stand-in for AndEngine (GLES2), written for this project from its callers: the screen orientations a game can ask for. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine also has landscape and sensor orientations.
	 */
	PORTRAIT_FIXED
}
