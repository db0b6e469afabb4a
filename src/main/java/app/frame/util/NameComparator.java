/*
 * Orders TextStyle objects by their text using String.compareTo, which is case-sensitive and
 * compares UTF-16 code units. A null text on either side throws through Kotlin's throwNpe.
 * INSTANCE is one shared instance that holds no state.
 */
package app.frame.util;

import java.util.Comparator;

import app.text.model.TextStyle;

public final class NameComparator<T> implements Comparator {
    public static final NameComparator INSTANCE;

    @Override
    public int compare(Object a, Object b) {
        String str;
        String str2;
        TextStyle textStyle = (TextStyle) a;
        TextStyle textStyle2 = (TextStyle) b;
        str = textStyle.text;
        if (str != null) {
            str2 = textStyle2.text;
            if (str2 != null) {
                return str.compareTo(str2);
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }

    static {
        NameComparator nameComparator = new NameComparator();
        INSTANCE = nameComparator;
    }
}
