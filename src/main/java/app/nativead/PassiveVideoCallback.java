package app.nativead;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callback for the loaded native ad that ignores the event.
 */
public class PassiveVideoCallback extends VideoController.VideoLifecycleCallbacks {
  /**
   * The manager argument is accepted but never stored.
   */
  public PassiveVideoCallback(NativeAdManager nativeAdManager) {
  }

  @Override
  public void onVideoEnd() {
  }
}
