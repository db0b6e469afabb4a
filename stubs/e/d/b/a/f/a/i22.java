// Stand-in for the ad SDK (not rebuilt here): it never fills an ad, so the app's no-ad paths run.
package e.d.b.a.f.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaby;

/** AdLoader builder and the loader it builds (u0()): t() isLoading, a(request[, count]) load. A load
 * always fails (no fill) and tells the AdListener. */
public class i22 {
    public k3 loadedListener;
    public j12 adListener;

    public void a(k3 listener) throws RemoteException {
        this.loadedListener = listener;
    }

    public void a(j12 listener) throws RemoteException {
        this.adListener = listener;
    }

    public void a(zzaby options) throws RemoteException {
    }

    public i22 u0() throws RemoteException {
        return this;
    }

    public boolean t() throws RemoteException {
        return false;
    }

    public void a(a42 request) throws RemoteException {
        a(request, 1);
    }

    public void a(a42 request, int count) throws RemoteException {
        final j12 current = adListener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.a.onAdFailedToLoad(3));
        }
    }
}
