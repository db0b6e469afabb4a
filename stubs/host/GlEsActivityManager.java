package host;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the device's renderer (Robolectric shadow, registered in robolectric.properties): the
 * host reports OpenGL ES 2.0, as the phones this app runs on do.
 */
@Implements(ActivityManager.class)
public class GlEsActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        // Always 2.0 here; a device reports its own version.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
