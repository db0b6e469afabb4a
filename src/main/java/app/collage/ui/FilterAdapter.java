/*
 * Shows one row per FilterItem: a thumbnail made by running the item's filter over one shared
 * default drawable, its name, and an optional value label. Thumbnails render off the main thread
 * in FilterBitmapTask, then pass through FilterBitmapCallback and Glide to FilterImageTarget,
 * which sets them only if the row still holds the same position. Selection is kept twice, in
 * selectedFilter and in each item's selected flag, and bind, selectFilter, setSelectedFilter and
 * clearSelection keep the two in step before asking RecyclerView to rebind.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterFactory;
import app.filter.FilterFactory.FilterBuilder;
import app.filter.FilterType;
import app.filter.FilterItem;
import app.frame.util.EffectRenderer;
import app.ui.ids.ViewIds;
import com.mshoaib.photocollage.R;

import java.util.List;

/**
 * Displays list of applicable filters for image
 */
public final class FilterAdapter extends RecyclerView.Adapter {
	/**
	 * Decoded once in the constructor and used as the input of every row's preview render, so
	 * binding never decodes the drawable again.
	 */
	public Bitmap defaultBitmap;
	public Context context;
	/**
	 * The item whose selected flag is set, or null; while it is null, the next bound row's item
	 * becomes the selection.
	 */
	public FilterItem selectedFilter;
	public FilterListener listener;
	public List<FilterItem> filterList;

	/**
	 * A null argument is rejected with an exception naming it. If the drawable fails to decode,
	 * decodeResource yields null and the check below throws, so defaultBitmap is never left null.
	 */
	public FilterAdapter(Context context, List<FilterItem> list, FilterListener callback) {
		super();
		if (context == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("context");
			throw null;
		} else if (list == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("mFilterList");
			throw null;
		} else if (callback == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("callback");
			throw null;
		} else {
			this.context = context;
			this.filterList = list;
			this.listener = callback;
			Bitmap decodeResource = BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.image_filter_default
			);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decodeResource, "BitmapFactory.decodeReso\u2026e(context.resources, res)");
			this.defaultBitmap = decodeResource;

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (parent == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
			throw null;
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
			return new FilterViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FilterViewHolder holderx = (FilterViewHolder) holder;
		if (holderx == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
			throw null;
		} else {
			FilterItem item = this.filterList.get(position);
			// With no selection, whichever item binds first becomes selected, so after
			// clearSelection the next full rebind picks a new selection by itself.
			if (this.selectedFilter == null) {
				this.selectedFilter = item;
				if (item != null) {
					item.selected = true;
				}
			}
			int valueVisibility = View.VISIBLE;
			// Position 0 shows the plain drawable with no render, and its visible flag is not
			// recomputed here, so its value label follows whatever visible already holds.
			if (position == 0) {
				holderx.imageView.setImageResource(R.drawable.image_filter_default);
			} else {
				Context context = this.context;
				FilterType filterType = item.style;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filterType, "item.filterType");
				// Every bind builds a fresh filter and EffectRenderer for the item's style, both
				// rendering the shared default bitmap.
				jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter = FilterFactory.createFilter(context, filterType);
				EffectRenderer renderer = new EffectRenderer(this.context);
				renderer.setInputBitmap(this.defaultBitmap);
				renderer.setFilter(filter);
				FilterBuilder builder = new FilterBuilder(filter);
				if (builder.isAdjustable()) {
					// Adjustable filters are previewed at the filter's maxSize value; the row's
					// visible flag then records whether the filter is adjustable.
					builder.setValue(item.maxSize);
				}
				item.visible = builder.isAdjustable();
				// The callback keeps this holder and position so the finished bitmap, which
				// arrives on the main thread, can be dropped if the row was recycled meanwhile.
				new FilterAdapter.FilterBitmapTask(
						renderer,
						new FilterBitmapCallback(this, holderx, renderer, position)
				).execute(new Void[0]);
			}
			holderx.nameView.setText(item.text);
			boolean hasValue = item.visible;
			if (hasValue) {
				// The value label appears only for an adjustable filter that is also selected.
				holderx.valueView.setVisibility(!item.selected ? View.GONE : valueVisibility);
				TextView mTvValue2 = holderx.valueView;
				// The label shows startSize, while the thumbnail above was rendered at maxSize.
				mTvValue2.setText(String.valueOf(item.startSize));
			} else {
				holderx.valueView.setVisibility(View.GONE);
			}
			View mViewSelected = holderx.selectedView;
			// Colours swap by state: a selected row gets colorSelectedFilter on its marker and
			// colorPrimaryDark behind the name, while an unselected row gets a transparent marker
			// and colorSelectedFilter behind the name.
			int nameColor = R.color.colorSelectedFilter;
			mViewSelected.setBackgroundColor(
					item.selected ? androidx.core.content.ContextCompat.getColor(this.context, R.color.colorSelectedFilter) : androidx.core.content.ContextCompat.getColor(this.context, R.color.colorTransparent)
			);
			TextView mTvName = holderx.nameView;
			if (item.selected) {
				nameColor = R.color.colorPrimaryDark;
			}
			mTvName.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, nameColor));
			// Each bind installs a new listener holding this row's item, so a recycled view never
			// acts on the item it showed before.
			holderx.itemView.setOnClickListener(new FilterClickListener(this, item));
		}
	}

	/**
	 * Clears the old item's flag and rebinds its row, then flags the new item and rebinds that
	 * row, touching two rows instead of the whole list. Reselecting the current item clears and
	 * then resets the same flag, so it ends selected.
	 */
	public final void selectFilter(FilterItem item) {
		if (item == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("item");
			throw null;
		}
		FilterItem previous = this.selectedFilter;
		if (previous != null) {
			previous.selected = false;
		}
		FilterItem current = this.selectedFilter;
		if (current != null) {
			int index = filterList.indexOf(current);
			notifyItemRangeChanged(index, 1);
		}
		item.selected = true;
		this.selectedFilter = item;
		int index = filterList.indexOf(item);
		notifyItemRangeChanged(index, 1);
	}

	/**
	 * Drops the selection and rebinds everything; by the rule in onBindViewHolder the first row
	 * bound afterwards becomes selected again.
	 */
	public final void clearSelection() {
		FilterItem selected = this.selectedFilter;
		if (selected != null) {
			selected.selected = false;
		}
		this.selectedFilter = null;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.filterList.size();
	}

	@Override
	public long getItemId(int position) {
		// Item ids come from each filter's hashCode, so two filters with equal hashes share an
		// id.
		return (long) this.filterList.get(position).hashCode();
	}

	/**
	 * Same state change as selectFilter, but it rebinds the whole list rather than only the two
	 * affected rows.
	 */
	public final void setSelectedFilter(FilterItem item) {
		if (item == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("item");
			throw null;
		}
		FilterItem previous = this.selectedFilter;
		if (previous != null) {
			previous.selected = false;
		}
		item.selected = true;
		this.selectedFilter = item;
		notifyDataSetChanged();
	}

	/**
	 * Runs the renderer's getFilteredBitmap off the main thread and hands the result to the
	 * callback in onPostExecute, which runs on the main thread.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class FilterBitmapTask extends AsyncTask<Void, Void, Bitmap> {
		public kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback;
		public EffectRenderer gpuImage;

		public FilterBitmapTask(EffectRenderer gpuImage, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback) {
			super();
			if (gpuImage == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("mGPUImage");
				throw null;
			} else if (callback == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("callbackBitmap");
				throw null;
			} else {
				this.gpuImage = gpuImage;
				this.callback = callback;
			}
		}

		@Override
		public Bitmap doInBackground(Void... voids) {
			if (voids == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("void");
				throw null;
			} else {
				Bitmap bitmap = this.gpuImage.getFilteredBitmap();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "mGPUImage.bitmapWithFilterApplied");
				return bitmap;
			}
		}

		@Override
		public void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("bitmap");
				throw null;
			} else {
				this.callback.invoke(bitmap);
			}
		}
	}

	/**
	 * FilterClickListener calls onFilterClicked for a tap on an adjustable item that is already
	 * selected, and onFilterReselected for every other tap, after selectFilter has run.
	 */
	public interface FilterListener {
		void onFilterClicked(FilterItem filter);

		void onFilterReselected(FilterItem filter);
	}

	public final class FilterViewHolder extends RecyclerView.ViewHolder {
		public final ImageView imageView;
		public final TextView nameView;
		public final View selectedView;
		public final TextView valueView;

		public FilterViewHolder(View itemView) {
			super(itemView);
			if (itemView == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("itemView");
				throw null;
			} else {
				View mViewItem = itemView.findViewById(ViewIds.ivFilter);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mViewItem, "itemView.ivFilter");
				this.imageView = (ImageView) mViewItem;
				View mViewSelected = itemView.findViewById(ViewIds.viewSelected);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mViewSelected, "itemView.viewSelected");
				this.selectedView = mViewSelected;
				View mTvValue = itemView.findViewById(ViewIds.tvValue);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mTvValue, "itemView.tvValue");
				this.valueView = (TextView) mTvValue;
				View mTvName = itemView.findViewById(ViewIds.tvName);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mTvName, "itemView.tvName");
				this.nameView = (TextView) mTvName;
			}
		}
	}

}
