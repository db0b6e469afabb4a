package app.collage.online.category;

import android.content.Context;

import com.mshoaib.photocollage.R;

import p.l.a.h;
import p.l.a.n;

import s.h.b.b;

/**
 * Pager adapter with exactly two pages, offline frames first and online frames second; the page
 * count comes from the titles array.
 */
public final class FramePagerAdapter extends n {
    public Context context;
    public String[] titles;

    public FramePagerAdapter(Context context, h fm, int behavior) {
        super(fm, behavior);

        if (context == null) {
            b.a("context");
            throw null;
        }

        if (fm == null) {
            b.a("fm");
            throw null;
        }

        this.context = context;

        titles = new String[]{context.getString(R.string.offline_frame), this.context.getString(R.string.online_frame)};
    }

    @Override
    public int a() {
        return titles.length;
    }

    @Override
    public CharSequence a(int position) {
        // Position must be 0 or 1, because any other value overflows the two-entry titles array.
        return titles[position];
    }
}
