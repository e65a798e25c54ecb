/* Stand-in for AndEngine (GLES2), written for this project from its callers: nothing is drawn, so the particle
   system only holds its emitter and whether it spawns. */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
	private final RectangleParticleEmitter mParticleEmitter;
	private boolean mParticlesSpawnEnabled = true;

	public SpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum,
			final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The rates, maximum count and texture are ignored in this stub, so no particles ever
		// exist; AndEngine spawns and draws them.
		mParticleEmitter = pParticleEmitter;
	}

	public RectangleParticleEmitter getParticleEmitter() {
		return mParticleEmitter;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public boolean isParticlesSpawnEnabled() {
		return mParticlesSpawnEnabled;
	}
}
