// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import android.content.Context;

/** Turns an AdRequest's parameters into the form the loader takes. */
public class m12 {
    public static a42 a(Context context, a42 request) {
        return request;
    }
}
