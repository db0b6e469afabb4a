/*
 * Dialog click listener that does nothing. INSTANCE is a shared copy, though the default
 * constructor still allows more.
 */
package app.preview;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally blank
    }
}
