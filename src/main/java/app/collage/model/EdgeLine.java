/*
 * Line y = slope·x + intercept through anchor, or a vertical line at anchor.x.
 */
package app.collage.model;

import android.graphics.PointF;

public class EdgeLine {

    public double slope;
    public double intercept;
    public PointF anchor;
    public boolean vertical=false;

}
