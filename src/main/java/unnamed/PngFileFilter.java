package unnamed;

import java.io.File;
import java.io.FilenameFilter;

// Accepts file names ending in ".png", ignoring case; both modes behave alike.
public final class PngFileFilter implements FilenameFilter {
    public static final PngFileFilter PNG_FILTER_PRIMARY = new PngFileFilter(0);

    public static final PngFileFilter PNG_FILTER_SECONDARY = new PngFileFilter(1);

    public final int mode;
    
    /**
     * Mode 0 and mode 1 share identical logic; any other mode throws on its first call.
     */
    public PngFileFilter(int i){
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch(this.mode) {
            case 0:
                // Null arguments are rejected through the helper before the name is read.
                if (file == null) {
                    s.h.b.b.a("<anonymous parameter 0>");
                    throw null;
                }
                if (name == null) {
                    s.h.b.b.a("name");
                    throw null;
                }
                String lowerName = name.toLowerCase();
                s.h.b.b.a(lowerName, "(this as java.lang.String).toLowerCase()");
                // The name is lowercased first, so "A.PNG" and "a.png" both pass the suffix test.
                return e.d.b.b.f0.h.a(lowerName, ".png", false, 2);
            case 1:
                if (file == null) {
                    s.h.b.b.a("<anonymous parameter 0>");
                    throw null;
                }

                if (name == null) {
                    s.h.b.b.a("name");
                    throw null;
                }

                name = name.toLowerCase();
                s.h.b.b.a(name, "(this as java.lang.String).toLowerCase()");
                return e.d.b.b.f0.h.a(name, ".png", false, 2);
            default:
                throw null;
        }
    }
}
