// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.internal.ads;

/** Parcel form of NativeAdOptions. */
public class zzaby {
    public final e.d.b.a.a.n.b options;

    public zzaby(e.d.b.a.a.n.b options) {
        this.options = options;
    }
}
