package app.callbacks;

/**
 * Receives position and size updates as separate callbacks.
 */
public interface DimensionListener {
    void onOffsetChanged(int left, int top);

    void onSizeChanged(int width, int height);
}
