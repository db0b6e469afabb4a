/*
 * Builds the background colour choices as a list of ColorItem entries in a fixed order: white
 * first, then color_background_2 and color_background_4 through color_background_50, 49 entries in
 * all.
 */
package app.frame.util;

import com.mshoaib.photocollage.R;

import app.frame.model.ColorItem;

import java.util.ArrayList;
import java.util.List;

public final class ColorProvider {
    /**
     * Every entry gets false as its second argument. List positions follow the order of the add
     * calls, so inserting or removing one shifts the index of every later colour.
     */
    public static final List<ColorItem> createColorOptions() {
        List<ColorItem> colorOptions = new ArrayList<>();

        // White is index 0 and color_background_2 is index 1. From color_background_4 at index 2
        // onward, background colour n sits at index n - 2, so color_background_50 is index 48.
        ColorItem item = new ColorItem(R.color.color_white, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_2, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_4, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_5, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_6, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_7, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_8, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_9, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_10, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_11, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_12, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_13, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_14, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_15, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_16, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_17, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_18, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_19, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_20, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_21, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_22, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_23, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_24, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_25, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_26, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_27, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_28, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_29, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_30, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_31, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_32, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_33, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_34, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_35, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_36, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_37, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_38, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_39, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_40, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_41, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_42, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_43, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_44, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_45, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_46, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_47, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_48, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_49, false);
        colorOptions.add(item);
        item = new ColorItem(R.color.color_background_50, false);
        colorOptions.add(item);
        // Nothing is cached: the list and each of its items are built anew on every call, so a
        // caller may change them without affecting other callers.
        return colorOptions;
    }
}
