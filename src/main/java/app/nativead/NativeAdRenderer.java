/*
 * Acts as the loader's listener for native ads. Each loaded ad is inflated into a fresh view,
 * bound, and shown in place of whatever the container held before, and only then is the screen's
 * callback told.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mshoaib.photocollage.R;

/**
 * Shows a loaded native ad in its container and hands the ad to the screen's callback.
 */
public final class NativeAdRenderer implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final NativeAdBinder.Callback callback;
    public final FrameLayout container;

    public NativeAdRenderer(Activity activity, NativeAdBinder.Callback callback, FrameLayout container) {
        this.activity = activity;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Inflating with no parent leaves the view detached, so the container can add it below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        NativeAdBinder.bind(nativeAd, adView);
        // Removing the old views first means a later ad replaces the earlier one instead of
        // stacking under it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        callback.onAdReady(nativeAd);
    }
}
