package host;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's EGL (Robolectric shadow, registered in robolectric.properties): there is
 * one pixel-buffer config; every other EGL call is Robolectric's no-op.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl")
public class EglStandIn {
    @Implementation
    protected boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        count[0] = 1;
        if (configs != null && size > 0) {
            Class<? extends EGLConfig> type = ReflectionHelpers.loadClass(
                    EGLConfig.class.getClassLoader(), "com.google.android.gles_jni.EGLConfigImpl").asSubclass(EGLConfig.class);
            configs[0] = ReflectionHelpers.callConstructor(type, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }
        return true;
    }
}
