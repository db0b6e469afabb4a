/*
 * Pairs a path string with a flag saying whether it is visible.
 */
package app.collage.model;

public final class AssetPathItem {
    public String path;
    public boolean visible;

    public AssetPathItem(String path, boolean visible) {
        this.path = path;
        this.visible = visible;
    }
}
