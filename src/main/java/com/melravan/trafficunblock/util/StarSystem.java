/*
 * A star particle system whose emitter can be sent along a three-point path at a fixed speed.
 * setXY stores the path and parks the emitter on its first point, setMovable(true) puts it back
 * there and aims it at the second point, and each onUpdate moves it toward the next point in turn.
 * At the last point it stops and turns spawning off; setMovable does not turn spawning back on.
 * setXY must come before setMovable(true) or any moving update, since both read the path.
 */
package com.melravan.trafficunblock.util;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StarSystem extends SpriteParticleSystem {
	// Speed of the emitter along its path, in pixels a second.
	private static final float SPEED = 600;

	private float[] path;
	private int target;
	private boolean movable;

	public StarSystem(RectangleParticleEmitter pEmitter, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// AndEngine's arguments here are 20 to 30 particles a second, with at most 60 alive at
		// once.
		super(pEmitter, 20, 30, 60, pTextureRegion, pVertexBufferObjectManager);
	}

	// The path runs along the star row from (x1, y1) to (x2, y2), then on to (x3, y3).
	public void setXY(float x1, float y1, float x2, float y2, float x3, float y3) {
		path = new float[] { x1, y1, x2, y2, x3, y3 };
		getParticleEmitter().setCenter(x1, y1);
	}

	// Sets the emitter travelling from the start of the path.
	public void setMovable(boolean movable) {
		this.movable = movable;
		if (movable) {
			getParticleEmitter().setCenter(path[0], path[1]);
			// Index 1 is the second point, since the emitter already sits on the first.
			target = 1;
		}
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!movable) {
			return;
		}
		RectangleParticleEmitter emitter = getParticleEmitter();
		float dx = path[target * 2] - emitter.getCenterX();
		float dy = path[target * 2 + 1] - emitter.getCenterY();
		// Distance left to the current target point, in scene units.
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float step = SPEED * pSecondsElapsed;
		// The emitter moves at most step along the straight line to the target. If that would
		// reach or pass the target, it lands exactly on it instead, so it never overshoots; a
		// distance of 0 also takes this branch, which avoids dividing by zero. Example: at 600 a
		// second and 16 ms, step is 9.6.
		if (distance > step) {
			emitter.setCenter(emitter.getCenterX() + dx * step / distance,
					emitter.getCenterY() + dy * step / distance);
		} else {
			emitter.setCenter(path[target * 2], path[target * 2 + 1]);
			// Whatever is left of the step is dropped; the next point is aimed at from the next
			// update.
			target++;
			// At the next button the sparkle stops, ready for the next win.
			if (target == 3) {
				this.movable = false;
				setParticlesSpawnEnabled(false);
			}
		}
	}
}
