// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

/** Parcel form of NativeAdOptions. */
public class zzaby {
    public final NativeAdOptions options;

    public zzaby(NativeAdOptions options) {
        this.options = options;
    }
}
