/*
 * Uploads one YUV frame to an ImageRenderer. The bytes are converted to RGBA into the renderer's
 * pixelBuffer, which must hold the whole converted frame. The result is then loaded as a texture
 * that reuses textureId.
 */
package app.frame.util;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

public class YuvConversionTask implements Runnable {

    public final ImageRenderer renderer;
    public final byte[] yuvData;
    public final int frameWidth;
    public final int frameHeight;

    public YuvConversionTask(ImageRenderer renderer, byte[] yuvData, int frameWidth, int frameHeight) {
        this.renderer = renderer;
        this.yuvData = yuvData;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public void run() {
        GPUImageNativeLibrary.YUVtoRBGA(yuvData, frameWidth, frameHeight, renderer.pixelBuffer.array());
        renderer.textureId = OpenGlUtils.loadTexture(renderer.pixelBuffer, frameWidth, frameHeight, renderer.textureId);
        // Scaling is recomputed only when the width changes, and the height is stored together
        // with it.
        if (renderer.imageWidth != frameWidth) {
            renderer.imageWidth = frameWidth;
            renderer.imageHeight = frameHeight;
            renderer.adjustImageScaling();
        }
    }
}
