/*
 * Shared, stateless dialog click listener whose onClick does nothing, so its button has only the
 * dialog's default behaviour.
 */
package app.ui.edit.studio.delete;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
