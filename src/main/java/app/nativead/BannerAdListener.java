/*
 * Drives a DeferredAdRequester: each successful load notifies its callback and then requests the
 * next ad right away, while a failed load triggers a retry.
 */
package app.nativead;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {

  public final DeferredAdRequester deferredRequester;

  public BannerAdListener(DeferredAdRequester requester) {
    this.deferredRequester = requester;
  }

  @Override
  public void onAdLoaded() {
    if (deferredRequester.callback != null) {
      deferredRequester.callback.onAdLoaded();
    }

    // Request an ad for next time
    deferredRequester.requestAd();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // A retry happens only once, because requested is set true first and no code here sets it back
    // to false.
    if (!deferredRequester.requested) {
        deferredRequester.requested = true;
        deferredRequester.requestAd();
    }
  }
}
