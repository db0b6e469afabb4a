// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

/** Holder of the ad service's client API (j.b). */
public class b22 {
    public static final b22 j = new b22();
    public final s12 b = new s12() {
    };
}
