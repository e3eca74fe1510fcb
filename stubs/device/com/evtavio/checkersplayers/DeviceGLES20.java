// Device stand-in for Robolectric: a GLES20 shadow (on top of ShadowGLES20's ids) answering the queries libGDX makes.
package com.evtavio.checkersplayers;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Register with {@code @Config(shadows = DeviceGLES20.class)}. */
@Implements(GLES20.class)
public class DeviceGLES20 extends ShadowGLES20 {
    /**
     * Every shader reads as compiled, every program as linked and other parameters as 0, unlike
     * real GL, which reports the driver's actual state.
     */
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION: return "OpenGL ES 2.0";
            case GLES20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            case GLES20.GL_EXTENSIONS: return "";
            default: return "Robolectric";
        }
    }
}
