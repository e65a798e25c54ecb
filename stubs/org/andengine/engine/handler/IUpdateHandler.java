/* Stand-in for AndEngine (GLES2), written for this project from its callers: work done on each engine update. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
