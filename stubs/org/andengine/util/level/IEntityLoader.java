/* Stand-in for AndEngine (GLES2), written for this project from its callers: makes what one XML element of a level stands for. */
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
	IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}
