/*
 * Drives an AdRequester: each loaded ad first notifies the requester's callback and then requests
 * another ad, and a failed load retries at most once by setting requested before calling
 * requestAd.
 */
package app.nativead;

import com.google.android.gms.ads.AdListener;

public class InterstitialAdListener extends AdListener {
  public final AdRequester requester;

  public InterstitialAdListener(AdRequester requester) {
    this.requester = requester;
  }

  @Override
  public void onAdLoaded() {
    if (requester.callback != null) {
      requester.callback.onAdLoaded();
    }

    // Request an ad for next time
    requester.requestAd();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    if (!requester.requested) {
      requester.requested = true;
      requester.requestAd();
    }
  }
}
