/*
 * Static color-pick notifiers that take a listener, a position and a color resource. Both bodies
 * are empty, so calling them has no effect.
 */
package app.callbacks;

public final class ViewHelper {

    public static void notifyTextColorPicked(ColorPickListener colorPickListener, int position,
                                             int colorRes) {
    }

    public static void notifyColorPicked(ColorPickListener colorPickListener, int position,
                                         int colorRes) {
    }
}
