/*
 * Click listener whose onClick does nothing. One shared static instance is provided for reuse.
 */
package app.view.border;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

	public static final NoOpClickListener instance = new NoOpClickListener();

	@Override
	public final void onClick(View view) {

	}
}
