package app.nativead;

/**
 * Ad listener that forwards ad events to an optional NativeAdBinder.Callback2.
 */
public final class AdListenerBridge extends e.d.b.a.a.b {
  /**
   * Null when the creator passes no callback; every forwarded event checks it first.
   */
  public final NativeAdBinder.Callback2 listener;

  public AdListenerBridge(NativeAdBinder.Callback2 listener) {
    this.listener = listener;
  }

  @Override
  public void a(int errorCode) {
    // A bridge built without a callback swallows error events instead of throwing.
    if (listener != null) {
      listener.onError(errorCode);
    }
  }

  @Override
  public void d() {
    if (listener != null) {
      listener.onClosed();
    }
  }
}
