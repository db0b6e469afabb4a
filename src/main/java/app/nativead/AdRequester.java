package app.nativead;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wrapper for requesting a Google ad.
 */
public class AdRequester {
  /**
   * Shared instance field; no accessor here creates it.
   */
  public static AdRequester instance;
  public boolean requested = false;
  public AdLoadedListener callback;
  /**
   * Must be assigned before requestAd, or the call throws NullPointerException.
   */
  public InterstitialAd loader;

  /**
   * Notified by {@link InterstitialAdListener} before the next ad is requested.
   */
  public interface AdLoadedListener {
    void onAdLoaded();
  }

  // Builds an ad request and loads it into the loader.
  public final void requestAd() {
    AdRequest.Builder builder = new AdRequest.Builder();
    // Every request carries this same fixed test-device id.
    builder.addTestDevice("1DCEB2EA46F35FAAA0136BA4ECE477DE");
    AdRequest request = builder.build();
    loader.loadAd(request);
  }
}
