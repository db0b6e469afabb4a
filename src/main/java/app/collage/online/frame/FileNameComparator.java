/*
 * Compares two File objects by the text of their names, so that file lists can be sorted. There
 * are two shared instances, one for each mode, and both modes give the same order.
 */
package app.collage.online.frame;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator<T> implements Comparator {
    public static final FileNameComparator NAME_ORDER = new FileNameComparator(0);
    public static final FileNameComparator NAME_ORDER_CHECKED = new FileNameComparator(1);
    public final int mode;

    // Both modes order files by their names.
    @Override
    public final int compare(Object o, Object o2) {
        // Any mode other than 0 or 1 reaches throw null, which raises a NullPointerException. The
        // raw Comparator casts both arguments to File, so arguments of any other type raise a
        // ClassCastException.
        switch (this.mode) {
            case 0:
                File file = (File) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) file, "o1");
                String name1 = file.getName();
                file = (File) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) file, "o2");
                String name2 = file.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name2, "o2.name");
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "B.png"
                // sorts before "a.png" and "10.png" sorts before "9.png".
                return name1.compareTo(name2);
            case 1:
                file = (File) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) file, "o1");
                name1 = file.getName();
                file = (File) o2;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) file, "o2");
                name2 = file.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name2, "o2.name");
                return name1.compareTo(name2);
            default:
                throw null;
        }
    }

    public FileNameComparator(int i) {
        this.mode = i;
    }
}
