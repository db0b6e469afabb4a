/*
 * One polygon vertex for ShapeGeometry: curved makes toPath draw a quadratic segment, and fixed
 * pushes edges with both ends fixed outward.
 */
package app.collage.model;

import android.graphics.Point;

public class ControlPoint {

    public Point point;
    public boolean curved;
    public boolean fixed;

    public ControlPoint(){
        AdjustType adjustType = AdjustType.innerAdd;
        curved=false;
        fixed=false;
    }

    public static enum AdjustType {
        innerAdd,innerDec,outerAdd,outerDec
    }

}
