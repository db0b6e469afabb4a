/*
 * Orders IFrame objects by their temp strings in natural String order, through one shared
 * instance; any other element type fails with a ClassCastException.
 */
package app.collage.online.frame;

import com.obmerix.photocollage.model.IFrame;

import java.util.Comparator;

public final class FrameTempComparator<T> implements Comparator {
    public static final FrameTempComparator TEMP_ORDER = new FrameTempComparator();

    @Override
    public int compare(Object o1, Object o2) {
        return ((IFrame) o1).temp.compareTo(((IFrame) o2).temp);
    }
}
