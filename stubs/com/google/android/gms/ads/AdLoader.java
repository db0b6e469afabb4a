// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import e.d.b.a.f.a.i22;

/** Loads native ads through the built loader b. */
public class AdLoader {
    public final Context a_4;
    public final i22 b;

    public AdLoader(Context context, i22 loader) {
        this.a_4 = context;
        this.b = loader;
    }

    public void loadAd(AdRequest request) {
        try {
            b.a(request.a);
        } catch (RemoteException ignored) {
        }
    }
}
