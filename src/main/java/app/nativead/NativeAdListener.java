package app.nativead;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the {@link NativeAdManager}: notifies the manager's callback and
 * requests the next ad, and retries the request once after a load failure.
 */
public class NativeAdListener extends AdListener {
  public final NativeAdManager manager;

  public NativeAdListener(NativeAdManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAdLoaded() {
    // The callback is optional and may be null until showOrRequest sets it.
    if (manager.callback != null) {
      manager.callback.onAdReady();
    }

    // Request an ad for next time
    manager.requestAd();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // The flag allows only one retry per failure streak; showOrRequest clears it when a loaded ad
    // is shown.
    if (!manager.requested) {
      manager.requested = true;
      manager.requestAd();
    }
  }
}
