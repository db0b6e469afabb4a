package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for GPUImage's native library (Robolectric shadow, registered in robolectric.properties): the
 * frame read back is the picture that was uploaded, unfiltered, as no GPU runs here.
 */
@Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary")
public class GpuImageStandIn {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void adjustBitmap(Bitmap output) {
        if (GlTextureStandIn.uploaded != null) {
            new Canvas(output).drawBitmap(GlTextureStandIn.uploaded, 0, 0, null);
        }
    }
}
