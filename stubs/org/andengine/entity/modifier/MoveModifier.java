/* Stand-in for AndEngine (GLES2), written for this project from its callers: moves an entity in a straight line. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY) {
		super(pDuration);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentageDone) {
		pEntity.setPosition(mFromX + (mToX - mFromX) * pPercentageDone,
				mFromY + (mToY - mFromY) * pPercentageDone);
	}

	@Override
	public MoveModifier deepCopy() {
		return new MoveModifier(getDuration(), mFromX, mToX, mFromY, mToY);
	}
}
