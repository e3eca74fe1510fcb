// Device stand-in for Robolectric: replaces android-all's EGLContext, whose static init loads the native EGLImpl.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                // Unlike Android's native EGL, every boolean call here returns true, and
                // eglChooseConfig fills in one blank config and reports a count of 1.
                if (name.equals("eglChooseConfig")) { // (display, attribs, configs, configSize, numConfig)
                    EGLConfig[] configs = (EGLConfig[]) args[2];
                    if (configs != null && configs.length > 0) configs[0] = new EGLConfig() { };
                    if (args[4] != null) ((int[]) args[4])[0] = 1;
                    return true;
                }
                if (name.equals("eglGetError")) return EGL10.EGL_SUCCESS;
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                if (type == boolean.class) return true;
                if (type == String.class) return "";
                if (type == EGLContext.class) return new EGLContextImpl(1);
                if (type == EGLDisplay.class) return new EGLDisplay() { };
                if (type == EGLSurface.class) return new EGLSurface() { };
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
