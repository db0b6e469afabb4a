/*
 * Filters directory listings for PNG files by lowercasing each name and testing its suffix. The
 * two shared instances differ only in the mode value, which picks one of two identical switch
 * branches. A null directory or a null name throws NullPointerException. A filter built with any
 * mode other than 0 or 1 throws NullPointerException from the default branch on its first call.
 */
package app.collage.online.frame;

import java.io.File;
import java.io.FilenameFilter;

// Accepts file names ending in ".png", ignoring case; both modes behave alike.
public final class PngFileFilter implements FilenameFilter {
    public static final PngFileFilter PNG_FILTER_PRIMARY = new PngFileFilter(0);

    public static final PngFileFilter PNG_FILTER_SECONDARY = new PngFileFilter(1);

    public final int mode;
    
    public PngFileFilter(int i){
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch(this.mode) {
            case 0:
                if (file == null) {
                    kotlin.jvm.internal.Intrinsics.throwJavaNpe("<anonymous parameter 0>");
                    throw null;
                }
                if (name == null) {
                    kotlin.jvm.internal.Intrinsics.throwJavaNpe("name");
                    throw null;
                }
                // Lowercasing uses the default locale, so "Photo.PNG" becomes "photo.png" and
                // passes, while a bare "png" with no dot fails.
                String lowerName = name.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase()");
                return lowerName.endsWith(".png");
            case 1:
                if (file == null) {
                    kotlin.jvm.internal.Intrinsics.throwJavaNpe("<anonymous parameter 0>");
                    throw null;
                }

                if (name == null) {
                    kotlin.jvm.internal.Intrinsics.throwJavaNpe("name");
                    throw null;
                }

                name = name.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.String).toLowerCase()");
                return name.endsWith(".png");
            default:
                throw null;
        }
    }
}
