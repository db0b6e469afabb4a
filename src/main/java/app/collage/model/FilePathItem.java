/*
 * Pairs a path string with a flag saying whether it is visible.
 */
package app.collage.model;

public final class FilePathItem {
    public boolean visible;
    public String path;

    public FilePathItem(String path, boolean visible) {
        this.path = path;
        this.visible = visible;
    }
}
