// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import java.util.ArrayList;
import java.util.List;

/** The AdRequest builder's parameters (d: test devices). */
public class d42 {
    public final List<String> d = new ArrayList<>();
}
