package app.banner;

import app.nativead.NativeAdManager;

/**
 * Single shared instance; the ready notification is received and ignored.
 */
public final class NoOpListenerD implements NativeAdManager.AdReadyCallback {
    public static final NoOpListenerD instance = new NoOpListenerD();

    @Override
    public final void onAdReady() {
    }
}
