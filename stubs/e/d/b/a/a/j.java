// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a;

/** VideoController: a() hasVideoContent, a(j.a) setVideoLifecycleCallbacks. */
public class j {
    public boolean a() {
        return false;
    }

    public void a(a callbacks) {
    }

    public abstract static class a {
        public void a() {
        }
    }
}
