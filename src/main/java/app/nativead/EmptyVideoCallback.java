package app.nativead;

/**
 * Video lifecycle callback for the native ad that ignores the event.
 */
public final class EmptyVideoCallback extends e.d.b.a.a.j.a {

  /**
   * Registered only so the controller has a callback; the event is ignored.
   */
  @Override
  public void a() {
  }
}
