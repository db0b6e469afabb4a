package app.collage.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glide target that puts the loaded preview into the image view of the holder it was created for.
 */
public final class FilterImageTarget extends e.c.a.r.j.c {
	public final FilterBitmapCallback callback;

	public FilterImageTarget(FilterBitmapCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void a(Object resource, e.c.a.r.k.b transition) {
		Bitmap bitmap = (Bitmap) resource;
		if (bitmap == null) {
			s.h.b.b.a("resource");
			throw null;
		} else {
			this.callback.holder.imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void c(Drawable placeholder) {
	}
}
