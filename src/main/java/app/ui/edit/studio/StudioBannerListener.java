/*
 * Handles the studio banner's native ad events. It hides the flAds slot on error, shows it again
 * when the ad is closed, and keeps only the newest delivered ad on the activity.
 */
package app.ui.edit.studio;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obmerix.photocollage.view.studio.StudioActivity;

import app.ui.ids.ViewIds;
import app.nativead.NativeAdBinder;

public final class StudioBannerListener implements NativeAdBinder.Callback {
    public final StudioActivity activity;

    public StudioBannerListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onError(int i) {
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedViewById(ViewIds.flAds);
        // The ad slot takes no space after an error.
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClosed() {
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedViewById(ViewIds.flAds);
        // Makes the slot visible again, undoing any hide done by onError.
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdReady(UnifiedNativeAd nativeAd) {
        UnifiedNativeAd previous = this.activity.nativeAd;
        if (previous != null) {
            // The old ad is destroyed before it is replaced so its resources are released; the
            // activity holds only one ad at a time.
            previous.destroy();
        }
        this.activity.nativeAd = nativeAd;
    }
}
