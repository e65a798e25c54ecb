/* Stand-in for AndEngine (GLES2), written for this project from its callers: makes regions sized from the PNG
   images in the assets (read from the image header), tiled ones split by columns and rows. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Any path is accepted here; AndEngine throws unless the path is empty or ends with a
		// slash.
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas,
			final Context pContext, final String pAssetPath) {
		// The atlas is ignored and only the header is read; AndEngine adds the image to the atlas
		// as a source.
		final int[] size = readSize(pContext, pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas,
			final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pContext, pAssetPath);
		return new TiledTextureRegion(size[0] / pTileColumns, size[1] / pTileRows);
	}

	/* A PNG holds its width and height at bytes 16 to 23, in its IHDR chunk. */
	private static int[] readSize(final Context pContext, final String pAssetPath) {
		try {
			final DataInputStream in = new DataInputStream(pContext.getAssets().open(sAssetBasePath + pAssetPath));
			try {
				in.skipBytes(16);
				return new int[] { in.readInt(), in.readInt() };
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
		}
	}
}
