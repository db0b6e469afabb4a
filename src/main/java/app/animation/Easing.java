/*
 * Cubic easing curves that take elapsed time t, start value b, total change c and duration d.
 */
package app.animation;

public class Easing {

    public double easeOutCubic(double t, double b, double c, double d) {
        // At t = d/2 this gives (0.5 - 1)^3 + 1 = 0.875, so the result is b + 0.875c.
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }


    public double easeInOutCubic(double t, double b, double c, double d) {
        if ((t /= d / 2) < 1) {
            return c / 2 * t * t * t + b;
        }
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }
}
