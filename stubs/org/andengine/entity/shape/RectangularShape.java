/* Stand-in for AndEngine (GLES2), written for this project from its callers: an entity with a size that can be
   touched; blending means nothing without a renderer. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity {
	private final float mWidth;
	private final float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * This returns the plain width; AndEngine multiplies it by the scale, and this stub has no
	 * scale.
	 */
	public float getWidthScaled() {
		return mWidth;
	}

	public float getHeightScaled() {
		return mHeight;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	/* Whether a point in scene units lies on this shape, its parents' positions added. */
	public boolean contains(final float pX, final float pY) {
		float left = 0;
		float top = 0;
		for (Entity entity = this; entity != null; entity = entity.getParent()) {
			left += entity.getX();
			top += entity.getY();
		}
		return pX >= left && pX < left + mWidth && pY >= top && pY < top + mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
