/* Stand-in for AndEngine (GLES2), written for this project from its callers: the engine's texture manager, which holds nothing here. */
package org.andengine.opengl.texture;

public class TextureManager {
}
