/* Stand-in for AndEngine (GLES2), written for this project from its callers: no OpenGL here, so it holds nothing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
