// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a;

import e.d.b.a.f.a.a42;
import e.d.b.a.f.a.d42;

/** AdRequest and its Builder. */
public class d {
    public final a42 a;

    public d(a builder) {
        this.a = new a42(builder.a);
    }

    public static class a {
        public final d42 a = new d42();

        public d a() {
            return new d(this);
        }
    }
}
