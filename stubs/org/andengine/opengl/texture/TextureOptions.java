/* Stand-in for AndEngine (GLES2), written for this project from its callers: texture filtering, which means nothing without a renderer. */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
