package app.listeners;

import app.nativead.DeferredAdRequester;

public final class DismissListener implements DeferredAdRequester.DeferredLoadedListener {

    /**
     * Stateless shared instance; the private constructor forces use of it.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() { }

    /**
     * Ignoring the event is the intended behaviour.
     */
    @Override
    public void onAdLoaded() {
        // Intentionally blank
    }
}
