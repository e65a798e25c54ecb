/*
 * An animated sprite that acts as a button: each subclass supplies buttonAction, and onAreaTouched
 * calls it once per press, on the down event. Other touches on the sprite's area are consumed
 * without calling it.
 */
package com.itxinke.util;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ButtonSprite extends AnimatedSprite {
	public ButtonSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public abstract void buttonAction();

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The button acts as the touch goes down; every touch on it is consumed.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			buttonAction();
		}
		return true;
	}
}
