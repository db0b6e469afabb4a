// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean a;

    public VideoOptions(Builder builder) {
        this.a = builder.a;
    }

    public static class Builder {
        public boolean a = true;

        public Builder setStartMuted(boolean startMuted) {
            a = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
