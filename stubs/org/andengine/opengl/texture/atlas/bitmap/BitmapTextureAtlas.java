/* Stand-in for AndEngine (GLES2), written for this project from its callers: a texture atlas, which holds nothing here. */
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
}
