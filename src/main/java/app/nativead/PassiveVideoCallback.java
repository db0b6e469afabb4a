package app.nativead;

/**
 * Video lifecycle callback for the loaded native ad that ignores the event.
 */
public class PassiveVideoCallback extends e.d.b.a.a.j.a {
  /**
   * The manager argument is accepted but never stored.
   */
  public PassiveVideoCallback(NativeAdManager nativeAdManager) {
  }

  @Override
  public void a() {
  }
}
