/*
 * Keeps one shared manager that shows its interstitial ad through showOrRequest when the ad is
 * loaded and otherwise asks for one through requestAd. It also fills layouts with unified native
 * ads. NativeAdListener reads the callback and requested fields: it notifies the callback when an
 * ad loads and retries once after a failure. Showing an ad clears requested, so a later failure
 * can retry again. populateUnifiedAdView fills a full ad layout from an ad already in hand, while
 * loadNativeAd sets up a loader whose listeners fill a smaller layout on success or hide it on
 * failure.
 */
package app.nativead;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzaby;
import com.mshoaib.photocollage.R;

import e.d.b.a.f.a.a9;
import e.d.b.a.f.a.b22;
import e.d.b.a.f.a.b3;
import e.d.b.a.f.a.d1;
import e.d.b.a.f.a.i22;
import e.d.b.a.f.a.j12;
import e.d.b.a.f.a.k3;
import e.d.b.a.f.a.s12;
import e.d.b.a.f.a.x12;

import java.util.List;

/**
 * Holds a preloaded ad that is shown on request, and fills layouts with unified native ads.
 */
public class NativeAdManager {

  /**
   * Stored by showOrRequest and invoked by NativeAdListener after a load, before it requests the
   * next ad.
   */
  public interface AdReadyCallback {
    void onAdReady();
  }

  public static NativeAdManager instance;
  /**
   * Set by NativeAdListener when it spends its single retry, and cleared only when showOrRequest
   * shows an ad.
   */
  public boolean requested = false;
  public AdReadyCallback callback;
  /**
   * Must be assigned before requestAd runs, because requestAd calls loadAd on it without a null
   * check, including through the else branch of showOrRequest.
   */
  public InterstitialAd adLoader;

  /**
   * Creates the manager on first use, so every caller shares the same callback, requested flag and
   * adLoader.
   */
  public static NativeAdManager getInstance() {
    if (instance == null) {
      instance = new NativeAdManager();
    }
    return instance;
  }

  // Builds an ad request and loads it into the ad.
  public final void requestAd() {
    AdRequest.Builder builder = new AdRequest.Builder();
    builder.addTestDevice("1DE53A8C119C5E52FD6CC757D8A84F61");
    AdRequest request = builder.build();
    // Loading is asynchronous; the outcome arrives through the listener set on adLoader, not
    // through this method.
    adLoader.loadAd(request);
  }

  /**
   * Shows the loaded ad if it is ready, otherwise requests one.
   */
  public void showOrRequest(AdReadyCallback callback) {
    // Stored even when the ad is shown at once, so the most recent caller is the one notified by
    // the next load.
    this.callback = callback;
    if (adLoader != null && adLoader.isLoaded()) {
      // Clearing this before showing re-arms the one retry in NativeAdListener for the next
      // request.
      requested = false;
      adLoader.show();
    } else {
      requestAd();
    }
  }

  /**
   * Inflates ad_unified, registers each asset view, fills it from nativeAd and makes it the
   * layout's only child. The casts below require nativeAd to be a b3.
   */
  public static void populateUnifiedAdView(Activity activity, FrameLayout layout,
      UnifiedNativeAd nativeAd) {
    // Create a new ad view.
    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity
            .getLayoutInflater()
            .inflate(R.layout.ad_unified, null);

    // Display the video if one is present, otherwise the first image.
    VideoController videoController = nativeAd.getVideoController();

    // Registered on every ad, whether or not it has video; the callback ignores the event.
    videoController.setVideoLifecycleCallbacks(new EmptyVideoCallback());

    MediaView mediaView = adView.findViewById(R.id.ad_media);
    ImageView mainImageView = adView.findViewById(R.id.ad_image);
    // With video, the media view shows it and the image view is set GONE so it takes no space.
    // Otherwise only the first image is shown.
    if (videoController.hasVideoContent()) {
      adView.setMediaView(mediaView);
      mainImageView.setVisibility(View.GONE);
    } else {
      adView.setImageView(mainImageView);
      mediaView.setVisibility(View.GONE);
      b3 nativeAdImpl = (b3) nativeAd;
      List<NativeAd.Image> images = nativeAdImpl.b;
      // When the list is empty the image view is still registered and visible, but it stays blank.
      if (images.size() > 0) {
        mainImageView.setImageDrawable(((d1) images.get(0)).b_3);
      }
    }

    // The views must be registered before the getter calls below, which return these same views
    // for the casts and setText calls.
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

    b3 nativeAdImpl = (b3) nativeAd;
    // A missing icon uses GONE and collapses its space, while the optional assets below use
    // INVISIBLE and keep theirs, so the layout does not shift.
    if (nativeAdImpl.c == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
              nativeAdImpl.c.b_3);
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    // Optional assets are hidden when they are missing.
    if (nativeAd.getPrice() == null) {
      adView.getPriceView().setVisibility(View.INVISIBLE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (nativeAd.getStore() == null) {
      adView.getStoreView().setVisibility(View.INVISIBLE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }

    // The rating comes as a boxed Double and is narrowed with floatValue for the RatingBar, so 4.5
    // becomes 4.5f.
    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.INVISIBLE);
    } else {
      ((RatingBar) adView.getStarRatingView())
              .setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // Assign native ad object to the native view.
    adView.setNativeAd(nativeAd);

    // Add the ad view to the parent layout.
    layout.removeAllViews();
    // Children are removed first, so repeated calls never stack ad views; only the newest ad stays
    // in the layout.
    layout.addView(adView);
    // Made visible after the view is added, so a layout hidden earlier, for example by
    // loadNativeAd's failure listener, shows again.
    layout.setVisibility(View.VISIBLE);
  }

  /**
   * Loads a unified native ad into the given layout, and hides the layout if loading fails.
   */
  public void loadNativeAd(final Activity activity, final FrameLayout layout) {
    String admobNativeAdId = activity.getString(R.string.admob_native_id);
    p.u.a.a((Object) activity, (Object) "context cannot be null");
    s12 factory = b22.j.b;
    a9 adapters = new a9();
    AdLoader nativeLoader = null;
    // The builder is configured in three steps: the native listener, the AdListener and the
    // options. Each step catches its own RemoteException and only logs it, so a failed step does
    // not stop the later ones.
    i22 builder = (i22) new x12(factory, activity, admobNativeAdId, adapters).a(activity, false);
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        // Uses the smaller view_download_ads layout and binds only the headline, body, call to
        // action and icon, with no media, price, store, rating or advertiser views.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity
                .getLayoutInflater()
                .inflate(R.layout.view_download_ads, null);

        // PassiveVideoCallback ignores both the manager passed in and the video end event.
        unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new PassiveVideoCallback(NativeAdManager.this));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        b3 nativeAdImpl = (b3) unifiedNativeAd;
        if (nativeAdImpl.c == null) {
          adView.getIconView().setVisibility(View.GONE);
        } else {
          ((ImageView) adView.getIconView()).setImageDrawable(
                  nativeAdImpl.c.b_3);
          adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(unifiedNativeAd);
        // Add the ad view to the parent layout.
        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);
      }
    };
    try {
      // Wraps the listener above so the builder can receive it; on failure the error is logged and
      // setup goes on without this listener.
      builder.a(new k3(nativeAdListener));
    } catch (RemoteException ex) {
      p.u.a.d("Failed to add google native ad listener", ex);
    }

    // Only the failure event is overridden; on a failed load the slot is set GONE so it takes no
    // space.
    AdListener adListener2 = new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {

        layout.setVisibility(View.GONE);
      }
    };

    try {
      builder.a(new j12(adListener2));
    } catch (RemoteException ex) {
      p.u.a.d("Failed to set AdListener.", ex);
    }

    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
    // Video in these native ads starts with sound on.
    videoOptionsBuilder.setStartMuted(false);
    VideoOptions videoOptions = videoOptionsBuilder.build();

    NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
    adOptionsBuilder.setVideoOptions(videoOptions);
    NativeAdOptions adOptions = adOptionsBuilder.build();

    try {
      builder.a(new zzaby(adOptions));
    } catch (RemoteException ex) {
      p.u.a.d("Failed to specify native ad options", ex);
    }
    // If building fails, nativeLoader stays null and no ad is asked for.
    try {
      nativeLoader = new AdLoader(activity, builder.u0());
    } catch (RemoteException ex) {
      p.u.a.c("Failed to build AdLoader.", ex);
    }
    if (nativeLoader != null) {
      // This request is built without the test device that requestAd adds.
      nativeLoader.loadAd(new AdRequest.Builder().build());
    }
  }
}
