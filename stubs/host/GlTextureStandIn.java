package host;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's GL textures (Robolectric shadow, registered in robolectric.properties): it
 * keeps a copy of each picture uploaded since the last read-back, from which the GPUImage stand-in hands
 * back the one being rendered. A GL context is current on one thread, so each thread keeps its own.
 */
@Implements(GLUtils.class)
public class GlTextureStandIn {
    static final ThreadLocal<List<Bitmap>> uploads = ThreadLocal.withInitial(ArrayList::new);

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        // Unlike GLUtils, nothing reaches GL; only a copy is kept.
        uploads.get().add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    @Implementation
    protected static void texSubImage2D(int target, int level, int x, int y, Bitmap bitmap) {
        uploads.get().add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
