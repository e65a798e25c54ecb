/* Stand-in for AndEngine (GLES2), written for this project from its callers: any node of the scene tree. */
package org.andengine.entity;

public interface IEntity {
	void attachChild(IEntity pEntity);
}
