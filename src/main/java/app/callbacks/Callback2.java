package app.callbacks;

/**
 * Single completion callback without arguments.
 */
public interface Callback2 {
    void onComplete();
}
