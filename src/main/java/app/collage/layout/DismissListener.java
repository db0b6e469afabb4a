/*
 * Shared dialog button handler that only dismisses its dialog. It holds no state, so the single
 * INSTANCE can serve every dialog.
 */
package app.collage.layout;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        } else {
            // A null dialog throws a NullPointerException that names the parameter.
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("dialogInterface");
            throw null;
        }
    }
}
