package app.banner;

import app.nativead.NativeAdManager;

/**
 * Single shared instance; the ready notification is received and ignored.
 */
public final class NoOpListenerC implements NativeAdManager.AdReadyCallback {
    public static final NoOpListenerC instance = new NoOpListenerC();

    @Override
    public final void onAdReady() {
    }
}
