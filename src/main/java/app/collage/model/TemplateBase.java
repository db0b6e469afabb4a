/*
 * Extends ResourceBase and adds only the TitleScaleMode enum.
 */
package app.collage.model;

public class TemplateBase extends ResourceBase {
    public enum TitleScaleMode {
        TITLE,
        SCALE;
    }
}
