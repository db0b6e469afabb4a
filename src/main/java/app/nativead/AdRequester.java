package app.nativead;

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
  public e.d.b.a.a.g loader;

  /**
   * Notified by {@link InterstitialAdListener} before the next ad is requested.
   */
  public interface AdLoadedListener {
    void onAdLoaded();
  }

  // Builds an ad request and loads it into the loader.
  public final void requestAd() {
    e.d.b.a.a.d.a builder = new e.d.b.a.a.d.a();
    // Every request carries this same fixed test-device id.
    builder.a.d.add("1DCEB2EA46F35FAAA0136BA4ECE477DE");
    e.d.b.a.a.d request = builder.a();
    loader.a(request);
  }
}
