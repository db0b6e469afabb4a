/*
 * Pairs a Path with a stroke width and a color, and gives it equality, hashing and a string form
 * based on all three fields. The constructor throws a NullPointerException for a null path before
 * setting any field.
 */
package app.brush.model;

import android.graphics.Path;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DrawingBrushProperty
{
    public Path path;
    public int strokeWidth;
    public int color;

    public DrawingBrushProperty(Path path, int strokeWidth, int color) {
        if (path == null) {
            Intrinsics.throwJavaNpe("path");
            throw null;
        }
        this.path = path;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    public boolean equals(Object other) {
        if (this != other) {
            // Two properties are equal when their paths compare equal through areEqual, which
            // accepts nulls, and their widths and colors match.
            return (other instanceof DrawingBrushProperty
                    && Intrinsics.areEqual(this.path, ((DrawingBrushProperty) other).path)
                    && this.strokeWidth == ((DrawingBrushProperty) other).strokeWidth
                    && this.color == ((DrawingBrushProperty) other).color);
        } else {

            return true;
        }
    }

    public int hashCode() {
        // The field is public and mutable and can become null after construction, so this null
        // check keeps hashCode from throwing.
        Path path = this.path;
        return ((path != null ? path.hashCode() : 0) * 31 + this.strokeWidth) * 31 + this.color;
    }

    public String toString() {
        StringBuilder builder = AppUtils.newBuilder("DrawingBrushProperty(path=")
                .append(this.path).append(", strokeWidth=").append(this.strokeWidth)
                .append(", color=");
        return AppUtils.appendIntString(builder, this.color, ")");
    }
}
