/*
 * Lists frames stored on the device in a three-column grid and opens an editor when one is tapped.
 * initViews registers for preference changes, sets up the IFrameAdapter and grid, and starts
 * RefreshFramesRunnable, which runs loadFrames on the UI thread and hands the result to the
 * adapter. A change to the "url_downloaded" preference reloads the list the same way.
 * onDestroyView undoes the registration and empties the view cache.
 */
package app.collage.online.frame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmerix.photocollage.model.IFrame;
import com.obmerix.photocollage.view.frame.OneFrameActivity;
import com.obmerix.photocollage.view.frame.TwoFrameActivity;
import com.obmerix.photocollage.view.frame.adapter.IFrameAdapter;
import com.obmerix.photocollage.view.splash.SplashActivity;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.ui.base.BaseFragment;


import kotlin.jvm.internal.Intrinsics;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class OfflineFrameFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, IFrameAdapter.OnFrameClickListener {
    public IFrameAdapter frameAdapter;
    /**
     * Maps view ids to views found in the fragment's layout; findViewCached fills it lazily and
     * onDestroyView empties it.
     */
    public HashMap viewCache;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_offline;
    }

    @Override
    public void initViews() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this.getContext()).registerOnSharedPreferenceChangeListener(this);
        frameAdapter = new IFrameAdapter(this.getContext());

        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.rv_frame);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_frame");
        recyclerView.setAdapter(frameAdapter);
        // The span count of 3 matches the full-row span that OfflineSpanSizeLookup gives the ad
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new OfflineSpanSizeLookup(this));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.rv_frame);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_frame");
        recyclerView2.setLayoutManager(gridLayoutManager);

        this.frameAdapter.listener = this;
        new Thread(new RefreshFramesRunnable(this)).start();
    }

    /**
     * Receives the tapped grid position and the adapter's frame list. Position 2 maps to index 2
     * and position 6 to index 5. That index, an offline flag and the whole list go to the chosen
     * editor as extras.
     */
    @Override
    public final void onFrameClick(int position, List<IFrame> iFrames) {
        if (iFrames == null) {
            Intrinsics.throwJavaNpe("iFrames");
            throw null;
        }

        // Positions from 4 on are shifted back by one
        int frameNumber = position >= 4 ? position - 1 : position;

        // The prefix check is on the thumb's file name: names starting with "one_" open the
        // single-photo editor, and all others open the two-photo editor.
        if (new File(iFrames.get(frameNumber).thumb).getName().startsWith("one_")) {
            Intent intent = new Intent(this.getContext(), OneFrameActivity.class);
            intent.putExtra("frame_position", frameNumber);
            intent.putExtra("is_online", false);
            // The whole list travels as parcelable extras, so its elements must be Parcelable for
            // the intent to be written.
            intent.putParcelableArrayListExtra("list_frame", (ArrayList) iFrames);
            this.startActivity(intent);
        } else {
            Intent intent2 = new Intent(this.getContext(), TwoFrameActivity.class);
            intent2.putExtra("frame_position", frameNumber);
            intent2.putExtra("is_online", false);
            intent2.putParcelableArrayListExtra("list_frame", (ArrayList) iFrames);
            this.startActivity(intent2);
        }
    }

    /**
     * Returns the view for id from the cache, looking it up in the fragment's root view on a miss.
     * Before the layout exists, or after it is gone, it returns null and caches nothing.
     */
    public final View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            // A lookup that finds nothing stores null, which the next call treats as a miss and
            // searches again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (sharedPreferences == null) {
            Intrinsics.throwJavaNpe("sharedPreferences");
            throw null;
        }
        // Any other key, or a null key, is ignored.
        if (s != null && Intrinsics.areEqual((Object) s, (Object) "url_downloaded")) {
            new Thread(new Runnable() {

                @Override
                public final void run() {
                    // The background thread only posts work to the UI thread, so the actual reload
                    // runs on the main thread; a fragment that has left its activity reloads
                    // nothing.
                    Activity activity = OfflineFrameFragment.this.getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public final void run() {
                            IFrameAdapter frameAdapter = OfflineFrameFragment.this.frameAdapter;
                            if (frameAdapter != null) {
                                // The adapter check covers a preference change arriving between
                                // registration and the adapter's creation in initViews.
                                frameAdapter.setFrames(OfflineFrameFragment.loadFrames(OfflineFrameFragment.this));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared so that later lookups do not return views from a destroyed layout.
        // The listener that initViews registered goes with the view.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this.getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Builds the offline frame list from PNG files in the thumb and temp directories. Each list is
     * sorted with its own FileNameComparator, and entries are paired by index. With thumbs a, b, c
     * and temps x, y, z, the result holds frames built from (a, x), (b, y) and (c, z), each with 0
     * where online frames pass numberFrame. If either directory has no PNG the list is empty; with
     * two or more frames it is then reordered by each frame's temp string.
     */
    public static final List loadFrames(OfflineFrameFragment fragment) {
        ArrayList arrayList = new ArrayList();
        try {
            File imgThumb = new File(SplashActivity.thumbDir);
            File imgTemp = new File(SplashActivity.tempDir);
            File[] listFiles = imgThumb.listFiles(PngFileFilter.PNG_FILTER_SECONDARY);
            Intrinsics.checkNotNullExpressionValue(listFiles, "imgThumb.listFiles { _: …Case().endsWith(\".png\") }");
            List<File> imagesThumb = new ArrayList<>(Arrays.asList(listFiles));
            File[] listFiles2 = imgTemp.listFiles(PngFileFilter.PNG_FILTER_PRIMARY);
            Intrinsics.checkNotNullExpressionValue(listFiles2, "imgTemp.listFiles { _: F…Case().endsWith(\".png\") }");
            List<File> imagesTemp = new ArrayList<>(Arrays.asList(listFiles2));
            Collections.sort(imagesThumb, FileNameComparator.NAME_ORDER);
            Collections.sort(imagesTemp, FileNameComparator.NAME_ORDER_CHECKED);
            if (!(imagesThumb.isEmpty() || imagesTemp.isEmpty())) {
                int size = imagesThumb.size();
                // The loop length comes from the thumb list alone, so each thumb needs a temp file
                // at the same sorted index.
                for (int i = 0; i < size; i++) {
                    String path1 = imagesThumb.get(i).getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path1, "imagesThumb[i].absolutePath");
                    String path2 = imagesTemp.get(i).getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path2, "imagesTemp[i].absolutePath");
                    IFrame frame = new IFrame(path1, path2, 0);
                    arrayList.add(frame);
                }
                if (arrayList.size() > 1) {
                    Collections.sort(arrayList, FrameTempComparator.TEMP_ORDER);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
