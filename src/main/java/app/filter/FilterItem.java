/*
 * Mutable filter list entry holding display text, a FilterType, flags, and start, current and
 * maximum sizes that begin equal.
 */
package app.filter;

public class FilterItem {
    public int maxSize;
    public boolean selected = false;
    public boolean visible;
    public String text;

    public FilterType style;

    public int currentSize;

    public int startSize;

    public FilterItem(String s, FilterType style, int intrinsicHeight) {
        this.text = s;
        this.startSize = intrinsicHeight;
        this.style = style;
        this.currentSize = this.startSize;
        this.maxSize = intrinsicHeight;
    }

    /**
     * Without a height, all three sizes default to 80. Selected and visible both start false.
     */
    public FilterItem(String s, FilterType style) {
        this.text = s;
        this.style = style;
        this.currentSize = 80;
        this.startSize = 80;
        this.maxSize = 80;
    }
}
