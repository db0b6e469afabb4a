// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package p.u;

import android.util.Log;

/** The SDK's preconditions and logging: a checkNotNull, b checkArgument-style reference, c error, d warning. */
public final class a {
    public static Object a(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void b(Object reference, Object message) {
        a(reference, message);
    }

    public static void c(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }

    public static void d(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
