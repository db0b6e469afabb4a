// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public final VideoOptions e;

    public NativeAdOptions(Builder builder) {
        this.e = builder.e;
    }

    public static class Builder {
        public VideoOptions e;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            e = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
