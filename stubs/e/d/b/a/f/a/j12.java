// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

/** Wraps an AdListener. */
public class j12 {
    public final e.d.b.a.a.b a;

    public j12(e.d.b.a.a.b listener) {
        this.a = listener;
    }
}
