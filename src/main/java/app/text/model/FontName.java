/*
 * Holds no state; the constructor accepts a font string and keeps nothing.
 */
package app.text.model;

public class FontName {

    public FontName(String font) {
    }

}
