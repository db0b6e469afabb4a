/*
 * Supplies a two-tab pager. Titles are read once from string resources in the constructor, and a
 * new fragment is created each time the pager asks for a page. The titles array sets the page
 * count, so its order must match the position test in getItem.
 */
package app.collage.online.category;

import android.content.Context;

import com.mshoaib.photocollage.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.collage.online.frame.OfflineFrameFragment;
import app.collage.online.frame.OnlineFrameFragment;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class FramePagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public String[] titles;

    public FramePagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);

        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }

        if (fm == null) {
            Intrinsics.throwJavaNpe("fm");
            throw null;
        }

        this.context = context;

        // Index 0 holds the offline title and index 1 the online title. This matches getItem,
        // where position 0 gives the offline fragment and any other position gives the online one.
        titles = new String[]{context.getString(R.string.offline_frame), this.context.getString(R.string.online_frame)};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /** Tab 0 lists the frames kept on the device, tab 1 the frames server's. */
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new OfflineFrameFragment() : new OnlineFrameFragment();
    }
}
