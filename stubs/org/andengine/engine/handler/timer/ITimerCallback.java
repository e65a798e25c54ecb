/* Stand-in for AndEngine (GLES2), written for this project from its callers: what a TimerHandler calls when its time has passed. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
