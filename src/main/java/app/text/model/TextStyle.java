/*
 * Plain holder for a text's font name, content, color string and size.
 */
package app.text.model;

public final class TextStyle {
    public String fontName;
    public String text;
    public String color;
    public int size;

    /**
     * Leaves all three strings null and size at 0.
     */
    public TextStyle() {
    }

    public TextStyle(String fontName, String text, String color, int size) {
        this.fontName = fontName;
        this.text = text;
        this.color = color;
        this.size = size;
    }
}
