package app.ui.edit.studio;

import android.widget.FrameLayout;

import com.obmerix.photocollage.view.studio.StudioActivity;

import app.ui.ids.ViewIds;
import app.nativead.NativeAdBinder;

import e.d.b.a.a.n.g;

/**
 * Controls the ad container's visibility and owns the single native ad currently bound to the
 * studio screen.
 */
public final class StudioBannerListener implements NativeAdBinder.Callback {
    public final StudioActivity activity;

    public StudioBannerListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onError(int i) {
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedViewById(ViewIds.flAds);
        // 8 is View.GONE, so the ad slot takes no space after an error.
        frameLayout.setVisibility(8);
    }

    @Override
    public void onClosed() {
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedViewById(ViewIds.flAds);
        // 0 is View.VISIBLE.
        frameLayout.setVisibility(0);
    }

    @Override
    public void onAdReady(g gVar) {
        g previous = this.activity.nativeAd;
        if (previous != null) {
            // The previous ad is released before being replaced, so only one ad is held at a time.
            previous.a();
        }
        this.activity.nativeAd = gVar;
    }
}
