/*
 * Lists every entry of FontList.FONTS, each drawn in its own typeface loaded from the assets fonts
 * folder. The row at currentPosition is coloured colorPrimary and every other row white.
 * FontClickListener reports the tapped index to fontListener, moves currentPosition to it and
 * rebinds the whole list, which repaints both the old and the new highlight.
 */
package app.collage.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.util.FontList;
import app.util.AppUtils;
import com.mshoaib.photocollage.R;

/**
 * Shows the list of available fonts
 */
public final class FontAdapter extends RecyclerView.Adapter {
	/**
	 * Index of the highlighted row; it starts at the constructor's selectedPosition and is then
	 * set only by FontClickListener.
	 */
	public int currentPosition;
	public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> fontListener;
	public int selectedPosition;
	public Context context;

	public FontAdapter(
			Context context,
			int selectedPosition,
			kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> fontListener
	) {
		super();
		if (context == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("context");
			throw null;
		} else if (fontListener == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("mFontListener");
			throw null;
		} else {
			this.context = context;
			this.selectedPosition = selectedPosition;
			this.fontListener = fontListener;
			this.currentPosition = selectedPosition;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (parent == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
			throw null;
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
			return new FontViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FontViewHolder holderx = (FontViewHolder) holder;
		if (holderx == null) {
			kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
			throw null;
		} else {
			// A position beyond the list, such as a negative starting index, leaves every row
			// white.
			if (this.currentPosition == position) {
				TextView mTxtFont = holderx.fontNameView;
				mTxtFont.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.colorPrimary));
			} else {
				TextView mTxtFont2 = holderx.fontNameView;
				mTxtFont2.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.color_white));
			}

			TextView mTxtFont3 = holderx.fontNameView;
			// Builds a new Typeface on every bind from "fonts/" plus the array entry, so index 3
			// loads the asset named by FONTS[3]; a missing asset makes createFromAsset throw.
			mTxtFont3.setTypeface(
					Typeface.createFromAsset(
							this.context.getAssets(),
							AppUtils.newBuilder("fonts/").append(FontList.FONTS[position]).toString()
					)
			);
			holderx.itemView.setOnClickListener(new FontClickListener(this, position));
		}
	}

	@Override
	public int getItemCount() {
		// The count is the array length, so positions map one to one onto FONTS indices.
		return FontList.FONTS.length;
	}

	public final class FontViewHolder extends RecyclerView.ViewHolder {
		public final TextView fontNameView;

		public FontViewHolder(View itemView) {
			super(itemView);
			if (itemView == null) {
				kotlin.jvm.internal.Intrinsics.throwJavaNpe("itemView");
				throw null;
			} else {
				View txt_font = itemView.findViewById(R.id.txt_font);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txt_font, "itemView.findViewById(R.id.txt_font)");
				this.fontNameView = (TextView) txt_font;
			}
		}
	}
}
