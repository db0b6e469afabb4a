package app.banner;

import app.nativead.NativeAdManager;

/**
 * Single shared instance; the ready notification is received and ignored.
 */
public final class NoOpListenerA implements NativeAdManager.AdReadyCallback {
    public static final NoOpListenerA instance = new NoOpListenerA();

    @Override
    public final void onAdReady() {
    }
}
