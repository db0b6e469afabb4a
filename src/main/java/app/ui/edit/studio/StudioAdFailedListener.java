/*
 * Ad listener for the studio screen. On failure it ends by calling
 * StudioActivity.insertAdsIntoList, just as StudioAdLoadedCallback does on success, so insertion
 * runs after a failed load as well as a successful one.
 */
package app.ui.edit.studio;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.obmerix.photocollage.view.studio.StudioActivity;

import p.u.a;

public final class StudioAdFailedListener extends AdListener {
    public final StudioActivity activity;

    public StudioAdFailedListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("TAG", "failed");
        AdLoader adLoader = this.activity.adLoader;
        // Without a loader nothing happens beyond the log line.
        if (adLoader != null) {
            // loading-state query; its result is not used, failures are only logged
            try {
                adLoader.b.t();
            } catch (RemoteException e) {
                a.d("Failed to check if ad is loading.", e);
            }
            StudioActivity.insertAdsIntoList(this.activity);
        }
    }
}
