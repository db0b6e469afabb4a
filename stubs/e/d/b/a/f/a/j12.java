// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import com.google.android.gms.ads.AdListener;

/** Wraps an AdListener. */
public class j12 {
    public final AdListener a;

    public j12(AdListener listener) {
        this.a = listener;
    }
}
