/*
 * Applies a GPUImage filter to a bitmap by drawing it offscreen with EGL and reading the pixels
 * back. A long-lived ImageRenderer keeps the current filter and input image. setFilter and
 * setInputBitmap update it, and the filter swap is queued through runOnDraw as a SetFilterTask.
 * getFilteredBitmap calls renderBitmap, which builds a throwaway ImageRenderer sharing the same
 * filter and renders into a pbuffer on the calling thread. It then tears down the EGL objects and
 * hands the filter back to the main renderer.
 */
package app.frame.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class EffectRenderer {

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP;

        ScaleType() {
        }
    }

    public final ImageRenderer renderer;

    public Bitmap inputBitmap;
    public int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    public ScaleType scaleType = ScaleType.CENTER_CROP;
    public GPUImageFilter filter;

    public EffectRenderer(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means OpenGL
        // ES 2.0, and construction fails on any older device.
        final boolean supportsEs2 = manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
        if (!supportsEs2) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
        filter = new GPUImageFilter();
        renderer = new ImageRenderer(filter);
    }

    /**
     * The field changes at once, but the renderer only switches filters when its draw queue next
     * runs the SetFilterTask.
     */
    public void setFilter(final GPUImageFilter filter) {
        this.filter = filter;
        renderer.runOnDraw(new SetFilterTask(renderer, filter));
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        this.inputBitmap = inputBitmap;
        renderer.setImage(this.inputBitmap, false);
    }

    public Bitmap getFilteredBitmap() {
        return renderBitmap(inputBitmap);
    }

    /** Asks for a redraw; no on-screen surface is attached here, as renderBitmap draws offscreen. */
    public void requestRender() {
    }

    public void release() {
        renderer.deleteTexture();
        inputBitmap = null;
    }

    // Renders the image with the current filter into an offscreen pbuffer and reads it back
    public Bitmap renderBitmap(Bitmap image) {
        Bitmap output = null;
        // The temporary renderer copies the main renderer's flips but always uses Rotation.NORMAL
        // and this object's scaleType.
        final ImageRenderer tempRenderer = new ImageRenderer(filter);
        tempRenderer.rotation = jp.co.cyberagent.android.gpuimage.util.Rotation.NORMAL;
        tempRenderer.flipHorizontal = renderer.flipHorizontal;
        tempRenderer.flipVertical = renderer.flipVertical;
        tempRenderer.adjustImageScaling();
        tempRenderer.scaleType = scaleType;
        if (image != null) {
            final int width = image.getWidth();
            final int height = image.getHeight();
            // The pbuffer attribute list carries the image's width and height, so the offscreen
            // surface has exactly the bitmap's size.
            final int[] attributes = new int[]{0x3057, width, 0x3056, height, 0x3038};
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] configAttributes = new int[]{
                    EGL10.EGL_DEPTH_SIZE, 0,
                    EGL10.EGL_STENCIL_SIZE, 0,
                    EGL10.EGL_RED_SIZE, 0x08,
                    EGL10.EGL_GREEN_SIZE, 0x08,
                    EGL10.EGL_BLUE_SIZE, 0x08,
                    EGL10.EGL_ALPHA_SIZE, 0x08,
                    0x3040, 0x04,
                    EGL10.EGL_NONE};
            int[] numConfigs = new int[1];
            // The first eglChooseConfig call only counts matching configs, and the second fills an
            // array of that size. The first match is used, so with no match configs[0] throws.
            egl.eglChooseConfig(display, configAttributes, null, 0, numConfigs);
            int configsCount = numConfigs[0];
            EGLConfig[] configs = new EGLConfig[configsCount];
            egl.eglChooseConfig(display, configAttributes, configs, configsCount, numConfigs);
            EGLConfig config = configs[0];
            int[] contextAttributes = new int[]{0x3098, 2, EGL10.EGL_NONE};
            EGLContext eglContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);
            EGLSurface surface = egl.eglCreatePbufferSurface(display, config, attributes);
            egl.eglMakeCurrent(display, surface, surface, eglContext);
            GL10 gl = (GL10) eglContext.getGL();
            Thread threadCurrent = Thread.currentThread();
            String threadCurrentName = threadCurrent.getName();
            if (Thread.currentThread().getName().equals(threadCurrentName)) {
                tempRenderer.onSurfaceCreated(gl, config);
                tempRenderer.onSurfaceChanged(gl, width, height);
            } else {
                Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
            }
            tempRenderer.setImage(image, false);
            if (Thread.currentThread().getName().equals(threadCurrentName)) {
                tempRenderer.onDrawFrame(gl);
                tempRenderer.onDrawFrame(gl);
                Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;
                // The readback target is a blank ARGB_8888 bitmap of the image's size, and
                // adjustBitmap is the only call here that writes into it.
                output = Bitmap.createBitmap(width, height, argb8888);
                GPUImageNativeLibrary.adjustBitmap(output);
            } else {
                output = null;
                Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
            }
            // The filter is shared with the main renderer. After it is destroyed here, a
            // SetFilterTask is queued below to set it up again on the main renderer's next draw,
            // and the input bitmap is reloaded.
            filter.destroy();
            tempRenderer.deleteTexture();
            tempRenderer.onDrawFrame(gl);
            tempRenderer.onDrawFrame(gl);
            final EGLSurface EGL_NO_SURFACE = EGL10.EGL_NO_SURFACE;
            final EGLContext EGL_NO_CONTEXT = EGL10.EGL_NO_CONTEXT;
            // Unbinding comes before the surface and context are destroyed and the display is
            // terminated, so no EGL object made here outlives the call.
            egl.eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, eglContext);
            egl.eglTerminate(display);
            renderer.runOnDraw(new SetFilterTask(renderer, filter));
            if (inputBitmap != null) {
                renderer.setImage(inputBitmap, false);
            }
        }
        // Returns null when image is null, without touching EGL.
        return output;
    }
}
