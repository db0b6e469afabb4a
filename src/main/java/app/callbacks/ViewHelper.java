package app.callbacks;

public final class ViewHelper {

    /**
     * Both helpers ignore their arguments and notify nothing.
     */
    public static void notifyPositionChanged(DimensionListener dimensionListener, int left,
                                             int top) {
    }

    public static void notifySizeChanged(DimensionListener dimensionListener, int width,
                                         int height) {
    }
}
