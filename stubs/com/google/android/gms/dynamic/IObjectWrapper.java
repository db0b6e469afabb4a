// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.dynamic;

import android.os.IBinder;

public interface IObjectWrapper {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder == null ? null : new IObjectWrapper() {
            };
        }
    }
}
