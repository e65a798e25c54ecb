/* Stand-in for AndEngine (GLES2), written for this project from its callers: the rectangle that particles would
   start in, given by its centre. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter {
	private float mCenterX;
	private float mCenterY;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY,
			final float pWidth, final float pHeight) {
		// Width and height are dropped here, while AndEngine spreads particles over that
		// rectangle.
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}
}
