package app.collage.ui;

import android.graphics.Bitmap;

import app.frame.util.EffectRenderer;

/**
 * Receives a finished preview from the background task and loads it into its row through Glide.
 */
public final class FilterBitmapCallback extends s.h.b.c implements s.h.a.a<Bitmap, s.e_2> {
	public final FilterAdapter.FilterViewHolder holder;
	public final FilterAdapter adapter;
	public final EffectRenderer gpuImage;

	public FilterBitmapCallback(FilterAdapter adapter, FilterAdapter.FilterViewHolder holder, EffectRenderer gpuImage) {
		super(1);
		this.holder = holder;
		this.adapter = adapter;
		this.gpuImage = gpuImage;
	}

	@Override
	public s.e_2 invoke(Bitmap it) {
		if (it == null) {
			s.h.b.b.a("it");
			throw null;
		} else {
			// Using Glide
			e.c.a.i request = e.c.a.c.d(this.adapter.context).b();
			request.G = it;
			request.J = true;
			e.c.a.i options = request.a(e.c.a.r.g.b(e.c.a.n.m.k.a_4));
			// The holder is the one captured at bind time; if the row has been recycled since, the
			// preview lands in the reused view.
			options.a(new FilterImageTarget(this), null, options, e.c.a.t.e_2.a);
			// Asks the renderer to draw again after the bitmap has been handed off.
			this.gpuImage.requestRender();
			return s.e_2.a;
		}
	}
}
