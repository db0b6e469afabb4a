// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a.n;

import e.d.b.a.a.k;

/** NativeAdOptions and its Builder (e: video options). */
public class b {
    public final k e;

    public b(a builder) {
        this.e = builder.e;
    }

    public static class a {
        public k e;

        public b a() {
            return new b(this);
        }
    }
}
