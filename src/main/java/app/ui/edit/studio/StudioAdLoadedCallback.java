/*
 * Adds each native ad delivered for the studio screen to the activity's nativeAds list, then calls
 * StudioActivity.insertAdsIntoList. Insertion therefore runs once per delivered ad rather than
 * once per batch.
 */
package app.ui.edit.studio;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obmerix.photocollage.view.studio.StudioActivity;

import p.u.a;

public final class StudioAdLoadedCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final StudioActivity activity;

    public StudioAdLoadedCallback(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.d("TAG", "success");
        // The ad is added before the loader check, so it is kept even when adLoader is null and no
        // insertion follows.
        this.activity.nativeAds.add(nativeAd);
        AdLoader adLoader = this.activity.adLoader;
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
