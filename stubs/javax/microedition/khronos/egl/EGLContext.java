// Stands in for the platform javax.microedition.khronos.egl.EGLContext: getEGL() gives a pure-Java EGL10 that
// always succeeds and swaps at a 60 Hz display's pace, and its contexts' getGL() is a GL10/GL11/GL11Ext that draws
// nothing (no native EGL/GL here).
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = new StubEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    static final class NoContext extends EGLContext {
        @Override
        public GL getGL() {
            return null;
        }
    }

    /** One RGBA8888 config with a 16-bit depth buffer; every call succeeds. */
    private static final class StubEgl implements EGL10 {
        private final EGLDisplay display = new EGLDisplay() { };
        private final EGLConfig config = new EGLConfig() { };

        /**
         * Ignores the requested attributes and always hands back this one config with a count of
         * 1, whereas a real EGL returns only configs that match attribs and may find none.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
            if (configs != null && size > 0)
                configs[0] = config;
            if (num != null)
                num[0] = 1;
            return true;
        }

        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) {
            return new StubContext();
        }

        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) {
            return new EGLSurface() { };
        }

        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) {
            return true;
        }

        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) {
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
            switch (attribute) {
                case EGL_RED_SIZE:
                case EGL_GREEN_SIZE:
                case EGL_BLUE_SIZE:
                case EGL_ALPHA_SIZE:
                    value[0] = 8;
                    break;
                case EGL_DEPTH_SIZE:
                    value[0] = 16;
                    break;
                default:
                    value[0] = 0;
            }
            return true;
        }

        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return display;
        }

        /**
         * Always EGL_SUCCESS, because no call here can fail, whereas a real EGL reports the
         * thread's last error.
         */
        public int eglGetError() {
            return EGL_SUCCESS;
        }

        public boolean eglInitialize(EGLDisplay d, int[] version) {
            if (version != null && version.length >= 2) {
                version[0] = 1;
                version[1] = 0;
            }
            return true;
        }

        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) {
            return true;
        }

        /** A display shows the frame at its next refresh: waits for the next 1/60 s tick. */
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) {
            long period = 1000000000L / 60, wait = period - System.nanoTime() % period;
            try {
                Thread.sleep(wait / 1000000, (int) (wait % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return true;
        }

        public boolean eglTerminate(EGLDisplay d) {
            return true;
        }
    }

    private static final class StubContext extends EGLContext {
        private final GL gl = (GL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
                new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, new StubGl());

        @Override
        public GL getGL() {
            return gl;
        }
    }

    /** Draws nothing; answers the queries the game makes at start-up. */
    private static final class StubGl implements InvocationHandler {
        private int nextId = 1;

        public synchronized Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals"))
                    return proxy == args[0];
                if (name.equals("hashCode"))
                    return System.identityHashCode(proxy);
                return "StubGL";
            }
            if (name.equals("glGetString")) {
                switch ((Integer) args[0]) {
                    case GL10.GL_VERSION:
                        return "OpenGL ES-CM 1.1";
                    case GL10.GL_EXTENSIONS:
                        return "";
                    default:
                        return "stub";
                }
            }
            if (name.equals("glGetIntegerv")) {
                int pname = (Integer) args[0];
                // Fixed answers: 2048 for the maximum texture size, 2 for texture units and 0 for
                // any other query, where a real driver reports the device's own limits.
                int value = pname == GL10.GL_MAX_TEXTURE_SIZE ? 2048 : pname == GL10.GL_MAX_TEXTURE_UNITS ? 2 : 0;
                if (args[1] instanceof int[])
                    ((int[]) args[1])[(Integer) args[2]] = value;
                else
                    ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), value);
                return null;
            }
            if (name.startsWith("glGen") && args != null && args.length >= 2 && !name.equals("glGenerateMipmapOES")) {
                int n = (Integer) args[0];
                for (int i = 0; i < n; i++) {
                    if (args[1] instanceof int[])
                        ((int[]) args[1])[(Integer) args[2] + i] = nextId++;
                    else
                        ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, nextId++);
                }
                return null;
            }
            // Every other GL call does nothing and returns false, 0, 0f or null, so glGetError
            // gives 0 (GL_NO_ERROR).
            Class<?> type = method.getReturnType();
            if (type == boolean.class)
                return false;
            if (type == int.class)
                return 0;
            if (type == float.class)
                return 0f;
            return null;
        }
    }
}
