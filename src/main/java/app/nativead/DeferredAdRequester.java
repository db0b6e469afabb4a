package app.nativead;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wrapper for requesting a Google AdMob ad.
 */
public class DeferredAdRequester {
  public static DeferredAdRequester instance;
  public boolean requested = false;
  public DeferredLoadedListener callback;
  /**
   * Must be assigned before requestAd, or the call throws NullPointerException.
   */
  public InterstitialAd loader;

  /**
   * Notified by {@link BannerAdListener} before the next ad is requested.
   */
  public interface DeferredLoadedListener {
    void onAdLoaded();
  }

  // Builds an ad request and loads it into the loader.
  public final void requestAd() {
    AdRequest.Builder builder = new AdRequest.Builder();
    // The same test-device id is used here as in the other requesters.
    builder.addTestDevice("1DCEB2EA46F35FAAA0136BA4ECE477DE");
    AdRequest request = builder.build();
    loader.loadAd(request);
  }
}
