package app.collage.geometry;

import android.graphics.Point;

import app.collage.model.ControlPoint;

/**
 * Makes the control points of a template cell on the 3060-wide template grid: plain points, and
 * fixed ones, which ShapeGeometry treats as lying on the canvas edge.
 */
public final class PointFactory {
    /**
     * Static factory only.
     */
    private PointFactory() {
    }

    public static ControlPoint createPoint(int x, int y) {
        ControlPoint point = new ControlPoint();
        point.point = new Point(x, y);
        return point;
    }

    /**
     * Differs from createPoint only in the fixed flag. TemplateGenerator uses it for points on the
     * canvas edge.
     */
    public static ControlPoint createAlternatePoint(int x, int y) {
        ControlPoint point = createPoint(x, y);
        point.fixed = true;
        return point;
    }
}
