package app.frame.util;

/**
 * The font files under assets/fonts/ that the text screen offers, in the order it lists them.
 */
public final class FontList {
    /**
     * Entries are file names only, without the assets/fonts/ folder.
     */
    public static final String[] FONTS = {
            "DejaVuSans.ttf", "DejaVuSans-Bold.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf",
            "DejaVuSansCondensed-Oblique.ttf"
    };

    private FontList() {
    }
}
