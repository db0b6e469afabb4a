// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Wraps the listener told when a UnifiedNativeAd loads. */
public class k3 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public k3(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
