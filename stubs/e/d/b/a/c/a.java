// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.c;

import android.os.IBinder;

/** IObjectWrapper: a_2.a(binder) is asInterface. */
public interface a {
    final class a_2 {
        public static a a(IBinder binder) {
            return binder == null ? null : new a() {
            };
        }
    }
}
