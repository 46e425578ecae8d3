// Stand-in for OpenGL 1.1 as LWJGL binds it: a device for the calls this project makes, with no GPU behind it.
package org.lwjgl.opengl;

/** Keeps the depth function it was given. */
public final class GL11 {
    public static final int GL_FALSE = 0;
    public static final int GL_LEQUAL = 0x0203;
    public static final int GL_LESS = 0x0201;
    public static final int GL_DEPTH_FUNC = 0x0B74;
    private static int depthFunc = GL_LESS;

    private GL11() {
    }

    public static int glGetInteger(int name) {
        return name == GL_DEPTH_FUNC ? depthFunc : 0;
    }

    public static void glDepthFunc(int func) {
        depthFunc = func;
    }
}
