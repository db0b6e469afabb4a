/*
 * Kotlin one-argument function that applies a chosen font index to the text activity. It records
 * the index and the asset path under fonts/, then asks the activity to apply that font.
 */
package app.text.listeners;

import app.util.AppUtils;
import app.frame.util.FontList;

import com.obmerix.photocollage.view.text.TextActivity;

/**
 * Receives a font index; the value must be a Number within FontList.FONTS bounds.
 */
public final class FontSelectListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TextActivity activity;

    public FontSelectListener(TextActivity activity) {
        // Kotlin's Lambda base records the function's arity, which is 1 for Function1.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        int num = ((Number) value).intValue();
        activity.fontIndex = num;
        activity.fontPath = AppUtils.newBuilder("fonts/")
            .append(FontList.FONTS[num]).toString();
        activity.updateFont(AppUtils.newBuilder("fonts/")
            .append(FontList.FONTS[num]).toString());
        // A Unit-returning Kotlin function implemented in Java must return Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
