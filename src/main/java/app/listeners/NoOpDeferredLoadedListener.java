/*
 * Stateless listener for deferred ad loads that ignores the loaded event. The private constructor
 * leaves INSTANCE as the only object.
 */
package app.listeners;

import app.nativead.DeferredAdRequester;

public final class NoOpDeferredLoadedListener implements DeferredAdRequester.DeferredLoadedListener {

    public static final NoOpDeferredLoadedListener INSTANCE = new NoOpDeferredLoadedListener();

    private NoOpDeferredLoadedListener() { }

    @Override
    public void onAdLoaded() {
        // Intentionally blank
    }
}
