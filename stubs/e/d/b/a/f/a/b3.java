// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import java.util.ArrayList;
import java.util.List;

/** The SDK's UnifiedNativeAd (b images, c icon); never created, since no ad loads. */
public abstract class b3 extends e.d.b.a.a.n.g {
    public final List<e.d.b.a.a.n.a.a_2> b = new ArrayList<>();
    public d1 c;
}
