/*
 * Fills an ad view inflated from a layout with a loaded native ad. It registers the headline,
 * body, call-to-action and icon child views, writes the ad's text into them, shows or hides the
 * icon and then attaches the ad. The two interfaces let a screen hear that an ad is ready, has
 * failed or was closed.
 */
package app.nativead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mshoaib.photocollage.R;

/**
 * Binds a loaded native ad's headline, body, call to action and icon into an ad view; its callbacks
 * tell a screen what happened to the ad slot.
 */
public final class NativeAdBinder {
    private NativeAdBinder() {
    }

    public interface AdEventListener {
        void onError(int errorCode);

        void onClosed();
    }

    public interface Callback extends AdEventListener {
        void onAdReady(UnifiedNativeAd nativeAd);
    }

    public static void bind(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each child must be registered before the getters below can return it; the casts expect
        // those ids to be a TextView, a TextView, a Button and an ImageView.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        e.d.b.a.f.a.d1 icon = nativeAd instanceof e.d.b.a.f.a.b3 ? ((e.d.b.a.f.a.b3) nativeAd).c : null;
        // With no icon the view is hidden, so no empty space is left for it.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
