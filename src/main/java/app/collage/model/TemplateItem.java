/*
 * One collage template: its shapes, a title that TemplateAdapter loads as an asset path, a type,
 * and the selection flag the adapter toggles.
 */
package app.collage.model;

import java.util.List;

public class TemplateItem extends TemplateBase {
    public List<ShapeGeometry> shapes;
    public String title;
    public int type = 0;
    public boolean selected;

    public TemplateItem() {
        shapes = null;
    }
}
