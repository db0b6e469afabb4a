package app.nativead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mshoaib.photocollage.R;

/**
 * Binds a loaded native ad's headline, body, call to action and icon into an ad view; its callbacks
 * tell a screen what happened to the ad slot.
 */
public final class NativeAdBinder {
    private NativeAdBinder() {
    }

    public interface Callback2 {
        void onError(int errorCode);

        void onClosed();
    }

    public interface Callback extends Callback2 {
        void onAdReady(e.d.b.a.a.n.g nativeAd);
    }

    public static void bind(e.d.b.a.a.n.g nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        e.d.b.a.f.a.d1 icon = nativeAd instanceof e.d.b.a.f.a.b3 ? ((e.d.b.a.f.a.b3) nativeAd).c : null;
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
