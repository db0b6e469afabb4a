// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a;

/** VideoOptions and its Builder (a: start muted). */
public class k {
    public final boolean a;

    public k(a builder) {
        this.a = builder.a;
    }

    public static class a {
        public boolean a = true;

        public k a() {
            return new k(this);
        }
    }
}
