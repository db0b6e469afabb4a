// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** No ad ever loads: a load tells the listener it failed. */
public class InterstitialAd {
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Unlike the SDK, never loads here; a set listener always hears a failure.
     */
    public void loadAd(AdRequest request) {
        final AdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailedToLoad(3));
        }
    }
}
