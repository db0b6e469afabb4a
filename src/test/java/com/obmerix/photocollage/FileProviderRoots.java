package com.obmerix.photocollage;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider keeps its roots in a static map, while each Robolectric test has its own storage folder. */
public final class FileProviderRoots {
    public static void forget() throws Exception {
        // Clearing the private static sCache map drops roots cached under an earlier test's
        // storage folder. If the field is renamed, this line throws a NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
