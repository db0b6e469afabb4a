/*
 * A Kotlin one-argument function object that passes a chosen bottom-bar item to the editor's
 * action listener, if one is set, and returns Unit.
 */
package app.view.border;

import com.obmerix.photocollage.view.customview.collage.ViewPhotoEditor;

import app.frame.model.BottomViewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewPhotoEditorListener extends Lambda<Unit> implements Function1<BottomViewItem, Unit> {

	public final ViewPhotoEditor editor;

	@Override
	public Unit invoke(BottomViewItem item) {

		ViewPhotoEditor.OnEditorActionListener listener =
				editor.listener;
		if (listener != null) {

			listener.onActionSelected(item);
		}
		return Unit.INSTANCE;
	}

	public ViewPhotoEditorListener(ViewPhotoEditor viewPhotoEditor) {

		// Gives the Kotlin Lambda base its arity of one argument.
		super(1);
		editor = viewPhotoEditor;
	}
}
