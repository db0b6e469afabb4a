/*
 * getEGL hands every caller one shared pixel-buffer EGL whose calls draw nothing and whose boolean
 * calls all return true.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL entry point. Robolectric loads javax.* outside its sandbox, where the
 * platform's EGL has no native library; here getEGL() hands out a pixel-buffer EGL whose calls succeed
 * without drawing (the GL stand-ins in stubs/host give back the picture that was uploaded).
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new PixelBufferEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    static final class PixelBufferEgl implements EGL10 {
        private static final class Handle extends EGLContext {
            @Override
            public GL getGL() {
                // The renderer draws through GLES20; this GL10 only has to exist.
                return (GL) java.lang.reflect.Proxy.newProxyInstance(GL.class.getClassLoader(),
                        new Class<?>[]{javax.microedition.khronos.opengles.GL10.class}, (proxy, method, args) -> null);
            }
        }

        /**
         * Reports one config whatever the attributes ask, where the platform filters by them.
         */
        public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
            count[0] = 1;
            if (configs != null && size > 0) configs[0] = new EGLConfig() {
            };
            return true;
        }

        public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }
        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) { return new Handle(); }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) { return new EGLSurface() { }; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) { return new EGLSurface() { }; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) { return new EGLSurface() { }; }
        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
        /**
         * Returns true without writing value, where the platform stores the attribute there.
         */
        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return true; }
        public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) { return eglChooseConfig(display, null, configs, size, count); }
        /**
         * Stays EGL_NO_CONTEXT even after eglMakeCurrent, where the platform gives the current
         * context.
         */
        public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
        public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
        public EGLSurface eglGetCurrentSurface(int which) { return EGL_NO_SURFACE; }
        public EGLDisplay eglGetDisplay(Object display) { return new EGLDisplay() { }; }
        public int eglGetError() { return EGL_SUCCESS; }
        public boolean eglInitialize(EGLDisplay display, int[] version) { return true; }
        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
        public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
        public String eglQueryString(EGLDisplay display, int name) { return ""; }
        public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
        public boolean eglReleaseThread() { return true; }
        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
        public boolean eglTerminate(EGLDisplay display) { return true; }
        public boolean eglWaitGL() { return true; }
        public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    }
}
