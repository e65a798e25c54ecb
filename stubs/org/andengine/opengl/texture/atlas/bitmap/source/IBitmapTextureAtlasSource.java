/* Stand-in for AndEngine (GLES2), written for this project from its callers: an image placed in an atlas. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
