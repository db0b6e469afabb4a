/*
 * Abstract base with no state; it only declares the SourceKind enum.
 */
package app.collage.model;

public abstract class ResourceBase {
    public enum SourceKind {
        RES,
        ASSERT,
        FILTERED,
        ONLINE,
        CACHE;
    }
}
