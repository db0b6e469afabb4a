// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** InterstitialAd: a() isLoaded, b() show, a(d) loadAd, a(b) setAdListener. No ad ever loads. */
public class g {
    public b listener;

    public g(Context context) {
    }

    public void a(b adListener) {
        this.listener = adListener;
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(d request) {
        final b current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.a(3));
        }
    }
}
