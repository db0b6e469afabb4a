/*
 * Shows RatioItem rows whose icon switches between resIcon and resIconSelected by each item's
 * isSelected flag. The selection is kept both in selectedRatio and in that flag.
 * RatioClickListener changes it on a tap and reports to ItemListener, selectRatio changes it from
 * outside by icon match, and clearSelection empties it. Each of these rebinds the whole list.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemListener;
import app.frame.model.RatioItem;
import com.mshoaib.photocollage.R;

import java.util.Iterator;
import java.util.List;

public final class RatioAdapter extends RecyclerView.Adapter {
	/**
	 * The item whose isSelected flag is set, or null; while it is null, the next bound row's item
	 * becomes the selection.
	 */
	public RatioItem selectedRatio;
	public ItemListener listener;
	public List<RatioItem> ratios;
	public Context context;

	public RatioAdapter(Context mContext, List<RatioItem> mRatioList, ItemListener mListener) {
		super();
		if (mContext == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("mContext");
			throw null;
		} else if (mRatioList == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("mRatioList");
			throw null;
		} else if (mListener == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("mListener");
			throw null;
		} else {
			this.context = mContext;
			this.ratios = mRatioList;
			this.listener = mListener;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (parent == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
			throw null;
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_ratio, parent, false);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon\u2026tem_ratio, parent, false)");
			return new RatioViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RatioViewHolder vh = (RatioViewHolder) holder;
		if (vh == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
			throw null;
		} else {
			RatioItem ratio = this.ratios.get(position);
			// With no selection, whichever item binds first becomes selected, so after
			// clearSelection the next full rebind picks a selection again without any tap.
			if (this.selectedRatio == null) {
				this.selectedRatio = ratio;
				if (ratio != null) {
					ratio.isSelected = true;
				}
			}

			ImageView imageView = vh.iconView;
			if (ratio.isSelected) {
				imageView.setImageResource(ratio.resIconSelected);
			} else {
				imageView.setImageResource(ratio.resIcon);
			}

			vh.labelView.setText(ratio.text);
			// A new listener per bind holds this row's item, so a recycled view acts on the item
			// it now shows.
			vh.itemView.setOnClickListener(new RatioClickListener(this, ratio));
		}
	}

	/**
	 * Clears the flag and the reference, then rebinds all rows so the selected icon disappears.
	 */
	public final void clearSelection() {
		RatioItem selected = this.selectedRatio;
		if (selected != null) {
			selected.isSelected = false;
		}
		this.selectedRatio = null;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.ratios.size();
	}

	/**
	 * Selects the list entry with the same resIcon, if there is one, and clears the earlier
	 * selection's flag. With no match, nothing changes except the refresh.
	 */
	public final void selectRatio(RatioItem ratioItem) {
		if (ratioItem == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("ratioItem");
			throw null;
		} else {
			Iterator<RatioItem> iterator = this.ratios.iterator();

			while (iterator.hasNext()) {
				RatioItem item = iterator.next();
				// Items are matched by icon rather than by identity, so a separate RatioItem
				// carrying the same resIcon selects the list's own instance; the first match wins.
				if (ratioItem.resIcon == item.resIcon) {
					if (this.selectedRatio != null) {
						this.selectedRatio.isSelected = false;
					}
					this.selectedRatio = item;
					item.isSelected = true;
					break;
				}
			}

			// Runs whether or not a match was found.
			notifyDataSetChanged();
		}
	}


	public final class RatioViewHolder extends RecyclerView.ViewHolder {
		public final ImageView iconView;
		public final TextView labelView;

		public RatioViewHolder(View itemView) {
			super(itemView);
			if (itemView == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("itemView");
				throw null;
			} else {
				View mIvRatio = itemView.findViewById(R.id.ivRatio);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mIvRatio, "itemView.findViewById(R.id.ivRatio)");
				this.iconView = (ImageView) mIvRatio;
				View mTvName = itemView.findViewById(R.id.tvName);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mTvName, "itemView.findViewById(R.id.tvName)");
				this.labelView = (TextView) mTvName;
			}
		}
	}
}
