package app.nativead;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callback for the native ad that ignores the event.
 */
public final class EmptyVideoCallback extends VideoController.VideoLifecycleCallbacks {

  /**
   * Registered only so the controller has a callback; the event is ignored.
   */
  @Override
  public void onVideoEnd() {
  }
}
