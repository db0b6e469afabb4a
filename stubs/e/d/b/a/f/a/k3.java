// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

/** Wraps the listener told when a UnifiedNativeAd loads. */
public class k3 {
    public final e.d.b.a.a.n.g.b a;

    public k3(e.d.b.a.a.n.g.b listener) {
        this.a = listener;
    }
}
