/*
 * Forwards two AdMob events, a failed load with its error code and the ad closing, to the
 * AdEventListener given at construction, and drops them when that listener is null.
 */
package app.nativead;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that forwards ad events to an optional NativeAdBinder.AdEventListener.
 */
public final class AdListenerBridge extends AdListener {
  public final NativeAdBinder.AdEventListener listener;

  public AdListenerBridge(NativeAdBinder.AdEventListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    if (listener != null) {
      listener.onError(errorCode);
    }
  }

  @Override
  public void onAdClosed() {
    if (listener != null) {
      listener.onClosed();
    }
  }
}
