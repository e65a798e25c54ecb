/*
 * Draws an integer as a row of digit sprites cut from a ten-tile strip, laid out from (x, y)
 * within a fixed width. The constructor builds one sprite for each place, attach hangs them all on
 * one layer of the scene, and setNumber picks each place's tile, position and visibility.
 * setPosition only stores the origin and calls setNumber again, so the number and the origin can
 * be changed in either order. A number with more digits than maxDigits shows only its leading
 * digits.
 */
package com.itxinke.util;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class TextSprite {
	private final AnimatedSprite[] digits;
	private final int width;
	private final boolean centred;
	private final Scene scene;
	private float x, y;
	private int number;

	// One digit sprite a place, each width / maxDigits wide, showing a tile of the ten-digit
	// strip; each has its own copy of the region, where its tile is kept.
	public TextSprite(int maxDigits, int width, int height, boolean centred,
			TiledTextureRegion digitRegion, Scene scene, BaseGameActivity activity) {
		this.width = width;
		this.centred = centred;
		this.scene = scene;
		digits = new AnimatedSprite[maxDigits];
		for (int i = 0; i < maxDigits; i++) {
			digits[i] = new AnimatedSprite(0, 0, width / maxDigits, height,
					digitRegion.deepCopy(), activity.getVertexBufferObjectManager());
		}
		// x and y are still 0 here, so a new display shows 0 at the origin until setPosition moves
		// it.
		setNumber(0);
	}

	public void attach(int layer) {
		for (AnimatedSprite digit : digits) {
			// The layer is chosen by child index, so the scene must already have a child at that
			// index.
			scene.getChildByIndex(layer).attachChild(digit);
		}
	}

	// Shows the number without leading zeros, centred within the width when asked.
	public void setNumber(int number) {
		this.number = number;
		String text = String.valueOf(number);
		// All places share one width, so the first sprite's scaled width is the step between
		// digits. Example: width 120 and 3 places give 40 per place; showing 7 centred puts it at
		// x + (120 - 40) / 2 = x + 40.
		float placeWidth = digits[0].getWidthScaled();
		float left = centred ? x + (width - text.length() * placeWidth) / 2 : x;
		for (int i = 0; i < digits.length; i++) {
			digits[i].setVisible(i < text.length());
			if (i < text.length()) {
				digits[i].setCurrentTileIndex(text.charAt(i) - '0');
				digits[i].setPosition(left + i * placeWidth, y);
			}
		}
	}

	public int getNumber() {
		return number;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		// Lays the current number out again so the digits follow the new origin.
		setNumber(number);
	}

	public int getWidth() {
		return width;
	}

	public float getY() {
		return y;
	}
}
