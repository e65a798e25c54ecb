/*
 * A block of the sliding puzzle, drawn as a sprite, that also records its type and the grid cell
 * of its head, its top or left end. containRowColumn turns these into the set of cells the block
 * covers, so a cell can be matched to the block on it. inUse is a plain flag the sprite keeps for
 * its owner and does not read itself.
 */
package com.melravan.trafficunblock.util;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BlockSprite extends Sprite {
	private boolean inUse;
	private int type;
	private int headRow, headColumn;

	public BlockSprite(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isInUse() {
		return inUse;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHeadRowColumn(int row, int column) {
		headRow = row;
		headColumn = column;
	}

	public int getHeadRow() {
		return headRow;
	}

	public int getHeadColumn() {
		return headColumn;
	}

	public boolean containRowColumn(int row, int column) {
		// Types 0 to 2 lie across and 3 and 4 down; types 2 and 4 are three cells long.
		int length = (type == 2 || type == 4) ? 3 : 2;
		// Any type outside 0 to 4 counts as two cells long, across if it is below 3 and down
		// otherwise. Example: type 4 with head (1, 2) covers rows 1 to 3 of column 2; type 0 with
		// head (2, 0) covers columns 0 and 1 of row 2.
		if (type < 3) {
			return row == headRow && column >= headColumn
					&& column < headColumn + length;
		}
		return column == headColumn && row >= headRow
				&& row < headRow + length;
	}
}
