// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/** The SDK's UnifiedNativeAd (b images, c icon); never created, since no ad loads. */
public abstract class b3 extends UnifiedNativeAd {
    public final List<NativeAd.Image> b = new ArrayList<>();
    public d1 c;
}
