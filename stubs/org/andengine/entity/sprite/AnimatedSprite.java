/* Stand-in for AndEngine (GLES2), written for this project from its callers: a sprite showing one tile of its
   tiled region, which animate() steps through over the engine's updates. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private int mFrame;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/* As in AndEngine GLES2, the current tile is kept in the region. */
	public int getCurrentTileIndex() {
		return ((TiledTextureRegion) getTextureRegion()).getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		((TiledTextureRegion) getTextureRegion()).setCurrentTileIndex(pCurrentTileIndex);
	}

	/* Shows each frame for its duration in ms; a loop count of 0 plays the frames once. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mFrame = 0;
		mFrameSecondsElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFrames[0]);
		// A null listener throws here, while AndEngine skips the callbacks when no listener is
		// given.
		pAnimationListener.onAnimationStarted(this, pLoopCount);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mFrameSecondsElapsed += pSecondsElapsed;
		while (mAnimationRunning && mFrameSecondsElapsed >= mFrameDurations[mFrame] / 1000f) {
			mFrameSecondsElapsed -= mFrameDurations[mFrame] / 1000f;
			final int oldFrame = mFrames[mFrame];
			mFrame++;
			if (mFrame == mFrames.length) {
				if (mRemainingLoopCount == 0) {
					mAnimationRunning = false;
					mAnimationListener.onAnimationFinished(this);
					return;
				}
				mRemainingLoopCount--;
				mFrame = 0;
				mAnimationListener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
			}
			setCurrentTileIndex(mFrames[mFrame]);
			mAnimationListener.onAnimationFrameChanged(this, oldFrame, mFrames[mFrame]);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
				int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
