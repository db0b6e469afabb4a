package app.banner;

import app.nativead.NativeAdManager;

/**
 * Single shared instance; the ready notification is received and ignored.
 */
public final class NoOpListenerB implements NativeAdManager.AdReadyCallback {
    public static final NoOpListenerB instance = new NoOpListenerB();

    @Override
    public final void onAdReady() {
    }
}
