// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import android.content.Context;

/** Makes an AdLoader builder for an ad unit. */
public class x12 {
    public x12(s12 client, Context context, String adUnitId, a9 adapters) {
    }

    public Object a(Context context, boolean unused) {
        return new i22();
    }
}
