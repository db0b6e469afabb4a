// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.ads;

import e.d.b.a.f.a.a42;
import e.d.b.a.f.a.d42;

public class AdRequest {
    public final a42 a;

    AdRequest(Builder builder) {
        this.a = new a42(builder.a);
    }

    public static class Builder {
        public final d42 a = new d42();

        public Builder addTestDevice(String deviceId) {
            a.d.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
