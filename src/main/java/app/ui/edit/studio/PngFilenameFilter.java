/*
 * Filename filter that accepts names ending in .png in any letter case, for example photo.PNG, and
 * rejects photo.png.bak.
 */
package app.ui.edit.studio;


import java.io.File;
import java.io.FilenameFilter;

public final class PngFilenameFilter implements FilenameFilter {
    public static final PngFilenameFilter instance = new PngFilenameFilter();

    public PngFilenameFilter() {
    }

    @Override
    public final boolean accept(File file, String str) {
        str = str.toLowerCase();
        return str.endsWith(".png");
    }
}
