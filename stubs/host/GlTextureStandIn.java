package host;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GL textures (Robolectric shadow, registered in robolectric.properties): it
 * keeps a copy of the last picture uploaded, which the GPUImage stand-in hands back as the rendering.
 */
@Implements(GLUtils.class)
public class GlTextureStandIn {
    static Bitmap uploaded;

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        uploaded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Implementation
    protected static void texSubImage2D(int target, int level, int x, int y, Bitmap bitmap) {
        uploaded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
