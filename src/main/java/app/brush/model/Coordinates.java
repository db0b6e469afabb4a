/*
 * Holds one spray dot, with integer position, radius and opacity, and gives it equality, hashing
 * and a string form based on all four fields.
 */
package app.brush.model;

import app.util.AppUtils;

public final class Coordinates {
    public int mx;
    public int my;
    public int radius;
    public int opacity;

    public Coordinates(int mx, int my, int radius, int opacity) {
        this.mx = mx;
        this.my = my;
        this.radius = radius;
        this.opacity = opacity;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof Coordinates
                    && this.mx == ((Coordinates) other).mx
                    && this.my == ((Coordinates) other).my
                    && this.radius == ((Coordinates) other).radius
                    && this.opacity == ((Coordinates) other).opacity);
        } else {

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, so (1,2,3,4) gives ((1*31+2)*31+3)*31+4 =
        // 31810. Large values overflow and wrap silently, as int arithmetic does.
        return (((this.mx * 31 + this.my) * 31 + this.radius) * 31 + this.opacity);
    }

    public String toString() {
        StringBuilder builder = AppUtils.newBuilder("Coordinates(mx=")
                .append(mx)
                .append(", my=")
                .append(my)
                .append(", radius=")
                .append(radius)
                .append(", opacity=");
        return AppUtils.appendIntString(builder, opacity, ")");
    }
}
