/* Stand-in for AndEngine (GLES2), written for this project from its callers: the camera is stretched over the whole view (see Engine.onTouch). */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
