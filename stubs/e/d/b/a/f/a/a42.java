// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

/** The parameters of a built AdRequest. */
public class a42 {
    public final d42 a;

    public a42(d42 builder) {
        this.a = builder;
    }
}
