// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a.n;

import android.graphics.drawable.Drawable;

/** NativeAd, with its image type a_2. */
public abstract class a {
    public abstract static class a_2 {
        public Drawable b_3;
    }
}
