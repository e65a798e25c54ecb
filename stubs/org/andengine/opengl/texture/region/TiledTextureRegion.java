/* Stand-in for AndEngine (GLES2), written for this project from its callers: a region cut into equal tiles, sized
   as one tile, that keeps which tile is shown. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private int mCurrentTileIndex;

	public TiledTextureRegion(final float pTileWidth, final float pTileHeight) {
		super(pTileWidth, pTileHeight);
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final TiledTextureRegion copy = new TiledTextureRegion(getWidth(), getHeight());
		copy.setCurrentTileIndex(mCurrentTileIndex);
		return copy;
	}
}
