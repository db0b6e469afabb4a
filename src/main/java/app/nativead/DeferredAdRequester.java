package app.nativead;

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
  public e.d.b.a.a.g loader;

  /**
   * Notified by {@link BannerAdListener} before the next ad is requested.
   */
  public interface DeferredLoadedListener {
    void onAdLoaded();
  }

  // Builds an ad request and loads it into the loader.
  public final void requestAd() {
    e.d.b.a.a.d.a builder = new e.d.b.a.a.d.a();
    // The same test-device id is used here as in the other requesters.
    builder.a.d.add("1DCEB2EA46F35FAAA0136BA4ECE477DE");
    e.d.b.a.a.d request = builder.a();
    loader.a(request);
  }
}
