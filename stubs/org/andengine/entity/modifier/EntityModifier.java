/* Stand-in for AndEngine (GLES2), written for this project from its callers: changes an entity linearly over its
   duration in seconds. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class EntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	protected EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	/* Returns true once the modifier has finished. */
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
		onSetValue(pEntity, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
		return mSecondsElapsed >= mDuration;
	}

	protected float getDuration() {
		return mDuration;
	}

	protected abstract void onSetValue(Entity pEntity, float pPercentageDone);

	public abstract EntityModifier deepCopy();
}
