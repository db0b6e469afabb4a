/*
 * A Glide target that puts a rendered preview into the row captured by FilterBitmapCallback.
 */
package app.collage.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class FilterImageTarget extends com.bumptech.glide.request.target.CustomTarget {
	public final FilterBitmapCallback callback;

	public FilterImageTarget(FilterBitmapCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
		Bitmap bitmap = (Bitmap) resource;
		if (bitmap == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("resource");
			throw null;
		} else if (this.callback.holder.getAdapterPosition() == this.callback.position) {
			this.callback.holder.imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
	}
}
