package app.collage.layout;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.collage.geometry.PointFactory;
import app.collage.model.ControlPoint;
import app.collage.model.ShapeGeometry;
import app.collage.model.TemplateItem;

/**
 * Makes the collage templates for a number of photos, each a different layout: a grid, the same
 * grid turned a quarter and one strip per photo, as rectangles on the 3060-unit template grid.
 * Points on the canvas edge are fixed. Each template's thumbnail is
 * assets/template/&lt;count&gt;_&lt;kind&gt;.png.
 */
public class TemplateGenerator {
    public static final int SIZE = 3060;
    public final Context context;
    public final int count;
    public List<TemplateItem> layoutItems = new ArrayList<>();

    public TemplateGenerator(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /** Fills layoutItems with the templates for {@code count} photos; the first three arguments are offsets kept at 0. */
    public void generate(int left, int top, int border, int count) {
        // The list is cleared first, so calling generate again replaces the templates instead of
        // adding to them.
        layoutItems.clear();
        if (count == 0) {
            return; // no photo, no template
        }
        // columns is the smallest square side that fits count. For example, 5 photos give
        // ceil(2.236) = 3.
        int columns = (int) Math.ceil(Math.sqrt(count));
        layoutItems.add(template(count, "grid", grid(count, columns, false)));
        if (columns * columns != count) { // a full square grid turned is the same grid
            layoutItems.add(template(count, "turned", grid(count, columns, true)));
        }
        if (count > 2) { // two photos in one row are the grid already
            // Three photos get side-by-side columns. Four or more are turned into full-width
            // stripes stacked top to bottom.
            layoutItems.add(template(count, "strips", grid(count, count, count > 3)));
        }
    }

    private TemplateItem template(int count, String kind, List<ShapeGeometry> shapes) {
        TemplateItem item = new TemplateItem();
        item.shapes = shapes;
        item.title = "template/" + count + "_" + kind + ".png";
        return item;
    }

    /**
     * Rows of {@code columns} cells, the last row sharing its width among what is left; turned swaps
     * rows and columns.
     */
    static List<ShapeGeometry> grid(int count, int columns, boolean turned) {
        List<ShapeGeometry> shapes = new ArrayList<>();
        // rows is count divided by columns, rounded up. For example, 5 photos in 3 columns give 2
        // rows.
        int rows = (count + columns - 1) / columns;
        for (int row = 0; row < rows; row++) {
            // Only the last row can be short. For example, row 1 of 5 photos in 3 columns holds 2
            // cells.
            int inRow = Math.min(columns, count - row * columns);
            for (int col = 0; col < inRow; col++) {
                // Multiplying before dividing lets neighbouring cells share exact edges and puts
                // the last edge at 3060. For example, 3 cells give 0, 1020, 2040 and 3060.
                int a0 = SIZE * col / inRow, a1 = SIZE * (col + 1) / inRow;
                int b0 = SIZE * row / rows, b1 = SIZE * (row + 1) / rows;
                shapes.add(turned ? rectangle(b0, a0, b1, a1) : rectangle(a0, b0, a1, b1));
            }
        }
        return shapes;
    }

    private static ShapeGeometry rectangle(int left, int top, int right, int bottom) {
        List<ControlPoint> nodes = new ArrayList<>();
        nodes.add(point(left, top));
        nodes.add(point(right, top));
        nodes.add(point(right, bottom));
        nodes.add(point(left, bottom));
        return new ShapeGeometry(nodes, SIZE, 0, 0);
    }

    private static ControlPoint point(int x, int y) {
        // Inner corners shared between cells are not fixed. Only points on one of the four canvas
        // edges are.
        boolean onEdge = x == 0 || y == 0 || x == SIZE || y == SIZE;
        return onEdge ? PointFactory.createAlternatePoint(x, y) : PointFactory.createPoint(x, y);
    }
}
