package app.collage.ui;

import android.graphics.Bitmap;

import app.frame.util.EffectRenderer;

/**
 * Receives a finished preview from the background task and loads it into its row through Glide.
 */
public final class FilterBitmapCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> {
	public final FilterAdapter.FilterViewHolder holder;
	public final FilterAdapter adapter;
	public final EffectRenderer gpuImage;
	public final int position;

	public FilterBitmapCallback(FilterAdapter adapter, FilterAdapter.FilterViewHolder holder, EffectRenderer gpuImage, int position) {
		super(1);
		this.position = position;
		this.holder = holder;
		this.adapter = adapter;
		this.gpuImage = gpuImage;
	}

	@Override
	public kotlin.Unit invoke(Bitmap it) {
		if (it == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("it");
			throw null;
		} else {
			// Using Glide
			com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this.adapter.context).asBitmap().load(it);
			com.bumptech.glide.RequestBuilder options = request.apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
			// The holder is the one captured at bind time; the target drops the preview if the
			// row has been bound to another position since.
			options.into(new FilterImageTarget(this));
			// Asks the renderer to draw again after the bitmap has been handed off.
			this.gpuImage.requestRender();
			return kotlin.Unit.INSTANCE;
		}
	}
}
