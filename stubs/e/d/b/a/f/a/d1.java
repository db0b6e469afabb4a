// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import com.google.android.gms.ads.formats.NativeAd;

/** A native ad's image. */
public class d1 extends NativeAd.Image {
}
