/*
 * An AdReadyCallback that ignores onAdReady; callers share its one static instance.
 */
package app.nativead;

public final class NoOpAdReadyCallback implements NativeAdManager.AdReadyCallback {
    public static final NoOpAdReadyCallback instance = new NoOpAdReadyCallback();

    @Override
    public final void onAdReady() {
    }
}
