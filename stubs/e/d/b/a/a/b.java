// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a;

/** AdListener: a() loaded, a(int) failed to load, d() closed. */
public abstract class b {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
