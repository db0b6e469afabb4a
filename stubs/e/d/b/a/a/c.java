// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.a;

import android.content.Context;
import android.os.RemoteException;

import e.d.b.a.f.a.i22;

/** AdLoader: loads native ads through the built loader b. */
public class c {
    public final Context a_4;
    public final i22 b;

    public c(Context context, i22 loader) {
        this.a_4 = context;
        this.b = loader;
    }

    public void a(d request) {
        try {
            b.a(request.a);
        } catch (RemoteException ignored) {
        }
    }
}
