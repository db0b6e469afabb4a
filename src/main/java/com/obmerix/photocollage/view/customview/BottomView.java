/*
 * Horizontal bottom menu whose entries are chosen by a mode attribute from XML. init reads the
 * mode, inflates the bottom_view layout into this AppBarLayout, builds the item list for
 * photo_collage, photo_editor or photo_frame, and binds it to a BottomMenuAdapter on a horizontal
 * RecyclerView. Item clicks from the adapter go through ItemClickHandler to the listener given to
 * setListener, and clearSelection resets the adapter's selected position. Any other or missing
 * mode leaves the list empty.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.StyleableRes;
import app.ui.ids.ViewIds;
import app.frame.model.BottomViewItem;
import app.collage.ui.BottomMenuAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomView extends AppBarLayout {

    public OnItemSelectedListener listener;

    public BottomMenuAdapter adapter;

    /**
     * Read once in init from the XML attributes; stays null when the view is built from code.
     */
    public String mode;

    /**
     * Starts empty and is replaced as a whole by the mode's list, so an unknown mode shows no
     * entries.
     */
    public List<BottomViewItem> items = new ArrayList<>();

    public HashMap findViewCache;

    public BottomView(Context context) {
        super(context);
        // Built from code there are no attributes, so mode stays null and the menu comes up empty.
        this.init(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }


    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.BottomView);
            // Index 0 is the first attribute of the styleable array; an attribute that is not set
            // gives null.
            this.mode = typedArray.getString(0);
            // Recycled right after the read; the array must not be used after this.
            typedArray.recycle();
        }

        // Attaches the inflated layout to this view, which the RecyclerView lookup further down
        // depends on.
        LayoutInflater.from(context).inflate(R.layout.bottom_view, this, true);
        // The menu entries depend on the mode attribute
        if (!TextUtils.isEmpty(this.mode)) {
            String mode = this.mode;
            if (mode != null) {
                // The string switch picks a case by hash code and then confirms it with equals, so
                // any other string that shares a hash falls through with no items.
                switch(mode.hashCode()) {
                    case -926816890:
                        if (mode.equals("photo_collage")) {
                            ArrayList<BottomViewItem> collageItems = new ArrayList<>();
                            // The first argument of each item is its id, which reaches the
                            // listener inside the item; collage ids run 0 to 7 in menu order.
                            collageItems.add(new BottomViewItem(0, R.drawable.ic_template, R.string.action_temp));
                            collageItems.add(new BottomViewItem(1, R.drawable.ic_background, R.string.action_background));
                            collageItems.add(new BottomViewItem(2, R.drawable.ic_space, R.string.action_space));
                            collageItems.add(new BottomViewItem(3, R.drawable.ic_filter, R.string.action_filter));
                            collageItems.add(new BottomViewItem(4, R.drawable.ic_sticker, R.string.action_sticker));
                            collageItems.add(new BottomViewItem(5, R.drawable.ic_text, R.string.action_text));
                            collageItems.add(new BottomViewItem(6, R.drawable.ic_draw, R.string.action_draw));
                            collageItems.add(new BottomViewItem(7, R.drawable.ic_ratio, R.string.action_ratio));
                            this.items = collageItems;
                        }
                        break;
                    case 1402594330:
                        if (mode.equals("photo_editor")) {
                            ArrayList<BottomViewItem> editorItems = new ArrayList<>();
                            // Editor ids start at 9001, apart from the 0-based ids used by the
                            // collage and frame modes.
                            editorItems.add(new BottomViewItem(9001, R.drawable.ic_crop, R.string.action_crop));
                            editorItems.add(new BottomViewItem(9002, R.drawable.ic_background, R.string.action_background));
                            editorItems.add(new BottomViewItem(9003, R.drawable.ic_blur, R.string.action_bur));
                            editorItems.add(new BottomViewItem(9004, R.drawable.ic_filter, R.string.action_filter));
                            editorItems.add(new BottomViewItem(9005, R.drawable.ic_effect, R.string.action_effect));
                            editorItems.add(new BottomViewItem(9006, R.drawable.ic_sticker, R.string.action_sticker));
                            editorItems.add(new BottomViewItem(9007, R.drawable.ic_text, R.string.action_text));
                            editorItems.add(new BottomViewItem(9008, R.drawable.ic_draw, R.string.action_draw));
                            editorItems.add(new BottomViewItem(9009, R.drawable.ic_beauty, R.string.action_beauty));
                            editorItems.add(new BottomViewItem(90010, R.drawable.ic_ratio, R.string.action_ratio));
                            this.items = editorItems;
                        }
                        break;
                    case 1432050976:
                        if (mode.equals("photo_frame")) {
                            ArrayList<BottomViewItem> frameItems = new ArrayList<>();
                            frameItems.add(new BottomViewItem(0, R.drawable.ic_frame, R.string.action_frame_editor));
                            frameItems.add(new BottomViewItem(1, R.drawable.ic_image_frame, R.string.action_image));
                            frameItems.add(new BottomViewItem(2, R.drawable.ic_blur, R.string.action_bur));
                            frameItems.add(new BottomViewItem(3, R.drawable.ic_filter, R.string.action_filter));
                            frameItems.add(new BottomViewItem(4, R.drawable.ic_effect, R.string.action_effect));
                            frameItems.add(new BottomViewItem(5, R.drawable.ic_sticker, R.string.action_sticker));
                            frameItems.add(new BottomViewItem(6, R.drawable.ic_text, R.string.action_text));
                            frameItems.add(new BottomViewItem(7, R.drawable.ic_draw, R.string.action_draw));
                            frameItems.add(new BottomViewItem(8, R.drawable.ic_beauty, R.string.action_beauty));
                            frameItems.add(new BottomViewItem(8, R.drawable.ic_horizontal_frame, R.string.action_horizontal));
                            frameItems.add(new BottomViewItem(8, R.drawable.ic_vertical_frame, R.string.action_vertical));
                            this.items = frameItems;
                        }
                }
            }
        }

        // Created after the mode switch so it receives the chosen list; clicks come back through
        // ItemClickHandler.
        this.adapter = new BottomMenuAdapter(context, items, new ItemClickHandler());
        RecyclerView recyclerView = (RecyclerView) this.findView(ViewIds.rvBottomView);
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerViewForLayout = (RecyclerView) this.findView(ViewIds.rvBottomView);
        // Horizontal and not reversed, so entries follow list order from the start edge.
        recyclerViewForLayout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public final void clearSelection() {
        BottomMenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            // Sets -1, which no row position equals, then rebinds every row so no entry stays
            // shown as selected.
            menuAdapter.selectedPosition = -1;
            menuAdapter.notifyDataSetChanged();
        }

    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Looks views up inside this view's own hierarchy and caches them; a missing id stores null
     * and is looked up again next time.
     */
    public View findView(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }

    private final class ItemClickHandler implements Function1<BottomViewItem, Unit> {
        @Override
        public Unit invoke(BottomViewItem item) {
            // The listener is read at click time, so one set after init still receives clicks;
            // with none set the click is dropped.
            OnItemSelectedListener itemListener = BottomView.this.listener;
            if (itemListener != null) {
                itemListener.onItemSelected(item);
            }
            // Returns Unit because the adapter takes a Kotlin function type.
            return Unit.INSTANCE;
        }
    }

    public interface OnItemSelectedListener {
        /**
         * Receives the tapped BottomViewItem as handed over by the adapter.
         */
        void onItemSelected(BottomViewItem resource);
    }
}
