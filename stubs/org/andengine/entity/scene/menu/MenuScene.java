/* Stand-in for AndEngine (GLES2), written for this project from its callers: a scene shown over the camera as a
   child scene; its buttons are plain touch areas. */
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class MenuScene extends Scene {
	/**
	 * The camera is ignored in this stub, while AndEngine's MenuScene keeps it.
	 */
	public MenuScene(final Camera pCamera) {
	}
}
