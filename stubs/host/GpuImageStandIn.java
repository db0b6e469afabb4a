package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for GPUImage's native library (Robolectric shadow, registered in robolectric.properties): the
 * frame read back is the picture that was uploaded to be rendered, unfiltered, as no GPU runs here.
 */
@Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary")
public class GpuImageStandIn {
    /**
     * Empty, so no native library is loaded, unlike the real class.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * The picture is the upload nearest the output's size (an odd width is uploaded one wider); a filter's
     * own textures, such as a lookup table, come after it and are of their own size.
     */
    @Implementation
    protected static void adjustBitmap(Bitmap output) {
        Bitmap picture = null;
        for (Bitmap upload : GlTextureStandIn.uploads.get()) {
            if (picture == null || sizeDifference(upload, output) < sizeDifference(picture, output)) picture = upload;
        }
        GlTextureStandIn.uploads.get().clear();
        if (picture != null) {
            new Canvas(output).drawBitmap(picture, 0, 0, null);
        }
    }

    private static int sizeDifference(Bitmap upload, Bitmap output) {
        return Math.abs(upload.getWidth() - output.getWidth()) + Math.abs(upload.getHeight() - output.getHeight());
    }
}
