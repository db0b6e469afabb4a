// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a.n;

import e.d.b.a.a.j;

/** UnifiedNativeAd: a() destroy, b() advertiser, c() body, d() call to action, e() headline, f() price,
 * g() star rating, h() store, i() video controller; g.b is told when one loads. */
public abstract class g extends a {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public abstract j i();

    public interface b {
        void a(g ad);
    }
}
