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
public final class FontAdapter extends RecyclerView.g {
	/**
	 * currentPosition is the highlighted row; it starts at selectedPosition and changes on every
	 * tap, while selectedPosition keeps its starting value.
	 */
	public int currentPosition;
	public s.h.a.a<? super Integer, s.e_2> fontListener;
	public int selectedPosition;
	public Context context;

	public FontAdapter(
			Context context,
			int selectedPosition,
			s.h.a.a<? super Integer, s.e_2> fontListener
	) {
		super();
		if (context == null) {
			s.h.b.b.a("context");
			throw null;
		} else if (fontListener == null) {
			s.h.b.b.a("mFontListener");
			throw null;
		} else {
			this.context = context;
			this.selectedPosition = selectedPosition;
			this.fontListener = fontListener;
			this.currentPosition = selectedPosition;
		}
	}

	@Override
	public RecyclerView.b0 a(ViewGroup parent, int viewType) {
		if (parent == null) {
			s.h.b.b.a("parent");
			throw null;
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
			s.h.b.b.a(view, "view");
			return new FontViewHolder(view);
		}
	}

	@Override
	public void a(RecyclerView.b0 holder, int position) {
		FontViewHolder holderx = (FontViewHolder) holder;
		if (holderx == null) {
			s.h.b.b.a("holder");
			throw null;
		} else {
			// The highlighted font uses colorPrimary and every other font uses white.
			if (this.currentPosition == position) {
				TextView mTxtFont = holderx.fontNameView;
				mTxtFont.setTextColor(p.i.e.a.a(this.context, R.color.colorPrimary));
			} else {
				TextView mTxtFont2 = holderx.fontNameView;
				mTxtFont2.setTextColor(p.i.e.a.a(this.context, R.color.color_white));
			}

			TextView mTxtFont3 = holderx.fontNameView;
			// The typeface is loaded from assets on every bind, from fonts/ plus the name at the
			// same index. The row count comes from FontList.FONTS, so positions always index into
			// it.
			mTxtFont3.setTypeface(
					Typeface.createFromAsset(
							this.context.getAssets(),
							AppUtils.newBuilder("fonts/").append(FontList.FONTS[position]).toString()
					)
			);
			holderx.a_4.setOnClickListener(new FontClickListener(this, position));
		}
	}

	@Override
	public int a() {
		return FontList.FONTS.length;
	}

	public final class FontViewHolder extends RecyclerView.b0 {
		public final TextView fontNameView;

		public FontViewHolder(View itemView) {
			super(itemView);
			if (itemView == null) {
				s.h.b.b.a("itemView");
				throw null;
			} else {
				View txt_font = itemView.findViewById(R.id.txt_font);
				s.h.b.b.a(txt_font, "itemView.findViewById(R.id.txt_font)");
				this.fontNameView = (TextView) txt_font;
			}
		}
	}
}
