/*
 * Draws a bitmap or camera texture through a GPUImage filter onto a GL surface or texture view,
 * scaled to the view. Other threads pass GL work to runOnDraw. onDrawFrame then runs those tasks
 * on the GL thread, draws the texture using the current vertex and texture-coordinate buffers, and
 * runs postDrawQueue after that. adjustImageScaling rebuilds both buffers when the view size,
 * image size or rotation changes. surfaceLock is notified after each surface resize, so threads
 * waiting on it can proceed.
 */
package app.frame.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class ImageRenderer implements
        GLSurfaceView.Renderer, GLTextureView.Renderer,
        Camera.PreviewCallback {

    /**
     * The four corners of the full clip-space quad: bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static final float VERTEX_COORDS[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Monitor notified in onSurfaceChanged; other threads can wait on it until the surface has a
     * size.
     */
    public final Object surfaceLock = new Object();

    public GPUImageFilter noOpFilter;
    public int imageWidth, imageHeight;
    public int viewWidth, viewHeight;

    public int widthPadding;     /* 1 when an odd bitmap width was padded by one pixel */

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;

    /**
     * -1 marks that no texture has been uploaded; the value is passed back to loadTexture on each
     * upload.
     */
    public int textureId = -1;

    /**
     * Each queue is also its own lock, shared by runOnDraw and runAll.
     */
    public final Queue<Runnable> runOnDrawQueue;
    public final Queue<Runnable> postDrawQueue;

    public SurfaceTexture videoTexture = null;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Rotation rotation;

    public EffectRenderer.ScaleType scaleType = EffectRenderer.ScaleType.CENTER_CROP;
    public    float clearRed = 0.0F, clearGreen = 0.0F, clearBlue = 0.0F;

    public ImageRenderer(final GPUImageFilter filter) {
        noOpFilter = filter;
        runOnDrawQueue = new LinkedList<Runnable>();
        postDrawQueue = new LinkedList<Runnable>();
        // Direct buffers in native byte order, 4 bytes per float, as GL reads vertex data from
        // native memory.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);
        textureBuffer = ByteBuffer.allocateDirect(jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flipHorizontal = false;
        flipVertical = false;
        rotation = Rotation.NORMAL;
        // This fills the buffers before any sizes are known; onSurfaceChanged and setImage compute
        // them again with real sizes.
        adjustImageScaling();
    }

    public final void runAll(Queue<Runnable> queue) {
        // The lock is held for the whole drain, so a runOnDraw call from another thread waits
        // until every queued task has run.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    public void deleteTexture() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Texture names belong to the GL context, so deletion is queued to run on the GL
                // thread.
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = -1;
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Queued uploads run before the draw, so a new image shows in the same frame.
        runAll(runOnDrawQueue);

        noOpFilter.onDraw(textureId, vertexBuffer, textureBuffer);

        runAll(postDrawQueue);

        // The camera texture is latched after drawing, so a new frame appears on the next draw.
        if (videoTexture != null)
            videoTexture.updateTexImage();

    }

    public IntBuffer pixelBuffer;
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Camera.Size previewSize = camera.getParameters().getPreviewSize();

        final int width = previewSize.width;
        final int height = previewSize.height;

        if (pixelBuffer == null)
            pixelBuffer = IntBuffer.allocate(width * height);
        // A frame arriving while earlier GL work is still queued is dropped, so conversion cannot
        // fall behind the camera.
        if (runOnDrawQueue.isEmpty()) {
            runOnDraw(new YuvConversionTask(this,data, width, height));
        }

    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {

        viewWidth = width;
        viewHeight = height;

        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(noOpFilter.getProgram());
        noOpFilter.onOutputSizeChanged(width, height);
        adjustImageScaling();

        synchronized (surfaceLock) {
            surfaceLock.notifyAll();
        }

    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {

        GLES20.glClearColor(clearRed, clearGreen, clearBlue, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Sets up the filter program on the GL thread once the context exists.
        noOpFilter.ifNeedInit();

    }

    public void setImage(final Bitmap bitmap, final boolean nv21) {

        if (bitmap == null)
            return;
        runOnDraw(new Runnable() {
            public void run() {

                Bitmap resizedBitmap = null;
                // An odd-width bitmap is copied onto a canvas one pixel wider before upload; for
                // example, 101x80 becomes 102x80 with a transparent right column.
                if (bitmap.getWidth() % 2 == 1) {
                    resizedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas can = new Canvas(resizedBitmap);
                    can.drawARGB(0x00, 0x00, 0x00, 0x00);
                    can.drawBitmap(bitmap, 0, 0, null);
                    widthPadding = 1;
                } else
                    widthPadding = 0;

                textureId = OpenGlUtils.loadTexture(resizedBitmap != null ? resizedBitmap : bitmap, textureId, nv21);

                if (resizedBitmap != null)
                    resizedBitmap.recycle();

                // The unpadded size is stored, so scaling uses the real image size.
                imageWidth  = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                adjustImageScaling();

            }
        });
    }

    public final void adjustImageScaling() {
        float outputWidth = viewWidth;
        float outputHeight = viewHeight;
        // For quarter turns the image fills a rotated output, so width and height swap.
        if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
            outputWidth = viewHeight;
            outputHeight = viewWidth;
        }

        float ratio1 = outputWidth / imageWidth;
        float ratio2 = outputHeight / imageHeight;
        // The larger ratio makes the image cover the output. A 1000x500 image in a 500x500 view
        // gives ratios 0.5 and 1, a scaled size of 1000x500, ratioWidth 2 and ratioHeight 1.
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);

        float ratioWidth = imageWidthNew / outputWidth;
        float ratioHeight = imageHeightNew / outputHeight;

        float[] cube = VERTEX_COORDS ;
        float[] textureCords = jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);

        if (scaleType == EffectRenderer.ScaleType.CENTER_CROP) {
            // Each side is cut in by half the overflow. With ratioWidth 2, distHorizontal = (1 -
            // 0.5) / 2 = 0.25, so only u from 0.25 to 0.75 is sampled.
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            textureCords = new float[]{
                    flipCoord(textureCords[0], distHorizontal), flipCoord(textureCords[1], distVertical),
                    flipCoord(textureCords[2], distHorizontal), flipCoord(textureCords[3], distVertical),
                    flipCoord(textureCords[4], distHorizontal), flipCoord(textureCords[5], distVertical),
                    flipCoord(textureCords[6], distHorizontal), flipCoord(textureCords[7], distVertical),
            };
        } else {
            // For other scale types the texture stays whole, and the quad's corners are divided by
            // the ratios instead.
            cube = new float[]{
                    VERTEX_COORDS[0] / ratioHeight, VERTEX_COORDS[1] / ratioWidth,
                    VERTEX_COORDS[2] / ratioHeight, VERTEX_COORDS[3] / ratioWidth,
                    VERTEX_COORDS[4] / ratioHeight, VERTEX_COORDS[5] / ratioWidth,
                    VERTEX_COORDS[6] / ratioHeight, VERTEX_COORDS[7] / ratioWidth,
            };
        }

        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(cube)).position(0);
        ((Buffer) textureBuffer).clear();
        ((Buffer) textureBuffer.put(textureCords)).position(0);
    }

    public final float flipCoord(float coord, float distance) {
        // Maps a 0 coordinate to distance and any other value to 1 - distance, so it assumes the
        // rotation table holds only 0 and 1.
        return coord == 0.0f ? distance : 1 - distance;
    }

    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.add(runnable);
        }
    }
}
