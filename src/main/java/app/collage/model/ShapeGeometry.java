/*
 * Turns a polygon of control points into the integer outline of one collage cell, grown or shrunk
 * by a border width. getPoints first projects the center onto every edge and caches those feet. It
 * then moves each foot along the ray from the center, draws a line through the moved point
 * parallel to its edge, and intersects neighbouring lines to get the corners. The corners are
 * scaled by (3060 - 2*offset)/3060 and shifted by offset, and y is also multiplied by the caller's
 * ratio. getBounds and toPath both build on getPoints; center and cachedPoints are filled only
 * while null, so changing nodes later means resetting both.
 */
package app.collage.model;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class ShapeGeometry {

    /**
     * Polygon vertices in order; edge i runs from node i to node i+1, and the last edge closes
     * back to node 0.
     */
    public List<ControlPoint> nodes;
    public boolean enabled;
    /**
     * Feet of the perpendiculars from center onto each edge, one per node; built on the first
     * getPoints call and reused afterwards.
     */
    public List<PointF> cachedPoints;
    /**
     * Inset added to the scaled corners; getPoints returns no points when it is negative.
     */
    public int offset=0;
    /**
     * Set to getCentroid on first use if still null.
     */
    public PointF center;
    public String name;
    /**
     * Distance each edge is moved: outward for edges with both ends fixed, inward for all others.
     */
    public float borderWidth=0f;
    /**
     * One flag per edge, true when both end nodes are fixed; rebuilt together with cachedPoints.
     */
    public List<Boolean> edgeFlags=new ArrayList<>();

    public ShapeGeometry() {
        offset = 0;
        borderWidth = 0f;
        enabled = true;
        edgeFlags = new ArrayList<>();
        cachedPoints = null;
    }

    public void setEnabled(boolean en){
        enabled=en;
    }
    /**
     * Returns the axis-aligned box of the final corners as Rect(minX, minY, maxX, maxY). It needs
     * at least one corner, which getPoints gives only when offset is zero or more.
     */
    public Rect getBounds(float widthRatio) {
        if(center==null)
            center = getCentroid();
        List<Point>polygonsPoint=getPoints(widthRatio);
        int x=polygonsPoint.get(0).x;
        int y=polygonsPoint.get(0).y;
        int xmax=x;
        int ymax=y;
        int length=polygonsPoint.size();
        for (int i = 0; i < length; i++) {

            int nx=polygonsPoint.get(i).x;
            int ny=polygonsPoint.get(i).y;
            if (xmax < nx)
                xmax = nx;
            if (ymax < ny)
                ymax = ny;
            if (x > nx)
                x = nx;
            if (y > ny)
                y = ny;
        }
        return new Rect(x,y,xmax,ymax);
    }

    /**
     * Computes the final integer corners, one per node in order, with y scaled by scaleX.
     */
    public List<Point> getPoints(float scaleX) {
        List<Point> points = new ArrayList<>();
        if(center==null)
            center = getCentroid();
        // Feet and edge flags are computed only once; later calls reuse them even if nodes or
        // center have changed.
        if(cachedPoints==null){
            if (center == null)
                center = getCentroid();
            List<PointF> adjustedPoints = new ArrayList<>();
            edgeFlags.clear();
            // Foot i is the center projected onto the line through node i and node i+1.
            for (int i = 0; i < nodes.size() - 1; i++) {
                PointF p0 = new PointF(nodes.get(i).point);
                PointF p1 = new PointF(nodes.get(i + 1).point);
                PointF p = projectPoint(p0, p1, center);
                if (nodes.get(i).fixed && nodes.get(i + 1).fixed) {
                    edgeFlags.add(Boolean.valueOf(true));
                } else {
                    edgeFlags.add(Boolean.valueOf(false));
                }
                adjustedPoints.add(p);
            }

            // The closing edge from node 0 to the last node gives the last foot, so there is one
            // foot per node.
            PointF p0 = new PointF(nodes.get(0).point);
            PointF p1 = new PointF(nodes.get(nodes.size() - 1).point);
            PointF p = projectPoint(p0, p1, center);
            if (nodes.get(0).fixed && nodes.get(nodes.size() - 1).fixed) {
                edgeFlags.add(Boolean.valueOf(true));
            } else {
                edgeFlags.add(Boolean.valueOf(false));
            }
            adjustedPoints.add(p);

            cachedPoints=adjustedPoints;
        }

        List<PointF> adjustedPoints=cachedPoints;
        List<PointF> outerPoints = new ArrayList<>();
        List<PointF> OriginedgePoints = new ArrayList<>();
        List<EdgeLine> edges = new ArrayList<>();
        int length=adjustedPoints.size();
        for (int i = 0; i < length; i++) {

            PointF point=adjustedPoints.get(i);

            PointF p0 = center;
            // x1 is the cosine of the ray from center to the foot; dx is rounded first, so a foot
            // about half a unit or less to the side counts as straight above or below.
            float dx=Math.round(point.x-p0.x);

            float dy=point.y-p0.y;
            double x1 = dx / Math.sqrt(dy * dy + (point.x - p0.x) * (point.x - p0.x));
            float dx2=center.x - adjustedPoints.get(i).x;
            float dy2=center.y-adjustedPoints.get(i).y;
            double distance = Math.sqrt(dy2 * dy2 + dx2 * dx2);
            float x = center.x;
            if(x1!=0) {
                // Moves the foot along the ray: with center (100,100), foot (150,100) and border
                // 10, a fixed edge gives x = 160 and any other edge gives 140.
                if (edgeFlags.get(i).booleanValue()) {
                    x = (float) ((distance + (double) borderWidth) * x1) + center.x;
                } else {
                    x = (float) ((distance - (double) borderWidth) * x1) + center.x;
                }
            }
            // y on the line through the center and the adjusted point
            float dx3 = adjustedPoints.get(i).x - center.x;
            float dy3 = center.y - adjustedPoints.get(i).y;
            float c3 = center.x * adjustedPoints.get(i).y - adjustedPoints.get(i).x * center.y;
            float y;
            if (Math.abs(dx3) > 0.01D)
                y = -(c3 / dx3) - dy3 / dx3 * x;
            else
                y = -dy3;
            // On a vertical ray x stays at center.x and y moves by borderWidth / scaleX instead,
            // which becomes borderWidth once y is multiplied by scaleX at the end.
            if(x1==0) {
                if (y > 0) {
                    if (edgeFlags.get(i).booleanValue())
                        y = adjustedPoints.get(i).y + borderWidth / scaleX;
                    else
                        y = adjustedPoints.get(i).y - borderWidth / scaleX;
                } else if (!edgeFlags.get(i).booleanValue()) {
                    y = adjustedPoints.get(i).y + borderWidth / scaleX;
                } else {
                    y = adjustedPoints.get(i).y - borderWidth / scaleX;
                }
            }
            outerPoints.add(new PointF((x) * ((float) 1), (y) * ((float) 1)));
            // Node i and foot i both lie on edge i, so the line through them gives that edge's
            // slope.
            Point p1 = nodes.get(i).point;
            PointF adjustedPoint1 = adjustedPoints.get(i);
            //k=(y2-y1)/(x2-x1)####(y-y1)/(x-x1)
            double n = 0D;
            if ((p1.x - adjustedPoint1.x) != 0D) {
                // n is the y-intercept of the line through node i and foot i.
                n = (p1.x * adjustedPoint1.y - p1.y * adjustedPoint1.x) / (p1.x - adjustedPoint1.x);
            } else {
                n = 0;
            }
            double k;
            // The slope comes from node i and the intercept, or from the foot when the node lies
            // on x = 0.
            if (p1.x != 0) {
                k = (p1.y - n) / p1.x;
            } else {
                k = (adjustedPoint1.y - n) / adjustedPoint1.x;
            }

            // Keeps the edge's slope but passes the line through the moved point, giving a
            // parallel line shifted by the border.
            double b = y - x * k;
            EdgeLine p = new EdgeLine();
            p.slope = k;
            p.intercept = b;
            p.anchor = new PointF(x, y);
            // A node and foot with equal x mean a vertical edge; the intersection step then uses
            // anchor.x as the line.
            if ((p1.x - adjustedPoint1.x) == 0) {
                p.vertical = true;
            }
            edges.add(p);
        }
        // Repeats the first line at the end so the last line is also intersected with the first.
        if (edges.size() > 0)
            edges.add(edges.get(0));
        // Corner i is where shifted lines i and i+1 meet, the moved version of their shared node,
        // (i+1) mod n.
        for (int i = 0; i < edges.size() - 1; i++) {
            float X = 0;
            float Y = 0;
            EdgeLine currentEdge = edges.get(i);
            EdgeLine nextEdge = edges.get(i + 1);
            // A vertical line fixes X at its anchor, and Y comes from the other line.
            if (currentEdge.vertical) {
                X = currentEdge.anchor.x;
                Y = (float) (nextEdge.slope * X + nextEdge.intercept);
            } else {
                if (nextEdge.vertical) {
                    X = nextEdge.anchor.x;
                    Y = (float) (currentEdge.slope * X + currentEdge.intercept);
                } else {
                    // A horizontal line fixes Y at its intercept, and X is solved on the other
                    // line.
                    if (nextEdge.slope == 0) {
                        Y = (float) nextEdge.intercept;
                        X = (float) ((Y - currentEdge.intercept) / currentEdge.slope);
                    } else {
                        if (currentEdge.slope == 0) {
                            Y = (float) currentEdge.intercept;
                            X = (float) ((Y - nextEdge.intercept) / nextEdge.slope);
                        } else {
                            // General case: solve k1*X + b1 = k2*X + b2 for X.
                            X = (float) ((nextEdge.intercept - currentEdge.intercept) / (currentEdge.slope - nextEdge.slope));
                            Y = (float) (currentEdge.slope * X + currentEdge.intercept);
                        }

                    }
                }
            }
            OriginedgePoints.add(new PointF((X ) * ((float) 1), (Y ) * ((float) 1)));
        }
        if(offset>-1) {
            int v = 1530 * 2;
            // x from 0 to 3060 maps to about offset to 3060 - offset: offset 30 gives s =
            // 3000/3060, so x = 1530 becomes (int)(1500 + 1.91) + 30 = 1531, and x = 0 becomes
            // (int)(-0.5) + 30 = 30.
            float s = (v - offset * 2) / 3060f;
            for (int i = 0; i < OriginedgePoints.size(); i++) {
                PointF p = OriginedgePoints.get(i);
                Point point = new Point();
                // Points left of or above center get -0.5 and the others +1.91 before truncation,
                // so corners on opposite sides of center are pushed apart.
                if (p.x < center.x) {
                    point.x = (int) (p.x * s - 0.5f) + offset;
                } else {
                    point.x = (int) (p.x * s + 1.91f) + offset;
                }
                if (p.y < center.y) {
                    // y is offset plus the scaled y, both multiplied by scaleX.
                    point.y = (int) (offset * scaleX + (p.y * s * scaleX - 0.5f));
                } else {
                    point.y = (int) (offset * scaleX + (p.y * s * scaleX + 1.91f));
                }
                points.add(point);

            }
        }
        return points;
    }

    /**
     * boundHeight becomes the corner offset and type becomes the border width; name is stored as
     * given.
     */
    public ShapeGeometry(List<ControlPoint> nodes, int boundWidth, int boundHeight, int type, String name, Context context) {
        this.offset = boundHeight;
        this.borderWidth = type;
        enabled = true;
        edgeFlags = new ArrayList<>();
        cachedPoints=null;
        this.nodes=nodes;
        this.name=name;
    }

    /**
     * Same as the named constructor, but name stays null.
     */
    public ShapeGeometry(List<ControlPoint> nodes, int boundWidth, int boundHeight, int type) {
        this.offset = boundHeight;
        this.borderWidth = type;
        enabled = true;
        edgeFlags = new ArrayList<>();
        cachedPoints=null;
        this.nodes=nodes;
    }


    /**
     * Builds a closed Path from the corners, shifted by (left, top), scaled by x and y and rounded
     * to whole pixels; returns null with fewer than three corners, which includes every
     * negative-offset case.
     */
    public Path toPath(float x, float y, int left, int top, float widthRatio) {
        Path pathInstance = new Path();
        List<Point> path = getPoints(widthRatio);
        if (path.size() < 3)
            return null;
        for (int i = 0; i < path.size(); i++) {
            // Adding 0.5 then truncating rounds non-negative values to the nearest integer: (12 -
            // 2) * 1.25 + 0.5 = 13.0 gives 13.
            int xi = (int) (((path.get(i).x - left) * x) + 0.5f);
            int yi = (int) (((path.get(i).y - top) * y) + 0.5f);
            if (i == 0) {
                pathInstance.moveTo(xi, yi);
            } else {
                if (nodes.get(i).curved) {
                    // A curved node uses the next point as the end of a quadratic segment; after
                    // the last node that is the first point.
                    i++;
                    int xi1 =(int) (((path.get(i % path.size()).x - left) * x) + 0.5f);
                    int yi1 =(int) (((path.get(i % path.size()).y - top) * y) + 0.5f);
                    pathInstance.quadTo(xi, yi, xi1, yi1);
                } else {
                    pathInstance.lineTo(xi, yi);
                }
            }
        }
        pathInstance.close();
        return pathInstance;
    }

    // Polygon centroid from the signed-area (shoelace) formula
    public PointF getCentroid() {
        int size = this.nodes.size();
        PointF[] points = new PointF[(size + 1)];
        for (int i = 0; i < size; i++) {
            points[i] = new PointF((float) ((Point) ((ControlPoint) this.nodes.get(i)).point).x, (float) ((Point) ((ControlPoint) this.nodes.get(i)).point).y);
        }
        // The extra slot repeats the first vertex, so the pair (size-1, size) closes the polygon.
        points[size] = new PointF();
        points[size].x = points[0].x;
        points[size].y = points[0].y;
        float sumCrossProduct = 0.0f;
        int jx = 0;
        while (jx < size) {
            sumCrossProduct = (float) (sumCrossProduct + cross(jx, jx + 1, points));
            jx++;
        }
        // The area is signed by vertex order, and the sign cancels in the divisions below.
        float area = sumCrossProduct / 2.0f;
        float sigmaX = 0.0f;
        float sigmaY = 0.0f;
        for (jx = 0; jx < size; jx++) {
            sigmaX = (float) ((points[jx].x + points[jx + 1].x) * cross(jx, jx + 1, points) + sigmaX);
            sigmaY = (float) ((points[jx].y + points[jx + 1].y) * cross(jx, jx + 1, points) + sigmaY);
        }
        // For the square (0,0),(10,0),(10,10),(0,10), the cross terms 0, 100, 100, 0 give area 100
        // and sigmaX = sigmaY = 3000, so the centroid is 3000/600 = 5 on each axis, rounded to
        // whole units.
        return new PointF((float) Math.round(sigmaX / (6.0f * area)), (float) Math.round(sigmaY / (6.0f * area)));
    }

    /**
     * z of the cross product of points i and j taken as vectors from the origin: one shoelace
     * term.
     */
    public double cross(int i, int j, PointF[] points) {
        return (double) ((points[i].x * points[j].y) - (points[j].x * points[i].y));
    }


    // Foot of the perpendicular from p onto the line through p0 and p1
    public PointF projectPoint(PointF p0, PointF p1, PointF p) {
        float E = p.x;
        float F = p.y;
        float A = p0.x;
        float B = p0.y;
        float C = p1.x;
        float D = p1.y;
        float X = C - A;
        float Y = D - B;
        // R is the fraction along p0→p1 where the foot lies: p0 (0,0), p1 (10,0) and p (5,5) give
        // P = 50, Q = 100, R = 0.5 and foot (5,0). p0 and p1 must differ, or Q is zero.
        float P = ((E - A) * X) + ((F - B) * Y);
        float Q = ((B - D) * (B - D)) + ((A - C) * (A - C));
        float R = P / Q;
        return new PointF((R * X) + A, (R * Y) + B);
    }
}
